package unnamed;

/**
 * Maps the phone's key codes to the codes the screens test: -201 for the left soft key (yes,
 * continue), -202 for the right soft key (no, back), 225 for select and -205 for the clear key.
 * Every other key keeps its own code.
 */
public final class KeyMapper
{
	private static KeyMapper instance;

	private KeyMapper() { }

	public static KeyMapper getInstance()
	{
		if (instance == null)
			instance = new KeyMapper();
		return instance;
	}

	public int mapKey(int keyCode)
	{
		// Only these four codes change. Codes already among the mapped values, such as 225, pass
		// through.
		switch (keyCode)
		{
			case -6:
				return -201;
			case -7:
				return -202;
			case -5:
				return 225;
			case -8:
				return -205;
			default:
				return keyCode;
		}
	}
}
