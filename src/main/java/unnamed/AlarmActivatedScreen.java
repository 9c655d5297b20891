/*
 * Shows a confirmation screen once the alarm is on. onShow sets the background, word-wraps the
 * title and wake-up text to the canvas width, and turns the gap between now and the stored alarm
 * time into hour and minute strings. paint draws each text block twice, first a dark copy one
 * pixel down and right, then the white or main copy over it. update moves to the sleeping screen
 * after about five seconds, or sooner once fire is pressed.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

public final class AlarmActivatedScreen extends Screen
{
	private long elapsed;

	private Vector titleLines;
	private Vector timeLines;

	private String hoursText;
	private String minutesText;

	public AlarmActivatedScreen(ScreenManager m)
	{
		super(m);
	}

	public final void onShow()
	{
		AlarmCanvas c = getCanvas();
		c.setBackgroundColor(0, 0, 0);

		try
		{
			// A missing image only prints the stack trace, and the screen still shows on the black
			// background set above.
			c.setBackgroundImage(Image.createImage(Resources.getImagePath("31AlarmOnBg.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		String name = Strings.get("ARTIST");
		String alarmActive = Strings.get("MENU_ALARM_ACTIVATED");
		alarmActive += " ";
		String wakeup = name + " " + Strings.get("MENU_ALARM_WAKE_UP_IN");
		Font smallFont = FontHolder.getSystemFont();
		// Wrapping treats every character as wide as '0' and leaves a 3-pixel margin on each side.
		titleLines = wrapText(alarmActive, smallFont.charWidth('0'), c.getWidth() - 6);
		timeLines = wrapText(wakeup, smallFont.charWidth('0'), c.getWidth() - 6);

		GameData data = GameData.getInstance();
		int hours = data.getAlarmHours();
		int minutes = data.getAlarmMinutes();

		Date date1 = new Date();
		Date date2 = AlarmTime.getAlarmDate(hours, minutes);
		long date1Time = date1.getTime();
		long date2Time = date2.getTime();
		// The difference is absolute, so the count stays positive whichever date comes first.
		long dif = date1Time > date2Time ? date1Time - date2Time : date2Time - date1Time;
		int secs = (int) (dif / 1000L);
		int minutes2 = secs / 60;
		int hours2 = minutes2 / 60;
		// Example: 9,000,000 ms gives 9000 s, then 150 min and 2 h, leaving 150 - 120 = 30 min;
		// leftover seconds are dropped.
		minutes2 = minutes2 - (hours2 * 60);

		hoursText = hours2 + " " + Strings.get("SLEEPING_ALARM_STARTED_TIME_LEFT_HOURS");
		minutesText = minutes2 + " " + Strings.get("SLEEPING_ALARM_STARTED_TIME_LEFT_MINUTES");
	}

	private static void drawLines(Graphics g, Font f, int x, int y, Vector v)
	{
		// x is the centre, so each line starts half its width to the left, and lines are spaced
		// two pixels more than the font height.
		int lineHeight = f.getHeight() + 2;
		for (int loop = 0; loop < v.size(); loop++)
		{
			String line = (String) v.elementAt(loop);
			int w = f.stringWidth(line);
			g.drawString(line, x - (w / 2), y + (lineHeight * loop), Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void paint(Graphics g)
	{
		AlarmCanvas c = getCanvas();
		Font f = FontHolder.getSystemFont();
		int x = c.getWidth() / 2;
		int y = c.getHeight() / 9;
		int lineHeight = f.getHeight();
       	g.setFont(f);
        g.setColor(0x000000);
		drawLines(g, f, x + 1, y + 1, titleLines);
		drawLines(g, f, x + 1, y + 1 + (lineHeight * titleLines.size()) + lineHeight, timeLines);
        g.setColor(0xFFFFFF);
		drawLines(g, f, x, y, titleLines);
		drawLines(g, f, x, y + (lineHeight * titleLines.size()) + lineHeight, timeLines);

		int w = c.getWidth() / 2;
		int h = (c.getHeight() / 4) * 3;

		int text_h = FontHolder.getLargeFont().height;

		BitmapFont shadow = FontHolder.getLargeShadowFont();
		shadow.drawString(g, hoursText, w + 1, h + 1, 0, 3);
		shadow = FontHolder.getLargeFont();
		shadow.drawString(g, hoursText, w, h, 0, 3);

		shadow = FontHolder.getLargeShadowFont();
		shadow.drawString(g, minutesText, w + 1, h + text_h + 1, 0, 3);
		shadow = FontHolder.getLargeFont();
		shadow.drawString(g, minutesText, w, h + text_h, 0, 3);
	}

	public final void update(long delta)
	{
		elapsed += delta;
		// After 5000 ms the switch is tried again on every update until the manager is not busy.
		if (elapsed > 5000L)
		{
			ScreenManager m = getManager();
			if (!m.isBusy())
				m.setScreen(new SleepingScreen(m));
		}

		int keyStates = getCanvas().getKeyStates();
		// Holding fire pushes elapsed past the limit, so the next update leaves the screen.
		if ((keyStates & GameCanvas.FIRE_PRESSED) != 0)
			elapsed = 5001L;
	}
}
