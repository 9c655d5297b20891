/*
 * Runs a training round on top of GameLevel and handles its end. endLevel records the level's
 * elapsed time as the score and pauses the game. On a win with both a board and slots available,
 * it offers the score once to the high-score slots for the current difficulty. paint draws the
 * won/lost result, the play-again question and yes/no soft keys, and after 1000 ms of game-over
 * time a win also shows the score or the board. onKeyPressed restarts the round when a paused,
 * finished game gets one of two mapped actions.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

/**
 * A training round. After game over it waits 1000 ms before showing the score or
 * the high score board, and asks whether to play again.
 */
public final class TrainingScreen extends GameLevel
{
	private long elapsed = 0L;
	private long score;

	private ScoreBoard scoreBoard;
	private boolean scoreBoardShown = false;
	private boolean finished = false;

	public TrainingScreen(ScreenManager manager)
	{
		super(manager);
	}

	/**
	 * Also clears this class's end-of-round state, so a replay waits again and checks high scores
	 * again.
	 */
	protected final void reset()
	{
		super.reset();
		elapsed = 0L;
		finished = false;
		scoreBoardShown = false;
	}

	public final void onShow()
	{
		super.onShow();

		AlarmCanvas c = getCanvas();
		int width = c.getWidth();
		int height = c.getHeight();

		// The board gets the canvas size plus half the height minus one system-font line.
		scoreBoard = new ScoreBoard(width, height, (height / 2) - FontHolder.getSystemFont().getHeight());
		scoreBoard.init();
	}

	public final void update(long delta)
	{
		super.update(delta);
		if (isGameOver())
		{
			// elapsed grows only after game over and stops just past 1000 ms, so it measures the
			// pause before results appear.
			if (elapsed < 1000L)
			{
				elapsed += delta;
				return;
			}

			// The board animates only after a win was recorded and scoreBoardShown was set from
			// its isFinished right after prepare.
			if (finished && (scoreBoard != null) && scoreBoardShown)
				scoreBoard.update(delta);
		}
	}

	public final void paint(Graphics g)
	{
		super.paint(g);
		if (isGameOver())
		{
			if (isWon())
			{
				drawResult(g, true);

				if (elapsed >= 1000L)
				{
					if (finished)
					{
						// When no board is shown, the score is drawn centred under a heading.
						if ((scoreBoard != null) && scoreBoardShown)
							scoreBoard.paint(g);
						else
						{
							AlarmCanvas c = getCanvas();

							Font score_label_font = FontHolder.getSystemFont();
							g.setFont(score_label_font);
							g.setColor(0x0FFFFF00);
							String score_string = score + "";
							int string_w = score_label_font.stringWidth(score_string);
							int string_h = score_label_font.getHeight();
							int w = c.getWidth() / 2;
							int h = c.getHeight() / 2;

							BitmapFont bitmapfont;
							bitmapfont = FontHolder.getSmallFont();
							bitmapfont.drawString(g, "YOUR SCORE", w, h - FontHolder.getSmallFont().height / 2 - string_h, 0, 3);
							g.drawString(score_string, w - (string_w / 2), h - string_h / 2, Graphics.TOP | Graphics.LEFT);
						}
					}
				}
			}
			else
				drawResult(g, false);

			AlarmCanvas c = getCanvas();
			String ask = Strings.get("GAME_TRAINING_PLAY_AGAIN");
			int w = c.getWidth() / 2;
			int h = (c.getHeight() / 3) * 2;
			h += FontHolder.getLargeFont().height;
			BitmapFont bitmapfont;
			if (ask != null)
			{
				bitmapfont = FontHolder.getLargeFont();
				bitmapfont.drawString(g, ask, w, h, 0, 3);
			}

			drawSoftKeys(g, Strings.get("GAME_TRAINING_SOFT_YES"), Strings.get("GAME_TRAINING_SOFT_NO"));
		}
	}

	private final void drawResult(Graphics g, boolean won)
	{
		AlarmCanvas c = getCanvas();
		BitmapFont bitmapfont;
		String result = won ? Strings.get("GAME_WON") : Strings.get("GAME_LOST");
		String title = GameData.getInstance().getName();

		int w = c.getWidth() / 2;
		int h = c.getHeight() / 6;
		h -= FontHolder.getSmallFont().height;

		if (title != null)
		{
			bitmapfont = FontHolder.getSmallFont();
			bitmapfont.drawString(g, title, w, h, 0, 3);
			h += FontHolder.getSmallFont().height;
		}
		if (result != null)
		{
			bitmapfont = FontHolder.getSmallFont();
			bitmapfont.drawString(g, result, w, h, 0, 3);
		}
	}

	protected final void endLevel()
	{
		super.endLevel();
		// The score is the elapsed time reported by GameLevel.
		score = getElapsedTime();
		setPaused(true);
		if (isWon())
		{
			// finished keeps the same round from being recorded twice. It is set only when both
			// the board and the slots exist.
			if (!finished)
			{
				/* Check the highscore table
				 * for a position.
				 */
				{
					Thread.yield();
					GameData data = GameData.getInstance();
					TimeSlots slots = data.getScores(true, data.getDifficulty());
					if ((scoreBoard != null) && (slots != null))
					{
						scoreBoard.setSlots(slots.getSlots());
						scoreBoard.setScore(score);
						scoreBoard.prepare();
						scoreBoardShown = scoreBoard.isFinished();
						// Data is saved only when insertSlot returns a position other than -1.
						if (slots.insertSlot(score) != -1)
							data.save();
						finished = true;
					}
				}
			}
		}
	}

	public final void onKeyPressed(int key)
	{
		if (isPaused())
		{
			if (isGameOver())
			{
				KeyMapper km = KeyMapper.getInstance();
				int action = km.mapKey(key);
				// Only these two mapped actions restart the round, and the key is still passed on
				// to GameLevel afterwards.
				boolean reset = (action == -201 || action == 225);
				if (reset)
					reset();
			}
		}
		super.onKeyPressed(key);
	}

	public final void onHide()
	{
		super.onHide();

		// Drops the board; onShow builds a new one.
		if (scoreBoard != null)
			scoreBoard = null;
	}
}
