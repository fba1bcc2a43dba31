/*
 * Checks how CardSlot derives its tier and score from a card value, using the running game's score
 * table.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CardSlotTest
{
	@Test
	public void tierAtRangeEdges() throws Exception
	{
		GameScreen game = GameScreenTest.game();
		// The expected tier steps up between 8 and 9, 13 and 14, 17 and 18, and 21 and 22.
		int[] values = {8, 9, 13, 14, 17, 18, 21, 22}, tiers = {0, 1, 1, 2, 2, 3, 3, 4};
		for (int i=0; i<values.length; i++)
			assertEquals("value " + values[i], tiers[i], new CardSlot(game, values[i]).tier);
	}

	@Test
	public void score() throws Exception
	{
		GameScreen game = GameScreenTest.game();
		int[] fixed = {2, 5, 9, 50};
		for (int v=0; v<=24; v++)
		{
			// Values 5 to 8 expect 2, 5, 9 and 50, which equal cardScores[5..8]. Other values up
			// to 21 expect their cardScores entry, and 22 to 24, past the 22-entry table, expect
			// 0.
			int expected = (v >= 5 && v <= 8) ? fixed[v - 5] : (v <= 21 ? game.cardScores[v] : 0);
			assertEquals("value " + v, expected, new CardSlot(game, v).score);
		}
	}
}
