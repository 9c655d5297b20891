package unnamed;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertEquals;

public class AlarmEditorTest
{
	@Test
	public void typedAndSteppedTimesAreStored() throws Exception
	{
		Phone.start();
		GameData data = GameData.getInstance();
		// Item 0 of the main menu leads to AlarmSetScreen.
		Phone.choose(0);
		Phone.waitFor(AlarmSetScreen.class);

		// Select starts editing; four digits type hours and minutes and store them.
		Phone.press(Phone.SELECT);
		Phone.type("0630");
		assertEquals(6, data.getAlarmHours());
		assertEquals(30, data.getAlarmMinutes());

		// Up and down step the hours and wrap, right moves to the minutes; select stores.
		Phone.press(Phone.SELECT);
		// From 06:30, seven steps down pass 0 and wrap to 23. One step up takes the minutes from
		// 30 to 31.
		for (int i = 0; i < 7; i++)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.UP);
		Phone.press(Phone.SELECT);
		assertEquals(23, data.getAlarmHours());
		assertEquals(31, data.getAlarmMinutes());

		// Typed hours stop at 23.
		Phone.press(Phone.SELECT);
		Phone.type("2710");
		assertEquals(23, data.getAlarmHours());
		assertEquals(10, data.getAlarmMinutes());

		// The first digit of the hours can't be above 2: the 3 is passed over.
		Phone.press(Phone.SELECT);
		Phone.type("32145");
		assertEquals(21, data.getAlarmHours());
		assertEquals(45, data.getAlarmMinutes());

		// Difficulty changes only while its item is editing.
		int difficulty = data.getDifficulty();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT);
		assertEquals(difficulty, data.getDifficulty());
		Phone.press(Phone.SELECT);
		Phone.press(Phone.LEFT);
		assertEquals(difficulty - 1, data.getDifficulty());

		// Back returns to the menu and stores the alarm.
		Phone.choose(2);
		Phone.waitFor(MainMenuScreen.class);
		// reread checks the stored record, not the instance in memory.
		assertEquals(21, Phone.reread().getAlarmHours());
	}
}
