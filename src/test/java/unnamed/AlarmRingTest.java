/*
 * Sets the alarm for the minute the moved clock shows, wins the game it starts, snoozes across
 * midnight and lets the snoozed alarm ring to the end, where declining the snooze quits the
 * MIDlet.
 */
package unnamed;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AlarmRingTest
{
	/** Sets the phone's clock to hh:mm and five seconds, by its time zone. */
	private static void clock(int hours, int minutes)
	{
		long day = 24L * 60 * 60 * 1000;
		// Target time of day minus the current UTC time of day is the zone offset that makes local
		// time hh:mm:05; the five seconds keep the minute from changing under the test.
		long offset = ((hours * 60L + minutes) * 60 + 5) * 1000 - System.currentTimeMillis() % day;
		// Brings the offset into -12 h to +12 h without changing the time of day: -23 h becomes +1
		// h.
		offset = ((offset % day) + day + day / 2) % day - day / 2;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "phone"));
	}

	@Test
	public void theAlarmTimeStartsTheAlarmGameWhoseSnoozeWrapsPastMidnight() throws Exception
	{
		Phone.start();
		GameData data = GameData.getInstance();
		data.setDifficulty(2);
		clock(23, 58);

		Phone.choose(0);
		Phone.waitFor(AlarmSetScreen.class);
		Phone.press(Phone.SELECT);
		Phone.type("2358");
		Phone.choose(2);
		Phone.waitFor(AlarmActivatedScreen.class);
		Phone.press(Phone.SELECT);
		Screen game = Phone.waitFor(GameScreen.class);

		Phone.win();
		assertTrue("won", ((Boolean) Phone.get(game, "gameWon")).booleanValue());
		long time = ((Long) Phone.get(game, "score")).longValue();
		assertEquals(time, data.getScores(false, 2).getSlots()[0]);

		// The snooze stays within 5 to 10 minutes; 6 at 23:58 rings at 0:04.
		for (int i = 0; i < 6; i++)
			Phone.press(Phone.UP);
		assertEquals(10, ((Integer) Phone.get(game, "snoozeMinutes")).intValue());
		for (int i = 0; i < 6; i++)
			Phone.press(Phone.DOWN);
		// Six downs from 10 stop at 5, so one up gives 6.
		Phone.press(Phone.UP);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(SleepingScreen.class);
		assertEquals(0, data.getAlarmHours());
		assertEquals(4, data.getAlarmMinutes());

		// The snoozed alarm rings again; no snooze thanks the player and quits.
		clock(0, 4);
		Phone.waitFor(GameScreen.class);
		Phone.win();
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(ThankYouScreen.class);
		Thread.sleep(2500);
		assertNull("quit", Phone.screen());
	}
}
