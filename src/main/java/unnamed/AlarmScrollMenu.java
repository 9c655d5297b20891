/*
 * Scrolling menu for the alarm set screen that ignores the screen argument and passes only the
 * base y.
 */
package unnamed;

final class AlarmScrollMenu extends ScrollingMenu {

    AlarmScrollMenu(AlarmSetScreen alarmSetScreen, int baseY) {
        super(baseY);
    }
}
