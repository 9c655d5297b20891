/*
 * Menu item whose activation asks its screen's manager to show the alarm-activated screen.
 */
package unnamed;

/*
 * Brings the user to the "alarm activated" screen.
 */
final class ActivateAlarmItem extends MenuItem {

    private AlarmSetScreen owner;

    ActivateAlarmItem(AlarmSetScreen alarmSetScreen, String label) {
        super(label);
        this.owner = alarmSetScreen;
    }

    public final void activate() {
        ScreenManager manager = owner.getManager();
        // Skipped while a switch is already pending, so repeated presses queue nothing.
        if (!manager.isBusy()) {
            manager.setScreen(new AlarmActivatedScreen(manager));
        }
    }
}
