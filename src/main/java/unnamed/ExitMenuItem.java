package unnamed;

/**
 * A simple menu item that quits the application.
 */
final class ExitMenuItem extends MenuItem {
	private MainMenuScreen menu;
	
	/**
	 * Constructor
	 * @param menu The menu that holds the item
	 * @param caption The menu item text
	 */
	ExitMenuItem(MainMenuScreen menu, String caption) {
		super(caption);
		this.menu = menu;
	}
	
	/**
	 * MenuItem.activate
	 */
	public void activate() {
		// Quits at once, with no busy check, unlike the other items.
		this.menu.getCanvas().quit();
	}
}
