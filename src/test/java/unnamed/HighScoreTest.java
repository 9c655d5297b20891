/*
 * Opens the high score screen, which starts on the training tables, and checks with assertSame
 * that its lists show GameData's own arrays as its items switch between the training and alarm
 * tables.
 */
package unnamed;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HighScoreTest
{
	@Test
	public void theItemsSwapTheTrainingAndAlarmTables() throws Exception
	{
		Phone.start();
		GameData data = GameData.getInstance();
		Phone.choose(4);
		Screen scores = Phone.waitFor(HighScoreScreen.class);
		assertTrue((Boolean) Phone.get(scores, "training"));
		assertSame(data.getScores(true, 0).getSlots(), Phone.get(Phone.get(scores, "easyList"), "slots"));

		Phone.choose(1);
		assertFalse((Boolean) Phone.get(scores, "training"));
		assertSame(data.getScores(false, 2).getSlots(), Phone.get(Phone.get(scores, "hardList"), "slots"));

		// The cursor is still on item 1, so up reaches item 0, the training item.
		Phone.press(Phone.UP);
		Phone.press(Phone.SELECT);
		assertTrue((Boolean) Phone.get(scores, "training"));
		assertSame(data.getScores(true, 1).getSlots(), Phone.get(Phone.get(scores, "mediumList"), "slots"));

		Phone.choose(2);
		Phone.waitFor(MainMenuScreen.class);
	}
}
