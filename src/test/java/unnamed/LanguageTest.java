/*
 * Checks the language files, the line wrapping of Screen.wrapText, and a language switch in the
 * settings screen that relabels the items, moves the image folder and is stored only when the
 * screen is left.
 */
package unnamed;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LanguageTest
{
	@Test
	public void eachLanguageFileHoldsTheScreensText()
	{
		Strings.load("de_DE");
		assertEquals("Zurück", Strings.get("MENU_BACK"));
		// Each load replaces the whole table, so the German text is gone once English is loaded.
		Strings.load("en_GB");
		assertEquals("Back", Strings.get("MENU_BACK"));
		assertEquals("Time left", Strings.get("SLEEPING_ALARM_TIME_LEFT"));
		// A missing key gives null, not the key itself.
		assertNull(Strings.get("NO_SUCH_KEY"));
	}

	@Test
	public void wrappingKeepsTheWordsAfterTheLastBreak()
	{
		// The last letter overflows the line: "bb" starts a line of its own.
		java.util.Vector lines = Screen.wrapText("aa bb", 1, 4);
		assertEquals(2, lines.size());
		assertEquals("aa", lines.elementAt(0));
		assertEquals("bb", lines.elementAt(1));

		// A word with no space to break at is cut where it overflows.
		lines = Screen.wrapText("abcdef", 1, 4);
		assertEquals(2, lines.size());
		assertEquals("abcd", lines.elementAt(0));
		assertEquals("ef", lines.elementAt(1));

		// Letters carried onto a new line count towards its width.
		lines = Screen.wrapText("aaa bbb ccc", 1, 5);
		assertEquals(3, lines.size());
		assertEquals("bbb", lines.elementAt(1));
		assertEquals("ccc", lines.elementAt(2));
	}

	@Test
	public void settingsLanguageSwitchRelabelsTheItemsAndTheOtherScreens() throws Exception
	{
		Phone.start();
		Phone.choose(3);
		SettingsScreen settings = (SettingsScreen) Phone.waitFor(SettingsScreen.class);
		// Item 2 is the language; right then select moves from en_GB to de_DE.
		Phone.choose(2);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.SELECT);
		assertEquals("de_DE", GameData.getInstance().getLanguage());
		assertEquals("Schwierigkeit", settings.getDifficultyItem().getLabel());
		assertEquals("Zurück", settings.getBackItem().getLabel());
		assertEquals("/de_DE/2MenuBg.png", Resources.getImagePath("2MenuBg.png"));

		// From the language item, two downs reach item 4, the back item.
		Phone.choose(2);
		MainMenuScreen menu = (MainMenuScreen) Phone.waitFor(MainMenuScreen.class);
		ScrollingMenu items = (ScrollingMenu) Phone.get(menu, "menu");
		assertEquals("Wecker", items.getSelected().getLabel());

		Phone.choose(3);
		settings = (SettingsScreen) Phone.waitFor(SettingsScreen.class);
		Phone.choose(2);
		// Left steps back from de_DE to the first language, en_GB.
		Phone.press(Phone.LEFT);
		Phone.press(Phone.SELECT);
		assertEquals("Difficulty", settings.getDifficultyItem().getLabel());
		Phone.choose(2);
		Phone.waitFor(MainMenuScreen.class);
		// reread drops the instance, so the language comes from the record store that leaving the
		// settings wrote.
		assertEquals("stored on leaving", "en_GB", Phone.reread().getLanguage());
	}
}
