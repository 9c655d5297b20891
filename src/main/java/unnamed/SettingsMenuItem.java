package unnamed;

/**
 * A menu item that opens a go to the submenu
 * for the settings.
 */
final class SettingsMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	SettingsMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Does nothing while the manager is busy, so an ongoing transition is kept.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new SettingsScreen(manager));
		}
	}
}
