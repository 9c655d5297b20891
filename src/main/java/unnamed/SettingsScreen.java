/*
 * Lets the player edit name, difficulty, language and volume through a scrolling menu, and draws
 * the value of the selected setting below it. onShow builds the menu and loads the stored language
 * and difficulty from GameData. update passes keys to the menu, activates the selected item when
 * fire is released, and on a left or right release steps the selected setting, but only if that
 * setting's editing flag is on. Within this class the editing flags change only through the public
 * setters. paint draws the menu and then the selected setting's value with arrows, and onHide
 * saves GameData so that difficulty and volume changes persist.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

/**
 * Settings.
 */
public final class SettingsScreen extends Screen {
	private ScrollingMenu menu;
	private int lastKeys;
	/**
	 * Working copy of the difficulty, 0 to 2. It is loaded in onShow and written back to GameData
	 * on every change, so it always matches the stored value.
	 */
	private int difficulty;
	/**
	 * Item references are kept so that update and paint can tell which setting is selected by
	 * comparing identity with the menu's selection.
	 */
	private MenuItem nameItem;
	private MenuItem backItem;
	private MenuItem difficultyItem;
	private MenuItem languageItem;
	private MenuItem volumeItem;
	/**
	 * While a flag is false, left and right do nothing to that setting and no arrows are drawn for
	 * it.
	 */
	private boolean difficultyEditing;
	private boolean languageEditing;
	private boolean volumeEditing;
	
	/**
	 * Index into both arrays below, kept between 0 and languageCodes.length - 1. This class
	 * changes it only locally and does not write it to GameData.
	 */
	private int languageIndex;
	/**
	 * The two arrays are parallel: languageNames[i] is the display text for languageCodes[i].
	 */
	private static final String[] languageCodes = new String[] { "en_GB", "de_DE" };
	private static final String[] languageNames = new String[] { "English", "German" };

	
	/**
	 * Constructor.
	 * @param manager
	 */
	public SettingsScreen(ScreenManager manager) {
		super(manager);
		
		languageIndex = 0;
	}

