package unnamed;

import com.novasa.alarmgames.GameData;

/**
 * Where the art lies: each language has its own image folder, named by its code; the sounds are
 * shared.
 */
public final class Resources
{
	private static String imageFolder;

	private Resources() { }

	/**
	 * Points the image paths at the folder of the stored language.
	 */
	public static void reload()
	{
		// For "en_GB" the folder is "/en_GB/". This must run before getImagePath, and again after
		// the language changes.
		imageFolder = "/" + GameData.getInstance().getLanguage() + "/";
	}

	public static String getImagePath(String name)
	{
		return imageFolder + name;
	}

	public static String getSoundPath(String name)
	{
		return "/sounds/" + name;
	}
}
