/*
 * Holds one card's value with a tier and score worked out once in the constructor, and draws the
 * card's image from the owning screen in a row of 34-pixel slots, lower down when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final public class CardSlot
{
final public void draw(Graphics g, int slot, boolean selected)
{
	int id = value;
	if (value == 24) id--;	// card 24 shares the image of card 23
	if (selected)
		g.drawImage(canvas.cardImages[id], 14 + slot * 34, 114, 0);
	else
		g.drawImage(canvas.cardImages[id], 14 + slot * 34, 21, 0);
}

public int value, tier;	// card value; tier 0-4 by value range
public int score;		// points for this card
public int step, ticks;
public int delay, speed;

private final GameScreen canvas;

public CardSlot(GameScreen canvas, int val)
{
	this.canvas = canvas;
	value = val;
	
	if (value < 9)
		tier = 0;
	else if (value < 14)
		tier = 1;
	else if (value < 18)
		tier = 2;
	else if (value < 22)
		tier = 3;
	else
		tier = 4;
	
	switch (value)
	{
		case  5: score = 2; break;
		case  6: score = 5; break;
		case  7: score = 9; break;
		case  8: score = 50; break;
		// Values 9 to 21 and those below 5 take their score from the screen's table; values above
		// 21 keep score 0.
		default: if (value <= 21) score = canvas.cardScores[value]; break;
	}
	step = 0; ticks = 0;
}
}
