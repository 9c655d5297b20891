package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;

/**
 * The main menu screen, with such options such alarm, help, quit etc. 
 */
public final class MainMenuScreen extends Screen {
	private ScrollingMenu menu;
	private int lastKeys;
	
	/**
	 * Constructor.
	 * @param manager The screen manager
	 */
	public MainMenuScreen(ScreenManager manager) {
		super(manager);		
	}

	/**
	 * Screen.onShow
	 */
	public void onShow() {
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(90, 84, 4);
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("2MenuBg.png")));
		}catch(IOException e){e.printStackTrace();}

//Menu Options add menu		
		this.menu = new ScrollingMenu(canvas.getHeight());
		// Menu order here is the order shown on screen.
		this.menu.addItem(new AlarmMenuItem(this, Strings.get("MENU_ALARM")));
		this.menu.addItem(new InstructionsMenuItem(this, Strings.get("MENU_INSTRUCTIONS")));
		this.menu.addItem(new TrainingMenuItem(this, Strings.get("MENU_TRAINING")));
		this.menu.addItem(new SettingsMenuItem(this, Strings.get("MENU_SETTINGS")));
		this.menu.addItem(new HighscoresMenuItem(this, Strings.get("MENU_HIGHSCORES")));
		this.menu.addItem(new AboutMenuItem(this, Strings.get("MENU_ABOUT")));
		this.menu.addItem(new ExitMenuItem(this, Strings.get("MENU_EXIT")));
	}

	/**
	 * Screen.update controls key reactions within the menu and calls the selected menu item if fire is pressed
	 * @param delta The time that has passed since the last update, in milliseconds.
	 */
	public void update(long delta) {
		GameCanvas canvas = this.getCanvas();
		int keys = canvas.getKeyStates();
		// Activation happens on release of FIRE, so holding the key triggers the selected item
		// once.
		if ((keys & GameCanvas.FIRE_PRESSED) == 0 && (this.lastKeys & GameCanvas.FIRE_PRESSED) != 0) {
			ScreenManager manager = this.getManager();
			if (!manager.isBusy()) {
				// This runs before the null check on menu, so it assumes onShow has run.
				menu.getSelected().activate();
			}
		}
		
		if (this.menu != null) {
			this.menu.setKeyState(keys);
			this.menu.update(delta);
		}
		
		// Kept for edge detection in the next update.
		this.lastKeys = keys;
	}

	/**
	 * Screen.paint
	 * @param g The graphics context to use
	 */
	public void paint(Graphics g) {
// The menu behind all the graphical elements
		if (this.menu != null) {
			this.menu.paint(g);
		}		
	}

	/**
	 * Screen.onHide
	 */
	public void onHide() {
		// Clearing and nulling the menu lets a later onShow rebuild it from scratch.
		if (this.menu != null) {
			this.menu.clear();
			this.menu = null;
		}
	}
}
