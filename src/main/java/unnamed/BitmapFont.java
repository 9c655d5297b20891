package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text face in one colour. It draws with an lcdui Font in that colour, and takes the anchors
 * that lcdui text doesn't: the text is centred on x for HCENTER and on y for VCENTER.
 */
public final class BitmapFont
{
	/** Line height in pixels. */
	public final int height;

	private final Font font;
	private final int color;

	public BitmapFont(Font font, int color)
	{
		this.font = font;
		this.color = color;
		this.height = font.getHeight();
	}

	public int stringWidth(String text)
	{
		return font.stringWidth(text);
	}

	public int charWidth(char c)
	{
		return font.charWidth(c);
	}

	/**
	 * @param spacing not used: every caller passes 0, and the lcdui font spaces its own letters.
	 */
	public void drawString(Graphics g, String text, int x, int y, int spacing, int anchor)
	{
		if ((anchor & Graphics.HCENTER) != 0)
			x -= font.stringWidth(text) / 2;
		// This centres the font's line height on y, not the visible glyphs.
		if ((anchor & Graphics.VCENTER) != 0)
			y -= height / 2;
		g.setFont(font);
		g.setColor(color);
		// lcdui text rejects a VCENTER anchor, so the offsets are applied here and the text is
		// drawn from its top left. Other anchor bits are ignored.
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