	/**
	 * Screen.onShow 
	 */
	public void onShow() {
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(0, 0, 0);
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("5SettingsBg.png")));
		}catch(IOException e){e.printStackTrace();}
		
		// The stored code is compared ignoring case, and any code not in the table falls back to
		// index 0.
		String language = GameData.getInstance().getLanguage();
		if(language.equalsIgnoreCase(languageCodes[0])) {
			languageIndex = 0;
		}
		else if (language.equalsIgnoreCase(languageCodes[1])) {
			languageIndex = 1;
		}
		else {
			languageIndex = 0;
		}
		// Start editing from the stored difficulty
		difficulty = GameData.getInstance().getDifficulty();
		// The order of addItem calls sets the on-screen order: name, difficulty, language, volume,
		// back.
		menu = new ScrollingMenu(canvas.getHeight());
		nameItem = new NameMenuItem(this, Strings.get("MENU_SETTINGS_NAME"));
		menu.addItem(nameItem);
		difficultyItem = new DifficultyToggleItem(this, Strings.get("MENU_ALARM_DIFFICULTY"));
		menu.addItem(difficultyItem);
		languageItem = new LanguageItem(this, Strings.get("MENU_SETTINGS_LANGUAGE"));
		menu.addItem(languageItem);
			volumeItem = new VolumeToggleItem(this, "Volume");
		menu.addItem(volumeItem);
		backItem = new MainMenuItem(this, Strings.get("MENU_BACK"));
		menu.addItem(backItem);
	}

	/**
	 * Screen.update
	 * @param delta
	 */
	public void update(long delta) {
		GameCanvas canvas = this.getCanvas();
		int keys = canvas.getKeyStates();
		// Acts on the release of fire, when fire is set in lastKeys but clear now, so holding the
		// key activates the item only once.
		if ((keys & GameCanvas.FIRE_PRESSED) == 0 && (this.lastKeys & GameCanvas.FIRE_PRESSED) != 0) {
			ScreenManager manager = this.getManager();
			if (!manager.isBusy()) {
				menu.getSelected().activate();
			}
		}
		
		if (this.menu != null) {
			this.menu.setKeyState(keys);
			this.menu.update(delta);

			MenuItem item = this.menu.getSelected();
			
			// If left and right are both released in the same frame, this counts as right, because
			// the right check runs second and sets direction.
			boolean kRelease = false;
			boolean direction = false;
			
			if ((keys & GameCanvas.LEFT_PRESSED) == 0 && (this.lastKeys & GameCanvas.LEFT_PRESSED) != 0) {
				kRelease = true;
			}
			if ((keys & GameCanvas.RIGHT_PRESSED) == 0 && (this.lastKeys & GameCanvas.RIGHT_PRESSED) != 0) {
				kRelease = true;
				direction = true;
			}
			
			if (kRelease) {
				GameData data = GameData.getInstance();
				
				if (item == this.difficultyItem) {//used to cycle between options
					if(this.difficultyEditing) {
						// Steps by one and clamps to 0..2. At 2, a right release adds 0 and a left
						// release gives 1. At 0, a left release adds 0.
						difficulty += (direction ? (difficulty < 2 ? 1 : 0) : (difficulty > 0 ? -1 : 0));
						data.setDifficulty(difficulty);
					}
				}
				else if (item == this.languageItem) {//used to cycle between options
					if(this.languageEditing) {
						// Moves one step and clamps to the array bounds; with two languages, a
						// right release at index 1 stays at 1.
						languageIndex += (direction ? 1 : -1);
						if(languageIndex < 0)
							languageIndex = 0;
						else if(languageIndex > languageCodes.length - 1)
							languageIndex = languageCodes.length - 1;
					}
				}
				else if (item == this.volumeItem) {
					if(this.volumeEditing) {
						int volume = GameData.getInstance().getVolume();
						// Volume is clamped to 0..10 the same way: 10 plus a right release stays
						// 10, and 0 plus a left release stays 0.
						GameData.getInstance().setVolume(volume + (direction ? (volume < 10 ? 1 : 0) : (volume > 0 ? -1 : 0)));
					}
				}
			}
		}
		
		this.lastKeys = keys;
	}

	/**
	 * Screen.paint
	 * @param g
	 */
	public void paint(Graphics g) {
		MenuItem selected = null;
		if (this.menu != null) {
			this.menu.paint(g);
			selected = this.menu.getSelected();
		}		
		if (selected != null) {
			BitmapFont largeFont = FontHolder.getLargeFont();
			BitmapFont largeShadow = FontHolder.getLargeShadowFont();
			if (selected == this.difficultyItem) {//changes the difficulty info depending on level set
				// Reads the stored difficulty, which update keeps in step with the field. Any
				// value other than 0 or 2 shows the medium text.
				int difficulty = GameData.getInstance().getDifficulty();
				String diffString = null;
				switch (difficulty) {
					case 0:
						diffString = Strings.get("GAME_DIFFICULTY_EASY_SLEEP");
						break;
					case 2:
						diffString = Strings.get("GAME_DIFFICULTY_HARD_SLEEP");
						break;
					default:
						diffString = Strings.get("GAME_DIFFICULTY_MEDIUM_SLEEP");
						break;
				}
				BitmapFont smallFont = FontHolder.getSmallFont();
				BitmapFont smallShadow = FontHolder.getSmallShadowFont();
				int strWidth = smallFont.stringWidth(diffString);
				int x = this.getCanvas().getWidth() / 2;
				int y = this.getCanvas().getHeight() / 3;
				smallShadow.drawString(g, diffString, x + 1, y + 1, 0, 3);
				smallFont.drawString(g, diffString, x, y, 0, 3);
				
				if (this.difficultyEditing) {
					// Arrows sit 10 pixels outside each end of the centred text. The left arrow
					// appears only above 0 and the right arrow only below 2, so they show which
					// way a step can still go.
					SettingsScreen.drawArrows(g, x - (strWidth / 2) - 10, y, x + (strWidth / 2) + 10, y, 8, 10, difficulty > 0, difficulty < 2);
				}
			}
			else if (selected == this.languageItem) {//changes the language info depending on level set
				String str = languageNames[languageIndex];
				int strWidth = largeFont.stringWidth(str);
				int x = this.getCanvas().getWidth() / 2;
				int y = this.getCanvas().getHeight() / 3;
				largeShadow.drawString(g, str, x + 1, y + 1, 0, 3);
				largeFont.drawString(g, str, x, y, 0, 3);
				
				if (this.languageEditing) {
					SettingsScreen.drawArrows(g, x - (strWidth / 2) - 10, y, x + (strWidth / 2) + 10, y, 8, 10, languageIndex > 0, languageIndex < languageCodes.length - 1);
				}
			}
			else if (selected == this.volumeItem) {
				int volume = GameData.getInstance().getVolume();
				// Ten bars of 8 pixels with 2-pixel gaps span 98 pixels (9 × 10 + 8), so starting
				// 49 pixels left of centre centres the row of bars.
				int x = this.getCanvas().getWidth() / 2 - 49;
				int y = this.getCanvas().getHeight() / 3;
				int startX = x;
				int width = 8;
				int spacing = 2;
				int height = 12;
				for(int i = 0; i < 10; i++) {
					// Bars before the volume count are white and the rest grey, so volume 3 lights
					// the first three bars.
					if(i < volume) {
						g.setColor(0xFFFFFF);
					}
					else {
						g.setColor(0xA8A8A8);
					}
					g.fillRect(x, y, width, height);
					x += width + spacing;
				}
				if (this.volumeEditing) {
					// y + 6 is the middle of the 12-pixel bars. The right arrow sits at startX +
					// 106, 8 pixels past the last bar's end at startX + 98, mirroring the left
					// arrow at startX - 8.
					SettingsScreen.drawArrows(g, startX - 2 * 4, y + 6, startX + 5 * 20 - 2 + 8, y + 6, 8, 12, volume > 0, volume < 10);
				}
			}
		}
	}

	private static void drawArrows(Graphics g, int left, int ly, int right, int ry, int space, int height, boolean drawLeft, boolean drawRight) {
		// Each triangle is 8 pixels wide, centred on the given x, and height pixels tall, centred
		// on the given y; height 10 gives 5 above and 5 below. The left triangle points left and
		// the right one points right.
		int half = height / 2;
		g.setColor(0xFFFFFF);
		if (drawLeft) {
			g.fillTriangle(left - 4, ly, left + 4, ly - half, left + 4, ly + half);
		}
		if (drawRight) {
			g.fillTriangle(right - 4, ry - half, right + 4, ry, right - 4, ry + half);
		}
	}
	
	

	/**
	 * Screen.onHide
	 */
	public void onHide() {
		// Saving here is what persists the difficulty and volume changes made while the screen was
		// shown.
		GameData.getInstance().save();
		if (this.menu != null) {
			this.menu.clear();
			this.menu = null;
		}
	}
	
	public boolean isDifficultyEditing() {
		return this.difficultyEditing;
	}

	public void setDifficultyEditing(boolean editing) {
		this.difficultyEditing = editing;
	}

	public boolean isLanguageEditing() {
		return this.languageEditing;
	}

	public void setLanguageEditing(boolean editing) {
		this.languageEditing = editing;
	}

	public boolean isVolumeEditing() {
		return this.volumeEditing;
	}

	public void setVolumeEditing(boolean editing) {
		this.volumeEditing = editing;
	}

	public String[] getLanguageCodes() {
		return languageCodes;
	}

	public int getLanguageIndex() {
		return this.languageIndex;
	}

	public MenuItem getNameItem() {
		return this.nameItem;
	}

	public MenuItem getDifficultyItem() {
		return this.difficultyItem;
	}

	public MenuItem getLanguageItem() {
		return this.languageItem;
	}

	public MenuItem getBackItem() {
		return this.backItem;
	}
}
