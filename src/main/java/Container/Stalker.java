/*
 * MIDlet entry point whose constructor builds the game screen, sets its state to 11, shows it and
 * starts it; the lifecycle callbacks are empty and quit only sets a flag on the screen.
 */
package Container;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;

public class Stalker extends MIDlet
{
	public Display display = null;
	public GameScreen canvas = null;

	public Stalker()
	{
		display = Display.getDisplay(this);
		canvas = new GameScreen(this);
		canvas.state = 11;
		display.setCurrent(canvas);
		canvas.start();
	}

	public void startApp() {}
	public void pauseApp() {}
	public void destroyApp(boolean unconditional) {}
	public void quit() { canvas.quitRequested = true; }
}
