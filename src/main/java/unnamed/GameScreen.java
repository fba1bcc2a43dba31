/*
 * Runs the game on a canvas whose own thread polls every 50 ms: whenever state is 11 it calls
 * load(), then repaints, until quitRequested is set and the midlet is destroyed. load() reads two
 * fonts and 24 card images from the pack, opens the record store and fills five card slots, then
 * sets state to 0. Keys and painting do nothing until state is 0. In play a selection moves over
 * the five cards, and FIRE adds the chosen card's score, deals a new random card there and saves
 * the total to record 1.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Container.Stalker;

public class GameScreen extends Canvas implements Runnable, CommandListener
{
public int state;				// 11 loading, 0 play
public boolean quitRequested = false;
public Image[] cardImages = new Image[24];
public int[] cardScores = {1,1,1,1,1, 2,5,9,50, 10,10,10,10,10, 20,20,20,20, 30,30,30,30};	// by card value
public CardSlot[] cards = new CardSlot[5];
public int chosen = 0, points = 0;
public RecordStorage storage;

private final Stalker midlet;
private final Random random = new Random();

public GameScreen(Stalker midlet)
{
	this.midlet = midlet;
	addCommand(new Command("Exit", Command.EXIT, 1));
	setCommandListener(this);
}

final public void start() { new Thread(this).start(); }

final public void run()
{
	while (!quitRequested)
	{
		// load() ends by setting state to 0, so it runs once each time state is set to 11.
		if (state == 11) load();
		repaint();
		try { Thread.sleep(50); }
		catch (InterruptedException e) {}
	}
	// The midlet is destroyed from this loop thread, only after the loop has seen quitRequested.
	midlet.notifyDestroyed();
}

/**
 * Exit is the only command added, and any command is passed to midlet.quit().
 */
final public void commandAction(Command c, Displayable d) { midlet.quit(); }

// data pack: font 0 data & image, font 1 data & image, 24 card images
final private void load()
{
	PackReader pack = new PackReader();
	pack.open("/stalker.pak", (byte) 0x5A, getClass());
	// readChunk reads chunks in sequence, so these two loops must keep this order and these counts
	// or each chunk would go to the wrong use.
	for (int i=0; i<2; i++)
	{
		byte[] data = pack.readChunk(), png = pack.readChunk();
		BitmapFont.loadFont(data, Image.createImage(png, 0, png.length), i, getClass());
	}
	for (int i=0; i<24; i++)
	{
		byte[] png = pack.readChunk();
		cardImages[i] = Image.createImage(png, 0, png.length);
	}
	pack.close();
	storage = new RecordStorage(this, "stalker");
	// A new store has no records, and adding 0 creates record 1 so that readInt(1) and later
	// setInt(1, ...) have a record to use.
	if (storage.openAndCount() == 0) storage.addInt(0);
	points = storage.readInt(1);	// record 1 holds the points
	// nextInt(25) gives card values 0 to 24; CardSlot works out tier and score from the raw value.
	for (int i=0; i<5; i++) cards[i] = new CardSlot(this, random.nextInt(25));
	state = 0;
}

final public void keyPressed(int keyCode)
{
	if (state != 0) return;
	switch (getGameAction(keyCode))
	{
		// chosen stays within 0 to 4, the indices of cards.
		case LEFT:  if (chosen > 0) chosen--; break;
		case RIGHT: if (chosen < 4) chosen++; break;
		case FIRE:
			// The score is added before the slot is replaced, and the new total is written to
			// record 1 on every take.
			points += cards[chosen].score;
			cards[chosen] = new CardSlot(this, random.nextInt(25));
			storage.setInt(1, points);
			break;
	}
}

final public void paint(Graphics g)
{
	// The screen is cleared before the state check, so it shows black while loading.
	g.setColor(0);
	g.fillRect(0, 0, getWidth(), getHeight());
	if (state != 0) return;
	BitmapFont.setGraphics(g);
	for (int i=0; i<5; i++) cards[i].draw(g, i, i == chosen);
	// Font index is static state in BitmapFont: font 1 for the heading, then back to 0 for the
	// help text.
	BitmapFont.setFontIndex(1);
	BitmapFont.drawText("Points " + points, getWidth() / 2, 2, Graphics.HCENTER);
	BitmapFont.setFontIndex(0);
	// With x at 4 and width getWidth() - 8, the wrapped help text keeps 4 pixels clear on each
	// side.
	BitmapFont.setBox(4, 64, getWidth() - 8, 48);
	BitmapFont.drawWrapped("Card " + cards[chosen].value + " scores " + cards[chosen].score
		+ ". LEFT/RIGHT choose, FIRE takes it.", 0, Graphics.LEFT, true);
}
}
