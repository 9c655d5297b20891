/*
 * Menu item that loads the three score lists into its high score screen, refreshes the display and
 * sets the screen's training flag.
 */
package unnamed;

import com.novasa.alarmgames.GameData;

/*
 * Shows the training times in the high score list.
 */
final class TrainingScoresItem extends MenuItem {

    private HighScoreScreen owner;

    TrainingScoresItem(HighScoreScreen highScoreScreen, String label) {
        super(label);
        this.owner = highScoreScreen;
    }

    public final void activate() {
        GameData gameData = GameData.getInstance();
        // Difficulty indices 0, 1 and 2 are fetched with true as the first flag; the alarm scores
        // item uses false for the same three.
        HighScoreScreen.setEasyScores(owner, gameData.getScores(true, 0));
        HighScoreScreen.setMediumScores(owner, gameData.getScores(true, 1));
        HighScoreScreen.setHardScores(owner, gameData.getScores(true, 2));
        HighScoreScreen.refreshScores(owner);
        HighScoreScreen.setTraining(owner, true);
    }
}
