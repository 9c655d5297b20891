package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import com.novasa.alarmgames.AlarmCanvas;

/**
 * Thank-you screen shown before the application quits.
 */
public final class ThankYouScreen extends Screen {
	private long elapsed = 0;

	/**
	 * Constructor.
	 * @param manager The screen manager.
	 */
	public ThankYouScreen(ScreenManager manager) {
		super(manager);
	}

	/**
	 * Screen.onShow 
	 */
	public void onShow() {
		AlarmCanvas canvas = this.getCanvas();
		canvas.setBackgroundColor(255, 204, 0);
		try{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("35ThankBg.png")));
		}catch(IOException e){e.printStackTrace();}
	}

	/**
	 * Screen.update 
	 * @param The time that has passed since the update method was last called, in milliseconds.
	 */
	public void update(long delta) {
		GameCanvas canvas = this.getCanvas();
		this.elapsed += delta;
		// Quits once more than 2000 ms have passed since the screen was shown.
		if(this.elapsed > 2000){
			this.getCanvas().quit();
		}
		int keys = canvas.getKeyStates();
		if((keys & GameCanvas.FIRE_PRESSED) != 0) {
			// FIRE forces elapsed past the limit, so the next update quits; it is not a press
			// edge, so holding also works.
			this.elapsed = 2001;
		}
	}
}
