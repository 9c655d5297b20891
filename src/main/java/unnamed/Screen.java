/*
 * Base class for the app's screens. It holds the manager passed in, a canvas set later, a paused
 * flag, and empty lifecycle and input hooks that subclasses override. It also offers static text
 * helpers, a splitter and a fixed-width word wrapper. drawSoftKeys draws soft-key labels in the
 * bottom corners.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.novasa.alarmgames.AlarmCanvas;

public class Screen
{
	private ScreenManager manager;
	private AlarmCanvas canvas;
	private boolean paused;

	private Screen() { }

	/**
	 * Splits at every occurrence of separator, so "a,,b" with "," gives "a", "", "b". With no
	 * match, the result is the whole string alone, and an empty input or separator throws.
	 */
	public static final String[] split(String original, String separator)
	{
		Vector nodes = new Vector();
		if (original.length() <= 0)
			throw new IllegalArgumentException("The string to split must be more than 0 characters long.");
		if (separator.length() <= 0)
			throw new IllegalArgumentException("The string to use as separator must be more than 0 characters long.");
		int index = original.indexOf(separator);
		while (index >= 0)
		{
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0)
		{
			for (int loop = 0; loop < nodes.size(); loop++)
				result[loop] = (String) nodes.elementAt(loop);
			return result;
		}
		return result;
	}

	/* Breaks text into lines at spaces, assuming every character has the same width */
	public static final Vector wrapText(String data, int charWidth, int lineWidth)
	{
		int nCurWidth = 0;
		int nStartCurPos = 0;
		int nBreakPos = -1;
		char curChar = ' ';
		Vector vLines = new Vector();
		// A line is cut at its last space once it overflows, or before the overflowing letter if
		// it has no space. The next line's width counts the letters already carried onto it.
		for (int nCurPos = 0; nCurPos < data.length(); nCurPos++)
		{
			curChar = data.charAt(nCurPos);
			if (curChar == ' ')
				nBreakPos = nCurPos;
			nCurWidth += charWidth;
			// Example: "ab cd ef" with width 1 and line width 4 overflows at 'd', giving "ab". It
			// overflows again at 'f', giving "cd", and the tail "ef" is added at the end.
			if (nCurWidth > lineWidth)
			{
				boolean bSpace = nBreakPos >= nStartCurPos;
				vLines.addElement(data.substring(nStartCurPos, bSpace ? nBreakPos : nCurPos));
				nStartCurPos = bSpace ? nBreakPos + 1 : nCurPos;
				nCurWidth = (nCurPos + 1 - nStartCurPos) * charWidth;
			}
			// The last line is added only when the final character is reached, so empty data gives
			// an empty vector.
			if (nCurWidth <= lineWidth)
				if (nCurPos == data.length() - 1)
					vLines.addElement(data.substring(nStartCurPos, data.length()));
		}
		return vLines;
	}

	public Screen(ScreenManager manager)
	{
		this.manager = manager;
	}

	public void setCanvas(AlarmCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Null until setCanvas has been called.
	 */
	public AlarmCanvas getCanvas()
	{
		return canvas;
	}

	public ScreenManager getManager()
	{
		return manager;
	}

	public void setPaused(boolean p)
	{
		paused = p;
	}

	public boolean isPaused()
	{
		return paused;
	}

	/**
	 * Labels sit one small-font height above the bottom edge. The left label starts at x 4 and the
	 * right one ends 4 pixels from the right edge, each over a shadow copy one pixel down and
	 * right. Null or empty labels are skipped.
	 */
	public void drawSoftKeys(Graphics g, String left, String right)
	{
		AlarmCanvas c = getCanvas();
		int height = c.getHeight();
		int soft_h = FontHolder.getSmallFont().height;
		if (left != null && left.length() > 0)
		{
			FontHolder.getSmallShadowFont().drawString(g, left, 5, height - soft_h + 1, 0, 20);
			FontHolder.getSmallFont().drawString(g, left, 4, height - soft_h, 0, 20);
		}

		if (right != null && right.length() > 0)
		{
			int right_w = FontHolder.getSmallFont().stringWidth(right);
			int right_x = getCanvas().getWidth() - right_w - 4;
			FontHolder.getSmallShadowFont().drawString(g, right, right_x + 1, height - soft_h + 1, 0, 20);
			FontHolder.getSmallFont().drawString(g, right, right_x, height - soft_h, 0, 20);
		}
	}

	public void onKeyPressed(int key) { }

	public void onKeyReleased(int key) { }

	public void onShow() { }

	public void update(long delta) { }

	public void paint(Graphics g) { }

	public void onHide() { }
}
