/*
 * Menu item whose activation flips the settings screen's volume editing flag, reading its current
 * value first.
 */
package unnamed;

final class VolumeToggleItem extends MenuItem {

    private SettingsScreen owner;

    VolumeToggleItem(SettingsScreen settingsScreen, String label) {
        super(label);
        this.owner = settingsScreen;
    }

    public final void activate() {
        // Toggle editing mode.
        owner.setVolumeEditing(!owner.isVolumeEditing());
    }
}
