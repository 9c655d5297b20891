package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * When an alarm set for a time of day rings.
 */
public final class AlarmTime
{
	private AlarmTime() { }

	/**
	 * The next time the clock shows hours:minutes: today while that is still ahead, else
	 * tomorrow.
	 */
	public static Date getAlarmDate(int hours, int minutes)
	{
		Calendar calendar = Calendar.getInstance();
		// The current instant is taken before the fields are changed to the alarm time.
		long now = calendar.getTime().getTime();
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long alarm = calendar.getTime().getTime();
		// An alarm time equal to now counts as past. At 7:00:30, an alarm for 7:00 is set for
		// tomorrow.
		if (alarm <= now)
			alarm += 24L * 60L * 60L * 1000L;
		return new Date(alarm);
	}
}
