package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest
{
	@Test
	public void startReachesTheMenuAndItsItemsOpenTheirScreens() throws Exception
	{
		Phone.start();
		Phone.choose(5);
		Phone.waitFor(AboutScreen.class);
		Phone.press(Phone.SELECT);
		Phone.waitFor(MainMenuScreen.class);
		Phone.choose(1);
		assertTrue(Phone.waitFor(InstructionsScreen.class) instanceof InstructionsScreen);
	}
}
