package unnamed;

import org.junit.Test;

import com.novasa.alarmgames.GameData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrainingTest
{
	private static boolean flag(Screen screen, String field) throws Exception
	{
		return ((Boolean) Phone.get(screen, field)).booleanValue();
	}

	@Test
	public void trainingRounds() throws Exception
	{
		Phone.start();
		// Difficulty 2 is hard, which the training table getScores(true, 2) holds.
		GameData.getInstance().setDifficulty(2);

		// Twenty hits win, and the time takes its place in the hard training table.
		Phone.choose(2);
		Screen round = Phone.waitFor(TrainingScreen.class);
		Phone.win();
		assertTrue("won", flag(round, "gameWon"));
		assertTrue("board shown", flag(round, "scoreBoardShown"));
		long time = ((Long) Phone.get(round, "score")).longValue();
		// The win must take between 0 and 14 s.
		assertTrue(time > 0 && time < 14000);
		assertEquals(time, Phone.reread().getScores(true, 2).getSlots()[0]);
		// A 0 in slot 0 means the medium table is still empty.
		assertEquals(0, GameData.getInstance().getScores(true, 1).getSlots()[0]);

		// Yes plays again; a time slower than a full table of faster ones shows without the board.
		long[] best = GameData.getInstance().getScores(true, 2).getSlots();
		best[0] = 1;
		best[1] = 2;
		best[2] = 3;
		Phone.press(Phone.LEFT_SOFT);
		assertFalse("new round", flag(round, "gameOver"));
		Phone.win();
		assertTrue(flag(round, "gameWon"));
		assertFalse("no board", flag(round, "scoreBoardShown"));
		// The slower time did not push 3 out of the full table.
		assertEquals(3, best[2]);

		// No goes to the menu.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(MainMenuScreen.class);
	}

	@Test
	public void pausingAndRunningOutOfTime() throws Exception
	{
		Phone.start();
		GameData.getInstance().setDifficulty(2);
		Phone.choose(2);
		Screen round = Phone.waitFor(TrainingScreen.class);

		// Select pauses and a soft key resumes; the clear key pauses too, and leaves while paused.
		Phone.press(Phone.SELECT);
		assertTrue("paused", round.isPaused());
		Phone.press(Phone.LEFT_SOFT);
		assertFalse("resumed", round.isPaused());
		// -8 is the clear key. The first press pauses the round, and the second press leaves it.
		Phone.press(-8);
		assertTrue("paused", round.isPaused());
		Phone.press(-8);
		Phone.waitFor(MainMenuScreen.class);

		// A round with no hits runs out of time and shows the lost result.
		Phone.choose(2);
		round = Phone.waitFor(TrainingScreen.class);
		// The clone is needed because the live array would always equal itself.
		long[] best = (long[]) GameData.getInstance().getScores(true, 2).getSlots().clone();
		// Waits 18 s, longer than a round with no hits lasts, so the round ends lost.
		Thread.sleep(18000);
		assertTrue(flag(round, "gameOver"));
		assertFalse("lost", flag(round, "gameWon"));
		assertArrayEquals("table kept", best, GameData.getInstance().getScores(true, 2).getSlots());
	}
}
