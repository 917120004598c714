package org.bukkit;

/** Stand-in for the Bukkit API's ChatColor: only the colour-code translation. */
public final class ChatColor {
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	/** The given char before a colour or format code becomes '§', the code lower case. */
	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == alt && CODES.indexOf(c[i + 1]) >= 0) {
				c[i] = '§';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
