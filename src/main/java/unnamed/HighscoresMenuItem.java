package unnamed;

/**
 * A menu item that opens a go to the submenu
 * for the high scores.
 */
final class HighscoresMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	HighscoresMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Skipped while the manager is busy, so a screen change in progress is not replaced.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new HighScoreScreen(manager));
		}
	}
}
