/*
 * The bold small and large faces are looked up once and wrapped into coloured BitmapFonts that
 * every caller shares; the body and system fonts are fetched from lcdui on each call.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The fonts the screens share: small and large text with their black shadows, and the lcdui
 * system, body and title fonts.
 */
public final class FontHolder
{
	private static final Font SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private static final Font LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

	private static final BitmapFont smallFont = new BitmapFont(SMALL, 0xFFFFFF);
	/**
	 * Shadow fonts use the same faces in black; ScoreBoard draws them one pixel down and right
	 * before the coloured text.
	 */
	private static final BitmapFont smallShadowFont = new BitmapFont(SMALL, 0x000000);
	private static final BitmapFont largeFont = new BitmapFont(LARGE, 0xFFCC00);
	private static final BitmapFont largeShadowFont = new BitmapFont(LARGE, 0x000000);

	private FontHolder() { }

	public static BitmapFont getSmallFont()
	{
		return smallFont;
	}

	public static BitmapFont getSmallShadowFont()
	{
		return smallShadowFont;
	}

	public static BitmapFont getLargeFont()
	{
		return largeFont;
	}

	public static BitmapFont getLargeShadowFont()
	{
		return largeShadowFont;
	}

	public static Font getSystemFont()
	{
		return Font.getDefaultFont();
	}

	public static Font getBodyFont()
	{
		return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	/**
	 * Titles use the same large face as the large BitmapFonts.
	 */
	public static Font getTitleFont()
	{
		return LARGE;
	}
}
