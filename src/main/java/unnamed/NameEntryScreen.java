package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

/**
 * Cycle through the alphabet to enter a name
 */
public final class NameEntryScreen extends Screen {
	private StringBuffer name;
	private int lastKeys;
	private int rowIndex = 0;
	private int columnIndex = 0;
	private int letterIndex;
	private int cellWidth;
	private int maxRow;
	
	private long blinkTimer = 0;
	private boolean cursorVisible = true;
	
	/**
	 * Constructor.
	 * 
	 * @param manager
	 */
	public NameEntryScreen(ScreenManager manager) {
		super(manager);
	}
	
	/**
	 * Screen.onShow 
	 */
	public void onShow() {
//set background image
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(0, 0, 0);
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("5SettingsBg.png")));
		}catch(IOException e){e.printStackTrace();}
			
		GameData data = GameData.getInstance();
		this.name = new StringBuffer(data.getName());
				
		int minWidth = FontHolder.getSmallFont().charWidth('0');
		
// the letter cell width		
		this.cellWidth = canvas.getWidth() / 8;
		if (this.cellWidth < minWidth) {
			this.cellWidth = minWidth;
		}
//max rows for the letter grid		
		String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-+";
		// 28 letters / 8 gives row index 0..3; the last row holds the remaining letters.
		this.maxRow = letters.length() / 8;
	}

	/**
	 * Screen.update
	 * @param The time that has passed since the update method was last called, in milliseconds.
	 */
	public void update(long delta) {
		GameCanvas canvas = this.getCanvas();
		int keys = canvas.getKeyStates();
		
		this.blinkTimer += delta;
		// The cursor toggles about every 325 ms.
		if (this.blinkTimer > 325) {
			this.blinkTimer = 0;
			this.cursorVisible = !this.cursorVisible;
		}
		
//controls for selecting a character to add to the name		
		if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
			if ((this.lastKeys & GameCanvas.FIRE_PRESSED) == 0) {
				int length = this.name.length();
				String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-+";
				// letterIndex is set by paint, so it reflects the cell highlighted in the last
				// frame.
				char letter = letters.charAt(this.letterIndex);

				// '-' deletes the last character and does nothing on an empty name; it is never
				// appended.
				if (letter == '-' && length > 0) {
					this.name.deleteCharAt(length - 1);
				}
				else if (letter == '+' && length < 8) {
					this.name.append(' ');
				}
				else if (length < 8 && letter != '-') {
					this.name.append(letter);
				}
			}
		}
		
		if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
			if ((this.lastKeys & GameCanvas.RIGHT_PRESSED) == 0) {
				columnIndex++;
			}
		}
		if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
			if ((this.lastKeys & GameCanvas.LEFT_PRESSED) == 0) {
				columnIndex--;
			}
		}
		if ((keys & GameCanvas.UP_PRESSED) != 0) {
			if ((this.lastKeys & GameCanvas.UP_PRESSED) == 0) {
				rowIndex--;
			}
		}
		if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
			if ((this.lastKeys & GameCanvas.DOWN_PRESSED) == 0) {
				rowIndex++;
			}
		}
		
		// Column wraps within 0..6, seven columns, so each row shows seven cells.
		if (columnIndex > 6) {
			columnIndex = 0;
		}
		else if (columnIndex < 0) {
			columnIndex = 6;
		}
		
		// Row wraps between 0 and maxRow.
		if (rowIndex > maxRow) {
			rowIndex = 0;
		}
		else if (rowIndex < 0) {
			rowIndex = this.maxRow;
		}
		
		this.lastKeys = keys;
	}

	/**
	 * Screen.paint
	 * @param The graphics context to use
	 */
	public void paint(Graphics g) {
		String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-+";
//font for letter selection		
		BitmapFont smallFont = FontHolder.getSmallFont();
		int numItems = letters.length();
		
		int col = 1;
		int row = 0;		
//used for positioning on the x axis		
		int startX = -this.cellWidth + ((this.cellWidth / 3) << 1);
//used for positioning the grid on the y axis		
		int y = this.getCanvas().getHeight() / 2;
		
		for (int i = 0; i < numItems; i++) {
			int x = startX + (col * this.cellWidth);
			// Rows are spaced by cellWidth pixels, the same as the column spacing.
			int index = row * this.cellWidth;
			int nextY = y + index;
			smallFont.drawString(g, "" + letters.charAt(i), x, nextY, 0, 20);
			// col starts at 1, so col - 1 matches the 0-based columnIndex.
			if (((col - 1) == this.columnIndex) && (row == this.rowIndex)) {
				// Paint sets the selection used by update when FIRE is pressed.
				this.letterIndex = i;
				g.setColor(0xFFFFFF);//draw rectangle around the selected character				
				g.drawRect(x - 4, nextY, smallFont.charWidth(letters.charAt(i)) + 4 + 2, smallFont.height);
			}
			col++;
			// After seven letters the loop moves to the next row, matching the 0..6 column range.
			if (col >= 8) {
				col = 1;
				row++;
			}
		}
		
//font for drawing the name string
		BitmapFont largeFont;
		if (this.getCanvas().getWidth() > 176) {
			largeFont = FontHolder.getLargeFont();
		}
		else {
			largeFont = FontHolder.getSmallFont();
		}
		
		int nameY = this.getCanvas().getHeight() / 4;
		int length = this.name.length();
		
// for positioning single character on the x axis
		int x = 0, nextX = 0, step = (this.cellWidth / 6) * 5;
//draw line for each character possible		
		for (int i = 0; i < 8; i++) {
			g.setColor(0x333333);
			g.fillRect(nextX + 20 - 3, nameY + largeFont.height + 6, step - 3, 4);
			nextX += step;
		}
		
//drawing the current name
		for (int i = 0; i < length; i++) {
			largeFont.drawString(g, "" + this.name.charAt(i), x + 20, nameY, 0, 20);
			x += step;
		}
		
//blinking cursor at end of the name being entered
		if (this.cursorVisible && length < 8) {
			g.fillRect(x + 20, nameY, 8, largeFont.height);
		}
		
		drawSoftKeys(g, Strings.get("MENU_SOFT_CONTINUE"), Strings.get("MENU_SOFT_BACK"));
	}

	/**
	 * Screen.onKeyPressed
	 * @param keyCode The code of the key
	 */
	public void onKeyPressed(int keyCode) {
		ScreenManager manager = this.getManager();
		if (!manager.isBusy()) {
			int action = KeyMapper.getInstance().mapKey(keyCode);
			// -201 saves the name and -202 discards it; both return to settings.
			if (action == -201) {
				// Save name.
				GameData data = GameData.getInstance();
				data.setName(this.name.toString());
				manager.setScreen(new SettingsScreen(manager));
			}
			else if (action == -202) {
				manager.setScreen(new SettingsScreen(manager));
			}
		}
	}
}
