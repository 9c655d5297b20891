package unnamed;

/*
 * Brings the user back to the main menu.
 */
final class HighScoreBackItem extends MenuItem {

    private HighScoreScreen owner;

    HighScoreBackItem(HighScoreScreen highScoreScreen, String label) {
        super(label);
        this.owner = highScoreScreen;
    }

    public final void activate() {
        ScreenManager manager = owner.getManager();
        // A press while a switch is pending does nothing, so the queued screen stays.
        if (!manager.isBusy()) {
            manager.setScreen(new MainMenuScreen(manager));
        }
    }
}
