/*
 * Menu item that flips the alarm set screen's active flag and calls startEditingHours(true) and
 * stopTyping(false) on it. It then copies the screen's hours and minutes into the shared game
 * data.
 */
package unnamed;

import com.novasa.alarmgames.GameData;

/*
 * Enables or disables the alarm and stores the alarm time.
 */
final class AlarmToggleItem extends MenuItem {

    private AlarmSetScreen owner;

    AlarmToggleItem(AlarmSetScreen alarmSetScreen, String label) {
        super(label);
        this.owner = alarmSetScreen;
    }

    public final void activate() {
        boolean active = AlarmSetScreen.isActive(owner);
        AlarmSetScreen.setActive(owner, !active);
        AlarmSetScreen.startEditingHours(owner, true);
        AlarmSetScreen.stopTyping(owner, false);
        // The time is written on every activation, whether the toggle turned the alarm on or off.
        GameData data = GameData.getInstance();
        data.setHours(AlarmSetScreen.getHours(owner));
        data.setMinutes(AlarmSetScreen.getMinutes(owner));
    }
}
