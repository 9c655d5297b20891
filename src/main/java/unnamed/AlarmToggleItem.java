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
        boolean active = owner.isActive();
        owner.setActive(!active);
        owner.selectHours(true);
        owner.clearTyping(false);
        GameData data = GameData.getInstance();
        data.setHours(owner.getHours());
        data.setMinutes(owner.getMinutes());
    }
}
