package unnamed;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertEquals;

public class SettingsTest
{
	@Test
	public void eachEditorChangesItsValueOnlyWhileEditingAndTheValuesAreStored() throws Exception
	{
		Phone.start();
		GameData data = GameData.getInstance();
		Phone.choose(3);
		SettingsScreen settings = (SettingsScreen) Phone.waitFor(SettingsScreen.class);

		// Difficulty: right does nothing until select starts editing, and stops at hard.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT);
		assertEquals(1, data.getDifficulty());
		Phone.press(Phone.SELECT);
		Phone.press(Phone.RIGHT);
		// Two rights from 1 stop at 2, the highest difficulty.
		Phone.press(Phone.RIGHT);
		assertEquals(2, data.getDifficulty());
		Phone.press(Phone.SELECT);
		// The second select ended editing, so this left changes nothing.
		Phone.press(Phone.LEFT);
		assertEquals(2, data.getDifficulty());

		// Language: left and right move the choice only while editing.
		Phone.press(Phone.DOWN);
		// Not editing, so the language index stays at 0.
		Phone.press(Phone.RIGHT);
		assertEquals(0, settings.getLanguageIndex());

		// Volume: 5 at first, never below 0.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT);
		assertEquals(5, data.getVolume());
		Phone.press(Phone.SELECT);
		// Seven lefts from 5 would reach -2, but the volume stops at 0.
		for (int i = 0; i < 7; i++)
			Phone.press(Phone.LEFT);
		assertEquals(0, data.getVolume());
		Phone.press(Phone.SELECT);
		Phone.press(Phone.RIGHT);
		assertEquals(0, data.getVolume());

		// Back leaves and stores what changed.
		Phone.choose(1);
		Phone.waitFor(MainMenuScreen.class);
		data = Phone.reread();
		assertEquals(2, data.getDifficulty());
		assertEquals(0, data.getVolume());
	}

	@Test
	public void nameEntryKeepsOrDropsTheName() throws Exception
	{
		Phone.start();
		Phone.choose(3);
		Phone.waitFor(SettingsScreen.class);
		Phone.choose(0);
		Phone.waitFor(NameEntryScreen.class);

		// A, B, then '-' (row 3, column 5) deletes the B; left soft keeps "A".
		Phone.press(Phone.SELECT);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.SELECT);
		// From B in column 1, four rights reach column 5. Three downs from row 0 reach row 3.
		for (int i = 0; i < 4; i++)
			Phone.press(Phone.RIGHT);
		for (int i = 0; i < 3; i++)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(SettingsScreen.class);
		assertEquals("A", GameData.getInstance().getName());

		// Right soft drops what was typed.
		Phone.choose(0);
		Phone.waitFor(NameEntryScreen.class);
		Phone.press(Phone.SELECT);
		// The right soft key cancels, so the stored name stays "A".
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(SettingsScreen.class);
		assertEquals("A", GameData.getInstance().getName());
		// The cursor is on item 0, so four downs reach Back.
		Phone.choose(4);
		Phone.waitFor(MainMenuScreen.class);
		assertEquals("A", Phone.reread().getName());
	}
}
