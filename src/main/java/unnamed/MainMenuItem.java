/*
 * Menu item that opens a new main menu screen through the settings screen's manager, only while
 * the manager is not busy.
 */
package unnamed;

final class MainMenuItem extends MenuItem {

    private SettingsScreen owner;

    MainMenuItem(SettingsScreen settingsScreen, String label) {
        super(label);
        this.owner = settingsScreen;
    }

    public final void activate() {
        ScreenManager manager = owner.getManager();
        if (!manager.isBusy()) {
            manager.setScreen(new MainMenuScreen(manager));
        }
    }
}
