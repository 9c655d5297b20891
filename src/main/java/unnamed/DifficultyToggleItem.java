package unnamed;

/**
 * Toggles the owner's difficulty editing mode.
 */
final class DifficultyToggleItem extends MenuItem {

    private SettingsScreen owner;

    DifficultyToggleItem(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    /**
     * Only the editing flag changes. This item saves nothing.
     */
    public final void activate() {
        // Toggle editing mode.
        owner.setDifficultyEditing(!owner.isDifficultyEditing());
    }
}
