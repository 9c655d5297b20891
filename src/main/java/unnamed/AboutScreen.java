package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;

/**
 * Screen showing brief text about author and design.
 */
public final class AboutScreen extends Screen {
	private ScrollingMenu menu;
	private int lastKeys;
	private Vector aboutLines;
	
	/**
	 * Constructor.
	 * @param manager The screen manager
	 */
	public AboutScreen(ScreenManager manager) {
		super(manager);
	}

	/**
	 * Screen.onShow 
	 */
	public void onShow() {
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(0, 0, 0);
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("5CAboutBg.png")));
		}catch(IOException e){e.printStackTrace();}
		
		this.menu = new ScrollingMenu(canvas.getHeight());
		this.menu.addItem(new AboutBackItem(this, Strings.get("MENU_BACK")));
		
		Font font = FontHolder.getSystemFont();
		// The width of 'x' is used as an average character width for wrapping.
		int avgCharWidth = font.charWidth('x');
		
		// Wraps to the screen width less 20 pixels, leaving 10 pixels of margin each side.
		aboutLines = wrapText(Strings.get("ABOUT_LINE_A"), avgCharWidth, this.getCanvas().getWidth() - 20);
	}

	/**
	 * Screen.update
	 * @param The time that has passed since the update method was last called, in milliseconds.
	 */
	public void update(long delta) {
		GameCanvas canvas = this.getCanvas();
		int keys = canvas.getKeyStates();
		// Activation is on release of FIRE; it assumes the menu exists.
		if ((keys & GameCanvas.FIRE_PRESSED) == 0 && (this.lastKeys & GameCanvas.FIRE_PRESSED) != 0) {
			ScreenManager manager = this.getManager();
			if (!manager.isBusy()) {
				menu.getSelected().activate();
			}
		}
		
		if (this.menu != null) {
			this.menu.setKeyState(keys);
			this.menu.update(delta);
		}
		
		this.lastKeys = keys;
	}

	/**
	 * Screen.paint
	 * @param The graphics context to use
	 */
	public void paint(Graphics g) {
		// Draw menu first
		if (this.menu != null) {
			this.menu.paint(g);
		}
		
		Font font = FontHolder.getSystemFont();
		g.setFont(font);
		
		String lineB = Strings.get("ABOUT_LINE_B");
		String lineC = Strings.get("ABOUT_LINE_C");
		
		// Text starts two line heights above the vertical centre.
		int y = (this.getCanvas().getHeight() / 2) - (font.getHeight() << 1);
		
		int lineHeight = font.getHeight();
		// Wrapped lines are centred one by one, then lines B and C follow after a one-line gap.
		for(int i=0; i < aboutLines.size(); i++)		
		{
			String line = (String) aboutLines.elementAt(i);
			int strWidth = font.stringWidth(line);
			int headerX = this.getCanvas().getWidth() / 2 - (strWidth / 2);
			AboutScreen.drawShadowedText(g, line, headerX, y);
			y += lineHeight;
		}
		
		int bWidth = font.stringWidth(lineB);
		int bX = (this.getCanvas().getWidth() / 2) - (bWidth / 2);
		int bY = y + lineHeight;
		AboutScreen.drawShadowedText(g, lineB, bX, bY);//upper line
		
		int cWidth = font.stringWidth(lineC);
		int cX = (this.getCanvas().getWidth() / 2) - (cWidth / 2);
		int cY = bY + lineHeight;
		
		AboutScreen.drawShadowedText(g, lineC, cX, cY);		
	}

	/**
	 * Helper to draw text with a drop shadow.
	 * @param g The graphics context.
	 * @param text The message.
	 * @param x The x coordinate where to start drawing the text.
	 * @param y The y coordinate where to start drawing the text.
	 */
	private static void drawShadowedText(Graphics g, String text, int x, int y) {
		// Draw shadow
		g.setColor(0);//shadow color
		// The shadow is drawn first and offset by one pixel so the white text covers all but its
		// edge.
		g.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);//draws the shadow text
		
		// Draw text
		g.setColor(0xFFFFFF);//draws the white top layer
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Screen.onHide
	 */
	public void onHide() {
		if (this.menu != null) {
			this.menu.clear();
			this.menu = null;
		}
	}
}
