/*
 * Menu item that opens a new name entry screen through its settings screen's manager, only while
 * the manager is not busy.
 */
package unnamed;

/*
 * Brings the user to the name entry screen.
 */
final class NameMenuItem extends MenuItem {

    private SettingsScreen owner;

    NameMenuItem(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void activate() {
        ScreenManager manager = this.owner.getManager();

        if (!manager.isBusy()) {
            manager.setScreen(new NameEntryScreen(manager));
        }
    }
}
