/*
 * Menu item that loads the three score lists into its high score screen, refreshes the display and
 * clears the screen's training flag.
 */
package unnamed;

import com.novasa.alarmgames.GameData;

/*
 * Shows the alarm game's times in the high score list.
 */
final class AlarmScoresItem extends MenuItem {

    private HighScoreScreen owner;

    AlarmScoresItem(HighScoreScreen highScoreScreen, String label) {
        super(label);
        this.owner = highScoreScreen;
    }

    public final void activate() {
        GameData gameData = GameData.getInstance();
        // Difficulty indices 0, 1 and 2 are fetched with false as the first flag; the training
        // item fetches the same three with true.
        HighScoreScreen.setEasyScores(owner, gameData.getScores(false, 0));
        HighScoreScreen.setMediumScores(owner, gameData.getScores(false, 1));
        HighScoreScreen.setHardScores(owner, gameData.getScores(false, 2));
        // All three lists are stored before refreshScores runs, so the refresh works on the new
        // set.
        HighScoreScreen.refreshScores(owner);
        HighScoreScreen.setTraining(owner, false);
    }
}
