/*
 * Menu item that reads its alarm set screen's difficulty flag through the static accessor and
 * writes back the opposite value.
 */
package unnamed;

/*
 * Toggles the owner's difficulty flag.
 */
final class AlarmDifficultyItem extends MenuItem {

    private AlarmSetScreen owner;

    AlarmDifficultyItem(AlarmSetScreen alarmSetScreen, String label) {
        super(label);
        this.owner = alarmSetScreen;
    }

    public final void activate() {
        AlarmSetScreen.setDifficultyEnabled(owner, !AlarmSetScreen.isDifficultyEnabled(owner));
    }
}
