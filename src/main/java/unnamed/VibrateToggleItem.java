package unnamed;

/**
 * Despite the class name, this toggles the owner's difficulty editing mode.
 */
final class VibrateToggleItem extends MenuItem {

    private SettingsScreen owner;

    VibrateToggleItem(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void activate() {
        // Toggle editing mode.
        owner.setDifficultyEditing(!owner.isDifficultyEditing());
    }
}
