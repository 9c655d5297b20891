package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest
{
	@Test
	public void startReachesTheMenuWhoseItemsOpenTheirScreensAndExitQuits() throws Exception
	{
		// This calls launch rather than start, because the test needs the splash screen.
		Phone.launch();
		Phone.waitFor(SplashScreen.class);
		Phone.hold(Phone.SELECT, 400);
		Phone.waitFor(MainMenuScreen.class);
		// The pause gives a select held over from the splash time to open a menu item, which the
		// next line checks did not happen.
		Thread.sleep(500);
		assertTrue("select on the splash opens no menu item", Phone.screen() instanceof MainMenuScreen);
		Phone.choose(5);
		Phone.waitFor(AboutScreen.class);
		Phone.press(Phone.SELECT);
		Phone.waitFor(MainMenuScreen.class);
		// The menu reopened with the cursor on item 0, so six downs reach Exit.
		Phone.choose(6);
		Thread.sleep(500);
		assertNull("the game's canvas is gone", Phone.screen());
	}
}
