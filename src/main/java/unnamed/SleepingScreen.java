/*
 * Shows the current clock and the time left until the alarm while the alarm is armed. onShow marks
 * the alarm as set in GameData and formats the stored alarm time once. update rebuilds the
 * current-time and time-left texts every frame. paint only draws those texts, so update must run
 * before the first paint. onHide clears the alarm flag and saves GameData.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

/**
 * The sleeping screen when alarm is active.
 */
public final class SleepingScreen extends Screen {
	private int hours;
	private int minutes;
	/**
	 * Alarm time as HH:MM, fixed when the screen is shown. Unlike the time left, which update
	 * recomputes, it does not pick up later changes to the stored alarm.
	 */
	private String alarmTimeText;
	private int centerX;
	private int centerY;
	
	/**
	 * Time-left texts, rebuilt on each update.
	 */
	private String hoursLeftText;
	private String minutesLeftText;

	/**
	 * Current clock parts, zero padded. They stay null until the first update runs.
	 */
	private String currentHourText;
	private String currentMinuteText;
	
	/**
	 * Constructor.
	 * @param manager The screen manager.
	 */
	public SleepingScreen(ScreenManager manager) {
		super(manager);
	}

	/**
	 * Screen.onShow 
	 */
	public void onShow() {
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(0, 0, 0); // black
		// Set data
		GameData data = GameData.getInstance();
		data.setAlarmSet(true);
		this.hours = data.getAlarmHours();
		this.minutes = data.getAlarmMinutes();
		
		// Pads single digits, so hours 7 and minutes 5 become "07:05".
		String str = "" + (this.hours < 10 ? "0" : "") + hours;
		String minuteStr = "" + (this.minutes < 10 ? "0" : "") + minutes;
		this.alarmTimeText = str + ":" + minuteStr;//alarm time
		
		this.centerX = this.getCanvas().getWidth() / 2;
		this.centerY = this.getCanvas().getHeight() / 2;
		
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("32SleepScreen.png")));
		}catch(IOException e){e.printStackTrace();}
	}

	/**
	 * Screen.update
	 * @param The time that has passed since the update method was last called, in milliseconds.
	 */
	public void update(long delta) {
		// Update current time
		Calendar cal = Calendar.getInstance();
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		
		currentHourText = "" + (hours < 10 ? "0" : "") + hours;
		this.currentMinuteText = "" + (minutes < 10 ? "0" : "") + minutes;

		
		// Calculate the time left on the alarm		
		GameData data = GameData.getInstance();
		int aHours = data.getAlarmHours();
		int aMinutes = data.getAlarmMinutes();
		
		Date now = new Date();
		Date alarmDate = AlarmTime.getAlarmDate(aHours, aMinutes);
		
		// The absolute difference means an alarm date before now still gives a positive time left.
		// For example, 9,000,000 ms → 9000 s → 150 min → 2 h, and 150 − 120 leaves 30 min. Any
		// leftover seconds are dropped.
		long timeDiff = Math.abs(alarmDate.getTime() - now.getTime());
		int seconds = (int) (timeDiff / 1000);
		int minutes2 = seconds / 60;
		int hours2 = minutes2 / 60;
		
		minutes2 = minutes2 - (hours2 * 60);
		
		hoursLeftText = "" + hours2 + " " + Strings.get("SLEEPING_ALARM_STARTED_TIME_LEFT_HOURS");
		minutesLeftText = "" + minutes2 + " " + Strings.get("SLEEPING_ALARM_STARTED_TIME_LEFT_MINUTES");
	}

	/**
	 * Screen.paint
	 * @param The graphics context to use
	 */
	public void paint(Graphics g) {
		int centerX = this.getCanvas().getWidth() / 2;
		int x, y;
		
		// Draw current time
		BitmapFont font = FontHolder.getSmallFont();
		BitmapFont fontShadow = FontHolder.getSmallShadowFont();
		
		String str = this.currentHourText + ":" + this.currentMinuteText;
		int strWidth = font.stringWidth(str);
		
		x = centerX - strWidth / 2;
		// x is the left edge of the centred string and y the top of a text row centred on 22. The
		// rounded box adds a 3-pixel margin on the left, the right and the top.
		y = 22 - font.height / 2;
		
		g.setColor(0x333333);
		g.fillRoundRect(x - 3, y - 3, strWidth + 6, font.height + 3, 12, 12);
		
		// The shadow is drawn first, one pixel down and right, so the main text lands on top of
		// it.
		fontShadow.drawString(g, str, centerX + 1, 22 + 1, 0, 3);
		font.drawString(g, str, centerX, 22, 0, 3);		
		
//draw extra feature text on page	
		
		//to displaying the word time left
		String timeLeftLabel = Strings.get("SLEEPING_ALARM_TIME_LEFT");
		//to display the set for word on the screen
		String setForLabel = Strings.get("SLEEPING_ALARM_SET_FOR");
		
		// Rows sit at fixed offsets from the centre cached in onShow: label at -50, alarm time at
		// -25, time-left label at +25, hours at +50, and minutes one small-font line below the
		// hours.
		FontHolder.getSmallShadowFont().drawString(g, setForLabel, this.centerX + 1, this.centerY - 50 + 1, 0, 3);
		FontHolder.getSmallFont().drawString(g, setForLabel, this.centerX, this.centerY - 50, 0, 3);
		
		FontHolder.getLargeShadowFont().drawString(g, this.alarmTimeText, this.centerX + 1, this.centerY - 25 + 1, 0, 3);
		FontHolder.getLargeFont().drawString(g, this.alarmTimeText, this.centerX, this.centerY - 25, 0, 3);
		
		FontHolder.getSmallShadowFont().drawString(g, timeLeftLabel, this.centerX + 1, this.centerY + 25 + 1, 0, 3);
		FontHolder.getSmallFont().drawString(g, timeLeftLabel, this.centerX, this.centerY + 25, 0, 3);
		
		FontHolder.getSmallShadowFont().drawString(g, this.hoursLeftText, this.centerX + 1, this.centerY + 50 + 1, 0, 3);
		FontHolder.getSmallFont().drawString(g, this.hoursLeftText, this.centerX, this.centerY + 50, 0, 3);
		
		FontHolder.getSmallShadowFont().drawString(g, this.minutesLeftText, this.centerX + 1, this.centerY + 50 + 1 + FontHolder.getSmallFont().height, 0, 3);
		FontHolder.getSmallFont().drawString(g, this.minutesLeftText, this.centerX, this.centerY + 50 + FontHolder.getSmallFont().height, 0, 3);

		drawSoftKeys(g, Strings.get("MENU_SLEEPING_SOFT_DEACTIVATE"), null);		
	}

	/**
	 * Screen.onKeyPressed
	 * @param keyCode The code of the key
	 */
	public void onKeyPressed(int keyCode) {
		ScreenManager manager = this.getManager();
		if (!manager.isBusy()) {
			int action = KeyMapper.getInstance().mapKey(keyCode);
			// Either of these mapped actions returns to the main menu; no other key does anything
			// on this screen.
			if (action == -201 || action == 225) {
				// Show main menu
				manager.setScreen(new MainMenuScreen(manager));
			}
		}
	}

	/**
	 * Screen.onHide
	 */
	public void onHide() {
		GameData data = GameData.getInstance();
		// Clears the flag set in onShow and saves it.
		data.setAlarmSet(false);
		data.save();
	}
}
