/*
 * Splash screen that shows the loading image and, once more than 3.5 seconds have passed, opens
 * the main menu. The fire key skips the wait. If the manager is busy, the switch is tried again on
 * each later update.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;

public final class SplashScreen extends Screen {

    private long elapsed = 0L;

    public SplashScreen(ScreenManager screenManager) {
        super(screenManager);
    }

    public final void onShow() {
        AlarmCanvas splashcanvas = getCanvas();
        splashcanvas.setBackgroundColor(0, 0, 0);
        try {
            Image background = Image.createImage(Resources.getImagePath("1LoadScreen.png"));
            splashcanvas.setBackgroundImage(background);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void update(long delta) {
        GameCanvas screenCanvas = getCanvas();
        elapsed += delta;
        if (elapsed > 3500L) {
            ScreenManager manager = this.getManager();
            if (!manager.isBusy()) {
                manager.setScreen(new MainMenuScreen(manager));
            }
        }
        if ((screenCanvas.getKeyStates() & GameCanvas.FIRE_PRESSED) != 0) {
            // 3501 is past the 3500 limit, so the next update switches screens.
            elapsed = 3501L;
        }
    }
}
