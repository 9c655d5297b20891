package unnamed;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.GameData;

import static org.junit.Assert.fail;

/**
 * Starts the game in MicroEmulator's headless phone, in this JVM, and works its keys.
 */
final class Phone
{
	/**
	 * MicroEmulator's key codes for the arrows, select and soft keys. Digit keys use their
	 * character codes instead.
	 */
	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
	static final int SELECT = -5;
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	private Phone() { }

	/**
	 * Starts the MIDlet and waits for the main menu after the splash screen. Later tests in the same
	 * JVM go on with the running program, from a new main menu.
	 */
	static void start() throws Exception
	{
		// The program stays up for the rest of the JVM, so only the first call launches it. Later
		// calls skip the splash screen.
		if (screen() == null)
			launch();
		else
			canvas().setScreen(new MainMenuScreen(canvas()));
		waitFor(MainMenuScreen.class);
	}

	/** Starts the MIDlet, which opens on the splash screen. */
	static void launch() throws Exception
	{
		// The system class loader lets the tests cast to the program's classes and share its
		// GameData instance.
		Headless.main(new String[] { "--usesystemclassloader", "com.novasa.alarmgames.AlarmGame" });
	}

	static AlarmCanvas canvas()
	{
		return (AlarmCanvas) display().getCurrent();
	}

	private static DisplayAccess display()
	{
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		return access == null ? null : access.getDisplayAccess();
	}

	/** Holds the key for a few frames, then lets it go. */
	static void press(int key) throws InterruptedException
	{
		hold(key, 120);
	}

	static void hold(int key, long millis) throws InterruptedException
	{
		display().keyPressed(key);
		Thread.sleep(millis);
		display().keyReleased(key);
		// The pause after release makes the next press arrive as a separate key.
		Thread.sleep(120);
	}

	static void type(String digits) throws InterruptedException
	{
		for (int i = 0; i < digits.length(); i++)
			press(digits.charAt(i));
	}

	/** Moves down to the menu's item and selects it. */
	static void choose(int item) throws InterruptedException
	{
		// The downs start from the current selection, not from the top.
		for (int i = 0; i < item; i++)
			press(DOWN);
		press(SELECT);
	}

	/** The screen the canvas shows now, or null before it shows one. */
	static Screen screen() throws Exception
	{
		// Before launch there is no MIDlet access. After the game quits, the canvas is no longer
		// current.
		if (display() == null || !(display().getCurrent() instanceof AlarmCanvas))
			return null;
		return (Screen) get(canvas(), "screen");
	}

	/** A private field of the program, read where it is declared in owner's class or above. */
	static Object get(Object owner, String field) throws Exception
	{
		return field(owner.getClass(), field).get(owner);
	}

	private static Field field(Class type, String name) throws NoSuchFieldException
	{
		try
		{
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		}
		catch (NoSuchFieldException e)
		{
			if (type.getSuperclass() == null)
				throw e;
			// Walks up through the superclasses, so fields declared in Screen can be read from any
			// screen.
			return field(type.getSuperclass(), name);
		}
	}

	/** The stored data as a new start of the program reads it from the record store. */
	static GameData reread() throws Exception
	{
		// Clearing the singleton makes getInstance load the stored data again, as a new start
		// would.
		field(GameData.class, "instance").set(null, null);
		return GameData.getInstance();
	}

	/** Hits every digit until the level shown is over, as a fast player would. */
	static void win() throws Exception
	{
		Screen level = screen();
		// Gives up after 40 s, so a round that never ends does not hang the test.
		long end = System.currentTimeMillis() + 40000;
		while (!((Boolean) get(level, "gameOver")).booleanValue() && System.currentTimeMillis() < end)
		{
			// Pressing every digit from 1 to 9 hits whichever target is showing.
			for (int key = '1'; key <= '9'; key++)
			{
				display().keyPressed(key);
				display().keyReleased(key);
			}
			Thread.sleep(30);
		}
		// Leaves time for the result and score board to appear before the test reads them.
		Thread.sleep(1500);
	}

	static Screen waitFor(Class screenType) throws Exception
	{
		return waitFor(screenType, 10000);
	}

	static Screen waitFor(Class screenType, long timeout) throws Exception
	{
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end)
		{
			Screen screen = screen();
			// A screen of the right type is not returned while the canvas is still busy.
			if (screenType.isInstance(screen) && !canvas().isBusy())
			{
				Thread.sleep(100);
				return screen;
			}
			Thread.sleep(50);
		}
		fail("no " + screenType.getName() + " within " + timeout + " ms, showing " + screen());
		// fail always throws, so this line is never reached.
		return null;
	}
}
