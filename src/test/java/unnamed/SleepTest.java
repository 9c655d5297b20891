package unnamed;

import java.util.Calendar;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SleepTest
{
	/** Activates an alarm the given minutes from now and returns the time left it shows. */
	private static String activate(int minutesFromNow) throws Exception
	{
		Phone.start();
		// Not within a few seconds of the next minute, which would take a minute off.
		while (Calendar.getInstance().get(Calendar.SECOND) > 55)
			Thread.sleep(500);
		Calendar now = Calendar.getInstance();
		// Adding a full day keeps the sum positive for negative offsets before the modulo. For
		// example, 00:30 and -60 give (30 - 60 + 1440) % 1440 = 1410, which is 23:30.
		int alarm = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + minutesFromNow + 24 * 60) % (24 * 60);
		GameData.getInstance().setHours(alarm / 60);
		GameData.getInstance().setMinutes(alarm % 60);
		Phone.choose(0);
		Phone.waitFor(AlarmSetScreen.class);
		Phone.choose(2);
		Screen activated = Phone.waitFor(AlarmActivatedScreen.class);
		return Phone.get(activated, "hoursText") + " " + Phone.get(activated, "minutesText");
	}

	@Test
	public void timeLeftToAnAlarmLaterTodayAndToOneThatPassed() throws Exception
	{
		// An alarm 2 h 31 min ahead is 2 h 30 min and some seconds away.
		assertEquals("2 hours 30 minutes", activate(2 * 60 + 31));
		// One an hour ago rings tomorrow.
		assertEquals("22 hours 59 minutes", activate(-60));
	}

	@Test
	public void sleepingShowsTheTimeLeftAndItsLeftSoftKeySwitchesTheAlarmOff() throws Exception
	{
		activate(90);
		Phone.press(Phone.SELECT);
		Screen sleeping = Phone.waitFor(SleepingScreen.class);
		assertTrue(GameData.getInstance().isAlarmSet());
		// 90 minutes ahead, less the seconds that have passed, shows as 1 hour 29 minutes. The
		// text has no singular form.
		assertEquals("1 hours", Phone.get(sleeping, "hoursLeftText"));
		assertEquals("29 minutes", Phone.get(sleeping, "minutesLeftText"));
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(MainMenuScreen.class);
		// Switching the alarm off is stored, not only held in memory.
		assertFalse(Phone.reread().isAlarmSet());
	}
}
