package com.novasa.alarmgames;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Resources;
import unnamed.SplashScreen;
import unnamed.Strings;

/**
 * The MIDlet: loads the stored data and the language's text, then shows the splash screen on the
 * game's canvas.
 */
public final class AlarmGame extends MIDlet
{
	/** True when the display blends translucent pixels (pause overlay, game-over fill). */
	public static boolean alphaSupported;

	private AlarmCanvas canvas;

	protected void startApp()
	{
		// startApp also runs when the MIDlet resumes after pauseApp; the canvas is kept then.
		if (canvas != null)
			return;
		Display display = Display.getDisplay(this);
		// A display with only opaque and fully transparent pixels reports 2.
		alphaSupported = display.numAlphaLevels() > 2;

		// The first getInstance reads the record store, so the stored language is used here.
		Strings.load(GameData.getInstance().getLanguage());
		Resources.reload();

		canvas = new AlarmCanvas(this);
		// The screen is set before the loop starts, so the first frame has one to update.
		canvas.setScreen(new SplashScreen(canvas));
		display.setCurrent(canvas);
		canvas.start();
	}

	protected void pauseApp()
	{
	}

	/**
	 * Every screen saves what it changes when it is left, so nothing is left to store here.
	 */
	protected void destroyApp(boolean unconditional)
	{
	}
}
