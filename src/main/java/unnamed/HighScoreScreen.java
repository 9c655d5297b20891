/*
 * Shows the saved best times for easy, medium and hard as three score boards side by side, under a
 * heading that says whether training or non-training results are shown. onShow builds the boards
 * and a three-item menu and starts with the training scores. The menu items use the static setters
 * to swap in another set of TimeSlots, then refreshScores copies them into the boards. update
 * turns a FIRE release into activation of the selected item and advances the menu and boards.
 */
package unnamed;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class HighScoreScreen extends Screen
{
	private ScrollingMenu menu;
	private int prevKeyStates;

	/**
	 * Picks the heading text only; the scores shown come from the TimeSlots fields.
	 */
	private boolean training;

	private ScoreBoard easyList;
	private ScoreBoard mediumList;
	private ScoreBoard hardList;

	private TimeSlots easyScores;
	private TimeSlots mediumScores;
	private TimeSlots hardScores;

	public HighScoreScreen(ScreenManager manager)
	{
		super(manager);
	}

	/**
	 * Clears each board before loading its slots, so switching sets leaves no old entries behind.
	 */
	private final void loadScores()
	{
		easyList.clear();
		mediumList.clear();
		hardList.clear();

		long[] easy = easyScores.getSlots();
		long[] medium = mediumScores.getSlots();
		long[] hard = hardScores.getSlots();

		easyList.setSlots(easy);
		mediumList.setSlots(medium);
		hardList.setSlots(hard);
	}

	public final void onShow()
	{
		AlarmCanvas canvas = getCanvas();
		canvas.setBackgroundColor(0, 0, 0);
		try
		{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("5DHighScoreBg.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Splits the width into three columns and centres a board in each. Example: 176 px gives
		// columns 58 px wide, with centres at 29, 87 and 145.
		int step = canvas.getWidth() / 3;
		int y = canvas.getHeight() / 2 - FontHolder.getSmallFont().height;

		easyList = new ScoreBoard(canvas.getWidth(), canvas.getHeight(), y);
		mediumList = new ScoreBoard(canvas.getWidth(), canvas.getHeight(), y);
		hardList = new ScoreBoard(canvas.getWidth(), canvas.getHeight(), y);

		easyList.init();
		mediumList.init();
		hardList.init();

		int x = step / 2;
		easyList.setX(x);
		x += step;
		mediumList.setX(x);
		x += step;
		hardList.setX(x);

		GameData data = GameData.getInstance();

		// Starts on training results; the first argument to getScores selects them.
		training = true;
		easyScores = data.getScores(true, 0);
		mediumScores = data.getScores(true, 1);
		hardScores = data.getScores(true, 2);

		loadScores();

		menu = new ScrollingMenu(canvas.getHeight());
		menu.addItem(new TrainingScoresItem(this, Strings.get("MENU_HIGHSCORES_TRAINING")));
		menu.addItem(new AlarmScoresItem(this, Strings.get("MENU_HIGHSCORES_NON_TRAINING")));
		menu.addItem(new HighScoreBackItem(this, Strings.get("MENU_BACK")));
	}

	/**
	 * FIRE activates the selected item on release: its bit was set last frame and is clear now.
	 * prevKeyStates is stored last so the next frame compares against this one.
	 */
	public final void update(long dt)
	{
		int states = getCanvas().getKeyStates();
		{
			int bit = GameCanvas.FIRE_PRESSED;
			if ((states & bit) == 0 && (prevKeyStates & bit) != 0)
			{
				ScreenManager manager = getManager();
				if (!manager.isBusy()) menu.getSelected().activate();
			}
		}

		if (menu != null)
		{
			menu.setKeyState(states);
			menu.update(dt);
		}

		if (easyList != null) easyList.update(dt);
		if (mediumList != null) mediumList.update(dt);
		if (hardList != null) hardList.update(dt);

		prevKeyStates = states;
	}

	public final void paint(Graphics g)
	{
		if (menu != null)
			menu.paint(g);

		String type = training ? Strings.get("GAME_TRAINING") : Strings.get("GAME_NON_TRAINING");
		int x = getCanvas().getWidth() / 2;
		int y = getCanvas().getHeight() / 8;
		FontHolder.getLargeFont().drawString(g, type, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
		// Difficulty labels sit two small-font line heights above each board.
		y = FontHolder.getSmallFont().height << 1;

		if (easyList != null)
		{
			FontHolder.getSmallFont().drawString(g, Strings.get("GAME_DIFFICULTY_EASY"), easyList.getX(), easyList.getY() - y, 0, Graphics.HCENTER | Graphics.VCENTER);
			easyList.paint(g);
		}
		if (mediumList != null)
		{
			FontHolder.getSmallFont().drawString(g, Strings.get("GAME_DIFFICULTY_MEDIUM"), mediumList.getX(), mediumList.getY() - y, 0, Graphics.HCENTER | Graphics.VCENTER);
			mediumList.paint(g);
		}
		if (hardList != null)
		{
			FontHolder.getSmallFont().drawString(g, Strings.get("GAME_DIFFICULTY_HARD"), hardList.getX(), hardList.getY() - y, 0, Graphics.HCENTER | Graphics.VCENTER);
			hardList.paint(g);
		}
	}

	/**
	 * update and paint skip the boards once these are null.
	 */
	public final void onHide()
	{
		if (menu != null)
		{
			menu.clear();
			menu = null;
		}

		easyList = null;
		mediumList = null;
		hardList = null;

		easyScores = null;
		mediumScores = null;
		hardScores = null;
	}

	/**
	 * These setters only swap the source. The boards change when refreshScores runs after them.
	 */
	static void setEasyScores(HighScoreScreen ref, TimeSlots temp)
	{
		ref.easyScores = temp;
	}

	static void setMediumScores(HighScoreScreen ref, TimeSlots temp)
	{
		ref.mediumScores = temp;
	}

	static void setHardScores(HighScoreScreen ref, TimeSlots temp)
	{
		ref.hardScores = temp;
	}

	static void refreshScores(HighScoreScreen ref)
	{
		ref.loadScores();
	}

	static void setTraining(HighScoreScreen ref, boolean b)
	{
		ref.training = b;
	}
}
