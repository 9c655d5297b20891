/*
 * Menu item that opens a new main menu screen through its about screen's manager. It does nothing
 * while that manager reports busy.
 */
package unnamed;

/*
 * Brings the user back to the main menu.
 */
final class AboutBackItem extends MenuItem {

    private AboutScreen owner;

    AboutBackItem(AboutScreen aboutScreen, String label) {
        super(label);
        this.owner = aboutScreen;
    }

    public final void activate() {
        ScreenManager manager = owner.getManager();
        if (!manager.isBusy()) {
            manager.setScreen(new MainMenuScreen(manager));
        }
    }
}
