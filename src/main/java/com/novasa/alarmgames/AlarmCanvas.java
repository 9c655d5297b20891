package com.novasa.alarmgames;

import java.util.Calendar;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.GameScreen;
import unnamed.Screen;
import unnamed.ScreenManager;

/**
 * Full-screen canvas that is the ScreenManager. Its frame loop switches to a requested screen,
 * updates the current one, then paints the background colour, the background image and the
 * screen. Key events go to the current screen.
 */
public final class AlarmCanvas extends GameCanvas implements ScreenManager, Runnable
{
	/** Milliseconds the loop sleeps after each frame. */
	private static final long FRAME_PAUSE = 40L;

	private final AlarmGame midlet;
	private Screen screen;
	private Screen nextScreen;
	private int backgroundColor;
	private Image backgroundImage;
	private boolean running;

	public AlarmCanvas(AlarmGame midlet)
	{
		// With key events not suppressed, keyPressed and keyReleased still run, and the screens
		// take their input there.
		super(false);
		this.midlet = midlet;
		// Full-screen mode hides the title and the platform's soft-key labels, so the screens draw
		// their own.
		setFullScreenMode(true);
	}

	/**
	 * The switch is made at the start of the next frame, so the screen that asks for it finishes
	 * its own update first. Until then isBusy is true.
	 */
	public void setScreen(Screen nextScreen)
	{
		this.nextScreen = nextScreen;
	}

	/**
	 * This is true from setScreen until the next frame's switch. Menu items check it so a second
	 * press can't replace the pending screen.
	 */
	public boolean isBusy()
	{
		return nextScreen != null;
	}

	public void start()
	{
		running = true;
		new Thread(this).start();
	}

	public void quit()
	{
		// The loop stops after the frame it is in.
		running = false;
		midlet.notifyDestroyed();
	}

	public AlarmGame getMidlet()
	{
		return midlet;
	}

	public void setBackgroundColor(int red, int green, int blue)
	{
		// The parts are not masked, so each must be 0 to 255. For example, 255, 128, 0 gives
		// 0xFF8000.
		backgroundColor = (red << 16) | (green << 8) | blue;
	}

	public void setBackgroundImage(Image image)
	{
		backgroundImage = image;
	}

	public void run()
	{
		Graphics g = getGraphics();
		// Starting from now makes the first frame's delta about zero.
		long last = System.currentTimeMillis();
		while (running)
		{
			long now = System.currentTimeMillis();
			long delta = now - last;
			last = now;

			// The first screen is switched in whatever keys are held, because update below needs a
			// screen.
			if (nextScreen != null && (screen == null || getKeyStates() == 0))
				switchScreen();
			// An alarm request made here takes effect at the start of the next frame.
			checkAlarm();
			// The screen is never null here, because the first setScreen runs before start.
			screen.update(delta);

			g.setColor(backgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (backgroundImage != null)
				g.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			screen.paint(g);
			flushGraphics();

			try
			{
				// This is a fixed pause, not a fixed rate. Each frame takes its work plus 40 ms,
				// and delta measures the whole.
				Thread.sleep(FRAME_PAUSE);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * The new screen is shown before it takes key events. The loop switches only once no game key
	 * is held or latched, so the new screen never sees the release of a key pressed on the old one.
	 */
	private void switchScreen()
	{
		Screen next = nextScreen;
		if (screen != null)
			screen.onHide();
		next.setCanvas(this);
		next.onShow();
		screen = next;
		nextScreen = null;
	}

	/**
	 * While the alarm is set, the alarm game starts when the clock shows the alarm time.
	 */
	private void checkAlarm()
	{
		GameData data = GameData.getInstance();
		// A pending switch is never overwritten by the alarm.
		if (!data.isAlarmSet() || isBusy())
			return;
		Calendar now = Calendar.getInstance();
		// Seconds are not compared, so the time matches for the whole alarm minute.
		if (now.get(Calendar.HOUR_OF_DAY) == data.getAlarmHours() && now.get(Calendar.MINUTE) == data.getAlarmMinutes())
			setScreen(new GameScreen(this));
	}

	protected void keyPressed(int keyCode)
	{
		// Key events come on another thread than the loop that replaces screen, so the field is
		// read once.
		Screen current = screen;
		if (current != null)
			current.onKeyPressed(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		Screen current = screen;
		if (current != null)
			current.onKeyReleased(keyCode);
	}
}
