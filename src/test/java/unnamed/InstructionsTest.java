/*
 * Walks the five instruction pages: left soft and select go forward, right soft goes back, and
 * moving before page 0 or past page 4 returns to the main menu.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InstructionsTest
{
	private static int page(Screen screen) throws Exception
	{
		return ((Integer) Phone.get(screen, "pageIndex")).intValue();
	}

	@Test
	public void softKeysPageThroughFivePagesAndLeaveAtEitherEnd() throws Exception
	{
		Phone.start();
		Phone.choose(1);
		Screen help = Phone.waitFor(InstructionsScreen.class);
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.SELECT);
		assertEquals(2, page(help));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, page(help));
		// From page 1, one right soft reaches page 0 and the next leaves.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(MainMenuScreen.class);

		Phone.choose(1);
		help = Phone.waitFor(InstructionsScreen.class);
		for (int i = 0; i < 4; i++)
			Phone.press(Phone.LEFT_SOFT);
		assertEquals(4, page(help));
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(MainMenuScreen.class);
	}
}
