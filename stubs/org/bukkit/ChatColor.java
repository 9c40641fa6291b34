// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {
	private ChatColor() {}

	/**
	 * Puts the section sign in place of altColorChar wherever it stands before a colour (0-9, a-f)
	 * or format (k-o, r) code letter.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar))+"(?=[0-9a-fk-orA-FK-OR])", Matcher.quoteReplacement("\u00A7"));
	}
}
