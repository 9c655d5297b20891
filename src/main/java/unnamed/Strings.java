package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The screens' text in the current language. Each language has a file /<language code>/strings.txt
 * of KEY=text lines.
 */
public final class Strings
{
	private static Hashtable texts = new Hashtable();

	private Strings() { }

	public static void load(String languageCode)
	{
		// A new table is filled and then swapped in, so get never sees a half-loaded language.
		Hashtable loaded = new Hashtable();
		StringBuffer content = new StringBuffer();
		try
		{
			InputStream in = Strings.class.getResourceAsStream("/" + languageCode + "/strings.txt");
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			int c;
			while ((c = reader.read()) != -1)
				content.append((char) c);
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// With CRLF files the trailing \r is removed by trim below.
		String[] lines = Screen.split(content.toString(), "\n");
		for (int i = 0; i < lines.length; i++)
		{
			int equals = lines[i].indexOf('=');
			// Lines without '=' or starting with '=' are skipped. Only the first '=' splits, so
			// text may contain '='. A later duplicate key wins.
			if (equals > 0)
				loaded.put(lines[i].substring(0, equals).trim(), lines[i].substring(equals + 1).trim());
		}
		texts = loaded;
	}

	/**
	 * @return the text, or null for a key the language file doesn't have.
	 */
	public static String get(String key)
	{
		return (String) texts.get(key);
	}
}
