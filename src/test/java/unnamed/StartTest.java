package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertNull;

public class StartTest
{
	@Test
	public void startReachesTheMenuWhoseItemsOpenTheirScreensAndExitQuits() throws Exception
	{
		Phone.start();
		Phone.choose(5);
		Phone.waitFor(AboutScreen.class);
		Phone.press(Phone.SELECT);
		Phone.waitFor(MainMenuScreen.class);
		Phone.choose(6);
		Thread.sleep(500);
		assertNull("the game's canvas is gone", Phone.screen());
	}
}
