/*
 * Menu item that opens a new main menu screen through the manager of its alarm set screen. It does
 * nothing while the manager is busy.
 */
package unnamed;

/*
 * Brings the user back to the main menu.
 */
final class AlarmBackItem extends MenuItem {

    private AlarmSetScreen owner;

    AlarmBackItem(AlarmSetScreen alarmSetScreen, String label) {
        super(label);
        this.owner = alarmSetScreen;
    }

    public final void activate() {
        ScreenManager manager = owner.getManager();
        if (!manager.isBusy()) {
            manager.setScreen(new MainMenuScreen(manager));
        }
    }
}
