/*
 * Game level that, after a won round, shows the player name, a win message and the score or score
 * board, followed by a snooze prompt. The snooze length is set with up and down keys between 5 and
 * 10 minutes. The yes key stores now plus that length as the alarm time and opens the sleeping
 * screen, and the no key opens the thank-you screen. endLevel resets the level after a loss; after
 * a win it pauses, loads the score list for the current difficulty and inserts the score once.
 * onShow must run before endLevel, because the board it creates is needed to load scores.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.GameData;

public final class GameScreen extends GameLevel {

    /**
     * Milliseconds since the game ended; update stops adding once this reaches 1000.
     */
    private long elapsed = 0L;
    private ScoreBoard scoreBoard;
    private long score;
    /**
     * True when the board reports finished after prepare; paint then draws the board instead of
     * the plain score.
     */
    private boolean scoreBoardShown = false;
    /**
     * Key state from the previous update, used to act only on the frame a key goes down.
     */
    private int lastKeys;
    /**
     * Set once endLevel has filled the board and inserted the score, so this runs only once per
     * round; reset clears it.
     */
    private boolean loaded = false;
    private int snoozeMinutes = 6;
    /**
     * Set by the first key press on this screen; until then setPaused has no effect.
     */
    private boolean active;

    public GameScreen(ScreenManager screenManager) {
        super(screenManager);
    }

    protected final void reset() {
        super.reset();
        elapsed = 0L;
        scoreBoardShown = false;
        loaded = false;
    }

    public final void onShow() {
        super.onShow();
        Displayable displayable = getCanvas();
        // The third argument is half the canvas height less twice the title font height, for
        // example 160 - 32 = 128 on a 320 pixel canvas with a 16 pixel font.
        scoreBoard = new ScoreBoard(displayable.getWidth(), displayable.getHeight(),
            displayable.getHeight() / 2 - (FontHolder.getTitleFont().getHeight() << 1));
        scoreBoard.init();
    }

    public final void paint(Graphics graphics) {
        super.paint(graphics);
        // The end screen appears only when the game is won. endLevel also uses isWon as the
        // condition for a finished game.
        if (isGameOver() && isWon()) {
            String wonGame = Strings.get("GAME_WON");
            String playerName = GameData.getInstance().getName();
            int headerX = getCanvas().getWidth() / 2;
            // The header starts one small line above a sixth of the height; when a name is drawn,
            // the win text moves one line lower.
            int headerY = getCanvas().getHeight() / 6 - FontHolder.getSmallFont().height;

            if (playerName != null) {
                FontHolder.getSmallFont().drawString(graphics, playerName, headerX, headerY, 0,
                    Graphics.HCENTER | Graphics.VCENTER);
                headerY += FontHolder.getSmallFont().height;
            }

            if (wonGame != null) {
                FontHolder.getSmallFont().drawString(graphics, wonGame, headerX, headerY, 0,
                    Graphics.HCENTER | Graphics.VCENTER);
            }

            // Score content waits one second after the end and until the score board is loaded. A
            // board that shows a new place replaces the plain score.
            if (elapsed >= 1000L && loaded) {
                if (scoreBoard != null && scoreBoardShown) {
                    scoreBoard.paint(graphics);
                } else {
                    Displayable displayable = getCanvas();
                    Font font = FontHolder.getTitleFont();
                    graphics.setFont(font);
                    graphics.setColor(0x0FFFFF00);
                    String scoreString = score + "";
                    int textWidth = font.stringWidth(scoreString);
                    int fontHeight = font.getHeight();
                    int drawX = displayable.getWidth() / 2;
                    int drawY = displayable.getHeight() / 2;

                    FontHolder.getSmallFont().drawString(graphics, "YOUR SCORE",
                        drawX, drawY - FontHolder.getSmallFont().height / 2 - fontHeight, 0,
                        Graphics.HCENTER | Graphics.VCENTER);


                    graphics.drawString(scoreString, drawX - textWidth / 2, drawY - fontHeight / 2,
                        Graphics.TOP | Graphics.LEFT);
                }
            }


            String snoozeNum = snoozeMinutes + " minutes?";

            Displayable displayable = getCanvas();
            String title = Strings.get("GAME_NON_TRAINING_SNOOZE");
            int centerX = displayable.getWidth() / 2;
            // The prompt sits at two thirds of the height less half a large line, for example 212
            // - 10 = 202 on a 320 pixel canvas.
            int baseY = ((displayable.getHeight() / 3) << 1) - FontHolder.getLargeFont().height / 2;
            if (title != null) {
                FontHolder.getLargeFont().drawString(graphics, title, centerX, baseY, 0, Graphics.HCENTER | Graphics.VCENTER);
                // After the title, the minutes line moves down two small lines less a third of
                // one.
                baseY += FontHolder.getSmallFont().height << 1;
                baseY -= FontHolder.getSmallFont().height / 3;
            }

            if (snoozeNum != null) {
                FontHolder.getSmallFont().drawString(graphics, snoozeNum, centerX, baseY, 0, Graphics.HCENTER | Graphics.VCENTER);
            }


            // Arrows above and below the minutes line.
            int triangleY = baseY;
            // The up arrow sits half a small line plus 4 pixels above the minutes line, and the
            // down arrow sits the same distance below it.
            baseY = baseY - (FontHolder.getSmallFont().height / 2) - 4;
            triangleY += FontHolder.getSmallFont().height / 2 + 4;
            // Arrows appear only while a step in that direction is still possible, which matches
            // the 5 to 10 clamp in update.
            boolean up = snoozeMinutes < 10;
            boolean canDecrement = snoozeMinutes > 5;
            int height = 8;
            int margin = 12;
            graphics.setColor(0xc5c5c5);

            if (up) {
                graphics.fillTriangle(centerX - (margin >> 1), baseY + (height >> 1), centerX, baseY - (height >> 1), centerX + (margin >> 1), baseY + (height >> 1));
            }

            if (canDecrement) {
                graphics.fillTriangle(centerX - (margin >> 1), triangleY - (height >> 1), centerX + (margin >> 1), triangleY - (height >> 1), centerX, triangleY + (height >> 1));
            }

            drawSoftKeys(graphics,
                Strings.get("GAME_NON_TRAINING_SOFT_YES"),
                Strings.get("GAME_NON_TRAINING_SOFT_NO"));
        }
    }

    /**
     * Pausing is ignored until the first key press sets active.
     */
    public final void setPaused(boolean paused) {
        if (active) {
            super.setPaused(paused);
        }
    }

    /**
     * End-screen keys are handled only while paused and over. Codes -201 and 225 take the snooze
     * branch and -202 the decline branch.
     */
    public final void onKeyPressed(int key) {
        if (isPaused()) {
            if (isGameOver()) {
                KeyMapper mapper = KeyMapper.getInstance();
                int code = mapper.mapKey(key);
                ScreenManager manager = getManager();
                if ((code == -201 || code == 225)) {
                    int minutes = snoozeMinutes;

                    GameData gameData = GameData.getInstance();
                    Calendar time = Calendar.getInstance();
                    int hours = time.get(Calendar.HOUR_OF_DAY);
                    int minutes2 = time.get(Calendar.MINUTE);

                    int hourToUpdate = hours;
                    // Snooze time is now plus the chosen minutes, with a carry into the hour. For
                    // example, 7:58 plus 6 gives 8:04. The hour wraps, so 23:58 plus 6 gives
                    // 0:04.
                    int minuteToUpdate = minutes2 + minutes;
                    if (minuteToUpdate >= 60) {
                        hourToUpdate = (hours + 1) % 24;
                        if (minuteToUpdate == 60) {
                            minuteToUpdate = 0;
                        } else {
                            // This equals the sum minus 60: 58 + 6 gives 6 - 2 = 4. The minutes
                            // are at most 10 and the clock minute at most 59, so one hour carry is
                            // enough.
                            minuteToUpdate = minutes - (60 - minutes2);
                        }
                    }


                    gameData.setHours(hourToUpdate);
                    gameData.setMinutes(minuteToUpdate);

                    // If the manager is busy, the time is already stored but the screen stays
                    // until another key press.
                    if (!manager.isBusy()) {
                        manager.setScreen(new SleepingScreen(manager));
                    }
                } else if (code == -202) {
                    if (!manager.isBusy()) {
                        manager.setScreen(new ThankYouScreen(manager));
                    }
                }
            }
        }
        // The parent sees every key, including end-screen ones; active is set only afterwards, so
        // the first press cannot pause.
        super.onKeyPressed(key);
        active = true;
    }

    public final void update(long delta) {
        super.update(delta);
        GameCanvas displayable = getCanvas();
        int keyStates = displayable.getKeyStates();
        // Changes apply only on the frame a key goes down, so holding a key changes the minutes
        // once; this runs in every state.
        if (((keyStates & GameCanvas.DOWN_PRESSED) != 0) && ((lastKeys & GameCanvas.DOWN_PRESSED) == 0)) {
            this.snoozeMinutes--;
        } else if (((keyStates & GameCanvas.UP_PRESSED) != 0) && ((lastKeys & GameCanvas.UP_PRESSED) == 0)) {
            this.snoozeMinutes++;
        }
        if (this.snoozeMinutes > 10) {
            this.snoozeMinutes = 10;
        } else if (this.snoozeMinutes < 5) {
            this.snoozeMinutes = 5;
        }
        if (isGameOver()) {
            // The board animates only after the one-second delay and only when it was loaded and
            // chosen for display.
            if (elapsed < 1000L) {
                elapsed += delta;
            } else if (loaded && scoreBoard != null && scoreBoardShown) {
                scoreBoard.update(delta);
            }
        }
        // Saved so the next update can detect newly pressed keys.
        lastKeys = keyStates;
    }

    /**
     * Runs when the level ends. If the game is not won the level resets. Otherwise the board is
     * loaded, and the score is inserted and saved once.
     */
    protected final void endLevel() {
        super.endLevel();
        // The score is the elapsed time, which TimeSlots ranks lowest first.
        score = getElapsedTime();
        if (!isWon()) {
            reset();
            return;
        }
        // This goes through the override above, so it pauses only if a key has been pressed on
        // this screen.
        setPaused(true);

        if (!loaded) {
            Thread.yield();

            GameData gameData = GameData.getInstance();
            // The list for the stored difficulty is fetched with the same false flag the alarm
            // scores item uses.
            TimeSlots scoreArray = gameData.getScores(false, gameData.getDifficulty());
            if (scoreBoard != null && scoreArray != null) {
                scoreBoard.setSlots(scoreArray.getSlots());
                scoreBoard.setScore(score);
                // The board is prepared before the score is inserted into the list.
                scoreBoard.prepare();
                scoreBoardShown = scoreBoard.isFinished();

                // insertSlot returns -1 when the time does not place, and the data is saved only
                // when it does.
                boolean savedNew = (scoreArray.insertSlot(score) != -1);
                if (savedNew) {
                    gameData.save();
                }
                // If the board or list is missing, loaded stays false and paint never shows score
                // content.
                loaded = true;
            }
        }
    }
    /**
     * onShow builds a new board whenever the screen is shown again.
     */
    public final void onHide() {
        super.onHide();
        if (scoreBoard != null) {
            scoreBoard = null;
        }
    }
}
