package unnamed;

/**
 * A menu item that opens a go to the submenu
 * for the about screen.
 */
final class AboutMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	AboutMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Ignored while the manager is busy, so a transition in progress is not replaced.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new AboutScreen(manager));
		}
	}
}
