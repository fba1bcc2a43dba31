/*
 * Runs the MIDlet in a headless MicroEmulator with an in-memory record store. The helpers game()
 * and quit() are also used by the other test classes to share that one running game. The tests run
 * in name order, so a_start, b_play and c_exit follow each other on the same game.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Container.Stalker;

// one emulator for the class: start, play, then exit
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScreenTest
{
	// starts the MIDlet headless once and waits until it has loaded
	static GameScreen game() throws Exception
	{
		// A running Stalker is reused; otherwise Headless.main launches it with the system class
		// loader and memory-backed RMS.
		if (!(MIDletBridge.getCurrentMIDlet() instanceof Stalker))
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "Container.Stalker" });
		GameScreen game = ((Stalker) MIDletBridge.getCurrentMIDlet()).canvas;
		// Polls at most 100 times at 50 ms, about 5 seconds, then returns even if loading has not
		// finished, leaving the state assertions to show it.
		for (int i=0; i<100 && game.state != 0; i++) Thread.sleep(50);
		return game;
	}

	// Stalker.quit(), then waits until the MIDlet is destroyed
	static Stalker quit() throws Exception
	{
		Stalker midlet = (Stalker) MIDletBridge.getCurrentMIDlet();
		midlet.quit();
		// Has the same 5 second bound; the bridge reports a different current MIDlet once this one
		// is destroyed.
		for (int i=0; i<100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(50);
		return midlet;
	}

	@Test
	public void a_start() throws Exception
	{
		GameScreen game = game();
		assertEquals(0, game.state);
		assertEquals(24, game.cardImages.length);
		for (int i=0; i<24; i++) assertNotNull(game.cardImages[i]);
		for (int i=0; i<5; i++) assertNotNull(game.cards[i]);
		// Loading has filled both font slots in BitmapFont's static tables.
		assertEquals(95, BitmapFont.charCounts[0]);
		assertEquals(95, BitmapFont.charCounts[1]);
		assertNotNull(BitmapFont.glyphImages[1]);
	}

	@Test
	public void b_play() throws Exception
	{
		GameScreen game = game();
		// getKeyCode gives a key that keyPressed's getGameAction turns back into RIGHT, moving
		// chosen from 0 to 1 in the fresh game.
		game.keyPressed(game.getKeyCode(Canvas.RIGHT));
		assertEquals(1, game.chosen);
		// Value 8 scores 50, so the expected total does not depend on the random card that was
		// dealt.
		CardSlot taken = game.cards[1] = new CardSlot(game, 8);
		int expected = game.points + 50;
		game.keyPressed(game.getKeyCode(Canvas.FIRE));
		assertEquals(expected, game.points);
		assertNotSame(taken, game.cards[1]);
		// A second RecordStorage on the same store name reads back what setInt saved.
		RecordStorage store = new RecordStorage(game, "stalker");
		store.openAndCount();
		assertEquals(expected, store.readInt(1));
	}

	@Test
	public void c_exit() throws Exception
	{
		game();
		assertNotSame(quit(), MIDletBridge.getCurrentMIDlet());
	}
}
