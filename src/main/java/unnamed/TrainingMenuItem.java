package unnamed;

/**
 * A menu item that opens a go to the submenu
 * for training.
 */
final class TrainingMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	TrainingMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Ignored while the manager is busy, so an ongoing transition is not replaced.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new TrainingScreen(manager));
		}
	}
}
