package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A column of best times, centred on x and drawn downward from y. After prepare, the place that
 * the score wins blinks.
 */
public final class ScoreBoard
{
	/**
	 * This is half the blink period: the row is shown for about this long, then hidden.
	 */
	private static final long BLINK_TIME = 300L;

	private final int width;
	private final int y;
	private int x;

	private long[] slots;
	private long score;
	private int place = -1;
	private boolean blinkOn = true;
	private long blinkElapsed;

	/**
	 * @param height the screen height; the column is as tall as its times
	 */
	public ScoreBoard(int width, int height, int y)
	{
		this.width = width;
		this.y = y;
	}

	/**
	 * Centres the column on the screen and empties it.
	 */
	public void init()
	{
		x = width / 2;
		clear();
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public void clear()
	{
		slots = null;
		place = -1;
	}

	/**
	 * The column shows this array itself, so a time inserted into it later is shown too.
	 */
	public void setSlots(long[] slots)
	{
		this.slots = slots;
	}

	public void setScore(long score)
	{
		this.score = score;
	}

	/**
	 * Finds the place the score wins among the slots: the first one that is empty (0) or slower,
	 * as TimeSlots.insertSlot puts it.
	 */
	public void prepare()
	{
		// A previous place is dropped before each search.
		place = -1;
		if (slots == null)
			return;
		// Slots {1200, 1500, 0} with score 1300 give place 1. A score of 2000 gives place 2, the
		// empty slot. If every slot is full and faster, the place is -1.
		for (int i = 0; i < slots.length; i++)
		{
			// An equal time doesn't win the place, so it goes after the one already there.
			if (slots[i] == 0 || score < slots[i])
			{
				place = i;
				break;
			}
		}
	}

	/**
	 * @return true when the score won a place, so the column is worth showing
	 */
	public boolean isFinished()
	{
		return place != -1;
	}

	public void update(long dt)
	{
		blinkElapsed += dt;
		// The extra time is dropped on reset. With 40 ms frames the row toggles every 320 ms.
		if (blinkElapsed > BLINK_TIME)
		{
			blinkElapsed = 0;
			blinkOn = !blinkOn;
		}
	}

	public void paint(Graphics g)
	{
		if (slots == null)
			return;
		BitmapFont font = FontHolder.getSmallFont();
		BitmapFont shadow = FontHolder.getSmallShadowFont();
		int rowY = y;
		for (int i = 0; i < slots.length; i++)
		{
			// A hidden row still moves rowY on, so the rows below don't shift.
			if (i != place || blinkOn)
			{
				String text = (i + 1) + ". " + formatTime(slots[i]);
				// The shadow is drawn first, one pixel right and down, so the text covers all of
				// it but that edge.
				shadow.drawString(g, text, x + 1, rowY + 1, 0, Graphics.HCENTER | Graphics.VCENTER);
				font.drawString(g, text, x, rowY, 0, Graphics.HCENTER | Graphics.VCENTER);
			}
			rowY += font.height + 2;
		}
	}

	/**
	 * Seconds with hundredths, for example 12345 ms gives "12.34"; an empty slot gives "-".
	 */
	private static String formatTime(long millis)
	{
		if (millis == 0)
			return "-";
		long hundredths = (millis / 10) % 100;
		// Hundredths are padded to two digits, so 1050 ms gives "1.05". Thousandths are dropped.
		return (millis / 1000) + "." + (hundredths < 10 ? "0" : "") + hundredths;
	}
}
