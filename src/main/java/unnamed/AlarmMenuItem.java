package unnamed;

/**
 * A menu item that opens a go to the submenu
 * designated for the alarm to be set.
 */
final class AlarmMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	AlarmMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Navigation is skipped while the manager is busy, so a transition in progress is not
		// interrupted.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new AlarmSetScreen(manager));
		}
	}
}
