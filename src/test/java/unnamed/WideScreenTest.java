/*
 * Launches the game in a headless emulator on a resizable 220 by 176 display, starts a training
 * round and checks that pausing it creates the pause overlay.
 */
package unnamed;

import org.junit.Test;

import org.microemu.app.Headless;

import static org.junit.Assert.assertNotNull;

public class WideScreenTest
{
	@Test
	public void aRoundStartsOnAScreenWiderThanTall() throws Exception
	{
		// Width comes before height here, so the display is wider than tall.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "220", "176", "com.novasa.alarmgames.AlarmGame" });
		Phone.waitFor(MainMenuScreen.class);
		Phone.choose(2);
		Screen round = Phone.waitFor(TrainingScreen.class);
		Phone.press(Phone.SELECT);
		assertNotNull("paused under the overlay", Phone.get(round, "pauseOverlay"));
	}
}
