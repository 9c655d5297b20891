package unnamed;

/**
 * A Menu item that opens the Instructions screen 
 * 
 */
final class InstructionsMenuItem extends MenuItem {
	private MainMenuScreen menu;

	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	InstructionsMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Does nothing while the manager is busy, leaving the current transition in place.
		ScreenManager manager = this.menu.getManager();
		if (!manager.isBusy()) {
			manager.setScreen(new InstructionsScreen(manager));
		}
	}
}
