/*
 * Lets the user set the alarm time and difficulty through a four-item scrolling menu while showing
 * the current clock. onShow loads the saved hours, minutes and difficulty and builds the menu.
 * update polls key states each frame and compares them with the previous frame's bits to find
 * presses and releases. It uses these to drive menu selection, blinking, up/down time changes with
 * accelerating repeat, and left/right moves between fields or difficulty levels. onKeyPressed
 * handles digit entry while editing is active, the menu items receive this screen, and onHide
 * saves the data and drops the menu.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

public final class AlarmSetScreen extends Screen
{
	private String hourText;
	private String minuteText;

	/**
	 * True while the hour field is being changed, false for minutes.
	 */
	private boolean editingHours = true;
	private boolean difficultyEnabled;
	/**
	 * Set only through setActive. While true the time can be edited, and the menu receives no key
	 * states.
	 */
	private boolean active;
	private boolean blinkOn = true;

	private int difficulty;
	private int hours;
	private int minutes;
	/**
	 * Key bits from the previous update, used to detect edges: a key held now but not before is a
	 * press, and the reverse is a release.
	 */
	private int lastKeys;

	private long blinkElapsed = 0L;
	/**
	 * Delay before the next auto-repeat step. It shrinks by 40 ms per step down to 25 ms and goes
	 * back to 200 ms on release.
	 */
	private long repeatInterval = 200L;
	private long repeatElapsed = 0L;

	private ScrollingMenu menu;
	private MenuItem setItem;
	private MenuItem difficultyItem;
	private MenuItem activateItem;

	/**
	 * typing turns on at the first digit key, and only stopTyping turns it off. typedDigits holds
	 * up to two digits of the field being typed.
	 */
	private boolean typing;
	private String typedDigits;

	public AlarmSetScreen(ScreenManager s)
	{
		super(s);
	}

	public final void onShow()
	{
		AlarmCanvas c = getCanvas();
		c.setBackgroundColor(0, 0, 0);

		/* Load alarm data */
		GameData data = GameData.getInstance();
		difficulty = data.getDifficulty();
		hours = data.getAlarmHours();
		minutes = data.getAlarmMinutes();

		try
		{
			c.setBackgroundImage(Image.createImage(Resources.getImagePath("3SetAlarmBg.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		menu = new AlarmScrollMenu(this, c.getHeight());

		setItem = new AlarmToggleItem(this, Strings.get("MENU_ALARM_SET"));
		difficultyItem = new AlarmDifficultyItem(this, Strings.get("MENU_ALARM_DIFFICULTY"));
		activateItem = new ActivateAlarmItem(this, Strings.get("MENU_ALARM_ACTIVATE"));

		menu.addItem(setItem);
		menu.addItem(difficultyItem);
		menu.addItem(activateItem);
		menu.addItem(new AlarmBackItem(this, Strings.get("MENU_BACK")));
	}

	/**
	 * Steps the field being edited by one and wraps around: hour 23 up gives 0, and minute 0 down
	 * gives 59.
	 */
	private final void adjustTime(boolean up)
	{
		if (editingHours)
		{
			hours += up ? +1 : -1;
			if (hours > 23)
				hours = 0;
			else if (hours < 0)
				hours = 23;
		}
		else
		{
			minutes += up ? +1 : -1;
			if (minutes > 59)
				minutes = 0;
			else if (minutes < 0)
				minutes = 59;
		}
	}

	public final void onKeyPressed(int key)
	{
		// Digit keys do nothing unless editing is active, and all other keys are ignored here.
		if (active)
		{
			boolean number = (key == Canvas.KEY_NUM0 || key == Canvas.KEY_NUM1
									|| key == Canvas.KEY_NUM2 || key == Canvas.KEY_NUM3
									|| key == Canvas.KEY_NUM4 || key == Canvas.KEY_NUM5
									|| key == Canvas.KEY_NUM6 || key == Canvas.KEY_NUM7
									|| key == Canvas.KEY_NUM8 || key == Canvas.KEY_NUM9);
			if (number)
			{
				if (!typing)
				{
					typing = true;
					typedDigits = "";
				}
				if (typing)
				{
					/* Will be set to digit based on [key] */
					int digit = -1;
					boolean empty = (typedDigits.length() == 0);
					// A digit that cannot start a valid value becomes -1 and is dropped. Hours
					// cannot start with 3 to 9, and minutes cannot start with 6 to 9. Any second
					// digit is accepted, with hours capped at 23 below.
					if (key == Canvas.KEY_NUM0)
						digit = 0;
					else if (key == Canvas.KEY_NUM1)
						digit = 1;
					else if (key == Canvas.KEY_NUM2)
						digit = 2;
					else if (key == Canvas.KEY_NUM3)
						digit = ((empty && editingHours) ? -1 : 3);
					else if (key == Canvas.KEY_NUM4)
						digit = ((empty && editingHours) ? -1 : 4);
					else if (key == Canvas.KEY_NUM5)
						digit = ((empty && editingHours) ? -1 : 5);
					else if (key == Canvas.KEY_NUM6)
						digit = (empty ? -1 : 6);
					else if (key == Canvas.KEY_NUM7)
						digit = (empty ? -1 : 7);
					else if (key == Canvas.KEY_NUM8)
						digit = (empty ? -1 : 8);
					else if (key == Canvas.KEY_NUM9)
						digit = (empty ? -1 : 9);
					
					if (digit != -1)
					{
						typedDigits += digit;
						boolean second = (typedDigits.length() == 2);
						/* After the first digit, it replaces the first digit of the zero-padded value */
						String orig = (editingHours ? hours : minutes) + "";
						// First digit example: minutes 7 pads to "07", and typing 4 gives "4" +
						// "7" = 47. The second digit replaces the whole value with the two typed
						// digits. Hours above 23, such as 2 then 7 or 2 over 05, stop at 23.
						String time = second ? (typedDigits + "") : (digit + "") + ((orig.length() < 2 ? "0" : "") + orig).substring(1);
						int value = Integer.parseInt(time);
						if (editingHours && value > 23)
							value = 23;
						if (editingHours)
							hours = value;
						else
							minutes = value;
						// After two hour digits, entry moves on to minutes. Two minute digits
						// activate the set item and return.
						if (typedDigits.length() == 2)
						{
							typedDigits = "";
							if (!editingHours)
							{
								setItem.activate();
								return;
							}
							else
								editingHours = false;
						}
					}
				}
			}
		}
	}

	public final void update(long d)
	{
		AlarmCanvas c = getCanvas();
		int keyStates = c.getKeyStates();
		Calendar calendar = Calendar.getInstance();
		// These locals hide the alarm fields. They hold the current clock time shown at the top,
		// padded to two digits.
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		hourText = ((hours < 10) ? "0" : "") + hours;
		minuteText = ((minutes < 10) ? "0" : "") + minutes;

		if (menu != null)
		{
			// While editing, the menu gets no key states, so up and down change the time instead
			// of moving the selection.
			if (!active)
				menu.setKeyState(keyStates);
			
			menu.update(d);
			MenuItem selected = menu.getSelected();
			// The selected item is activated when fire is released (set last frame, clear now),
			// unless digits are being typed.
			if ((keyStates & GameCanvas.FIRE_PRESSED) == 0 && (lastKeys & GameCanvas.FIRE_PRESSED) != 0)
			{
				if (!typing)
					selected.activate();
			}

			if (selected == setItem)
			{
				blinkElapsed += d;
				// The blink phase flips after more than 325 ms and advances only while the set
				// item is selected.
				if (blinkElapsed > 325L)
				{
					blinkElapsed = 0L;
					blinkOn = !blinkOn;
				}
			}
			
			if (active && !typing)
			{			
				/* Allow for repeats */
				boolean repeat = false;
				boolean released = false;
				boolean repeatUp = false;
				// The first frame of a press steps once, and later frames go through the repeat
				// timer. Example: holding down steps at the press, then after more than 200, 160,
				// 120, 80 and 40 ms, and every 25 ms after that.
				if ((keyStates & GameCanvas.DOWN_PRESSED) != 0 && (lastKeys & GameCanvas.DOWN_PRESSED) == 0)
					adjustTime(false);
				else if ((keyStates & GameCanvas.UP_PRESSED) != 0 && (lastKeys & GameCanvas.UP_PRESSED) == 0)
					adjustTime(true);
				else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0)
				{
					repeat = true;
					repeatUp = false;
				}
				else if ((keyStates & GameCanvas.UP_PRESSED) != 0)
				{
					repeat = true;
					repeatUp = true;
				}
				else if (((keyStates & GameCanvas.DOWN_PRESSED) == 0 && (lastKeys & GameCanvas.DOWN_PRESSED) != 0)
									|| ((keyStates & GameCanvas.UP_PRESSED) == 0 && (lastKeys & GameCanvas.UP_PRESSED) != 0))
					released = true;
				if (repeat)
				{
					repeatElapsed += d;
					if (repeatElapsed > repeatInterval)
					{
						repeatElapsed = 0L;
						repeatInterval -= 40L;
						if (repeatInterval < 25L)
							repeatInterval = 25L;
						adjustTime(repeatUp);
					}
				}
				else if (released)
				{
					repeatInterval = 200L;
					repeatElapsed = 0L;
				}
			}

			boolean pressed = false;
			boolean up = false;
			// Left and right act on release, and right counts as up.
			if ((keyStates & GameCanvas.LEFT_PRESSED) == 0 && (lastKeys & GameCanvas.LEFT_PRESSED) != 0)
				pressed = true;
			if ((keyStates & GameCanvas.RIGHT_PRESSED) == 0 && (lastKeys & GameCanvas.RIGHT_PRESSED) != 0)
			{
				pressed = true;
				up = true;
			}

			if (pressed)
			{
				GameData data = GameData.getInstance();
				if (selected == difficultyItem)
				{
					if (difficultyEnabled)
					{
						// Difficulty stays within 0 to 2 and is stored at once. For example, right
						// at 2 leaves it at 2 and left at 0 leaves it at 0.
						difficulty += (up ? (difficulty < 2 ? +1 : 0) : (difficulty > 0 ? -1 : 0));
						data.setDifficulty(difficulty);
					}
				}
				else if (selected == setItem && active && !typing)
				{
					// Right moves from hours to minutes and left moves back; any other combination
					// changes nothing.
					if (editingHours)
					{
						if (up)
							editingHours = false;
					}
					else if (!up)
						editingHours = true;
				}
			}
		}

		lastKeys = keyStates;
	}

	private static void drawArrows(Graphics g, int left_x, int left_y, int right_x, int right_y, int arrow_x, int arrow_y, boolean drawLeft, boolean drawRight)
	{
		g.setColor(0xFFFFFF);
		if (drawLeft)
			g.fillTriangle(left_x - 4, left_y, left_x + 4, left_y - 5, left_x + 4, left_y + 5);
		if (drawRight)
			g.fillTriangle(right_x - 4, right_y - 5, right_x + 4, right_y, right_x - 4, right_y + 5);
	}

	public final void paint(Graphics g)
	{
		int w = getCanvas().getWidth() / 2;
		int top = 22;
		BitmapFont font = FontHolder.getSmallFont();
		BitmapFont shadow = FontHolder.getSmallShadowFont();

		String timeString = hourText + ":" + minuteText;
		int w_str = font.stringWidth(timeString);
		g.setColor(0x333333);
		// The dark rounded box is sized from the measured clock text with 3 pixels of padding.
		g.fillRoundRect(w - w_str / 2 - 3, top - (font.height / 2) - 3, w_str + 6, font.height + 3, 12, 12);

		shadow.drawString(g, timeString, w + 1, top + 1, 0, 3);
		font.drawString(g, timeString, w, top, 0, 3);

		MenuItem selected = null;
		if (menu != null)
		{
			menu.paint(g);
			selected = menu.getSelected();
		}

		GameData data = GameData.getInstance();
		font = FontHolder.getLargeFont();
		shadow = FontHolder.getLargeShadowFont();

		int h = getCanvas().getHeight();
		int y = h / 3;
		if (selected == setItem)
		{
			String hourString = ((hours < 10) ? "0" : "") + hours;
			String minuteString = ((minutes < 10) ? "0" : "") + minutes;
			String colon = ":";
			int w_hour = font.stringWidth(hourString);
			int w_min = font.stringWidth(minuteString);
			int w_colon = font.stringWidth(colon);
			boolean drawHours = true;
			boolean drawMinutes = true;
			if (active)
			{
				// While editing, only the field being edited blinks, and the other stays drawn.
				// When not active, both fields stay drawn and only the colon blinks.
				drawHours = ((editingHours && blinkOn) || !editingHours);
				drawMinutes = ((!editingHours && blinkOn) || editingHours);
			}
			if (drawHours)
			{
				int hours_x = w - w_hour / 2 - w_colon;
				shadow.drawString(g, hourString, hours_x + 1, y, 0, 3);
				font.drawString(g, hourString, hours_x, y, 0, 3);
			}
			if (drawMinutes)
			{
				int minutes_x = w + w_min / 2 + w_colon;
				shadow.drawString(g, minuteString, minutes_x + 1, y, 0, 3);
				font.drawString(g, minuteString, minutes_x, y, 0, 3);
			}
			/* Draw the colon */
			if (blinkOn)
			{
				shadow.drawString(g, colon, w + 1, y + 1, 0, 3);
				font.drawString(g, colon, w, y, 0, 3);
			}

			if (!active)
				return;

			/* Draw the arrows */
			int arrow_x = (editingHours ? (-(w_hour / 2 + w_colon)) : (w_hour / 2 + w_colon));

			int text_h = font.height;
			int total_w = (w_hour + w_min + w_colon);
			// y and h2 become the top and bottom of the large text, each pushed 6 pixels further
			// out, and the triangles point away from the text there.
			y -= text_h / 2;
			y -= 6;
			int h2 = h / 3 + (text_h / 2);
			h2 += 6;

			/* Adjustment arrow sizes */
			int bottom = 6;
			int size = 8;

			/* Adjustment arrows */
			g.setColor(0xFFFFFF);
			int ax = w + arrow_x;
			int ay = y;
			g.fillTriangle(ax - (size / 2), ay + (bottom / 2), ax, ay - (bottom / 2),
								ax + (size / 2), ay + (bottom / 2));
			ay = h2;
			g.fillTriangle(ax - (size / 2), ay - (bottom / 2), ax + (size / 2),
								ay - (bottom / 2), ax, ay + (bottom / 2));


			/* Adjustment side arrows */
			drawArrows(g, w - total_w / 2 - 10, h / 3, w + total_w / 2 + 10, h / 3, 8, 10,
						!editingHours, editingHours);
		}
		else if (selected == difficultyItem)
		{
			int diff = data.getDifficulty();
			String diffText = "";
			// Any value other than 0 or 2 shows the medium text.
			switch (diff)
			{
				default:
					diffText = Strings.get("GAME_DIFFICULTY_MEDIUM_SLEEP");
					break;
				case 0:
					diffText = Strings.get("GAME_DIFFICULTY_EASY_SLEEP");
					break;
				case 2:
					diffText = Strings.get("GAME_DIFFICULTY_HARD_SLEEP");
					break;
			}
			// The arrow spacing uses the width measured with the large font, although the text is
			// drawn with the small font.
			int w_diff = font.stringWidth(diffText);
			font = FontHolder.getSmallFont();
			shadow = FontHolder.getSmallShadowFont();
			shadow.drawString(g, diffText, w + 1, y + 1, 0, 3);
			font.drawString(g, diffText, w, y, 0, 3);
			if (!difficultyEnabled)
				return;
			// Arrows point only toward levels that exist: left when above 0, right when below 2.
			drawArrows(g, w - w_diff / 2 - 10, y, w + w_diff / 2 + 10, y, 8, 10,
							diff > 0, diff < 2);
		}
	}

	public final void onHide()
	{
		/* Save settings */
		GameData data = GameData.getInstance();
		// Saving runs on every hide, so a difficulty change stored in update is written even if
		// the alarm was not activated.
		data.save();
		
		if (menu != null)
		{
			menu.clear();
			menu = null;
		}
	}

	static boolean isActive(AlarmSetScreen screen)
	{
		return screen.active;
	}

	static void setActive(AlarmSetScreen screen, boolean active)
	{
		screen.active = active;
	}

	static void startEditingHours(AlarmSetScreen screen, boolean value)
	{
		// Returns editing to the hour field.
		screen.editingHours = true;
	}

	static void stopTyping(AlarmSetScreen screen, boolean value)
	{
		screen.typing = false;
	}

	static int getHours(AlarmSetScreen screen)
	{
		return screen.hours;
	}

	static int getMinutes(AlarmSetScreen screen)
	{
		return screen.minutes;
	}

	static boolean isDifficultyEnabled(AlarmSetScreen screen)
	{
		return screen.difficultyEnabled;
	}

	static void setDifficultyEnabled(AlarmSetScreen screen, boolean difficultyEnabled)
	{
		screen.difficultyEnabled = difficultyEnabled;
	}
}
