package unnamed;

import com.novasa.alarmgames.GameData;

/*
 * Updates the high score list with the saved scores.
 */
final class ReloadSavedItem extends MenuItem {

    private HighScoreScreen owner;

    ReloadSavedItem(HighScoreScreen highScoreScreen, String label) {
        super(label);
        this.owner = highScoreScreen;
    }

    public final void activate() {
        GameData gameData = GameData.getInstance();
        HighScoreScreen.setEasyScores(owner, gameData.getScores(false, 0));
        HighScoreScreen.setMediumScores(owner, gameData.getScores(false, 1));
        HighScoreScreen.setHardScores(owner, gameData.getScores(false, 2));
        // Refresh runs after all three lists are set, so the display is rebuilt from a consistent
        // set.
        HighScoreScreen.refreshScores(owner);
        HighScoreScreen.setTraining(owner, false);
    }
}
