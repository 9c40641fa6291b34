package nl.evvonor.configplus.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Util {

	/**
	 * Return whether text contains character(s) that would be interpreted differently when not placed in quotes.
	 * @param text to check
	 * @return Whether quotes are needed
	 */
	public static boolean addQuotes(String text) {
		if (text.isEmpty()) return true;
		char c = text.charAt(0);
		// Leading space or '[', a trailing space, or any colon or quote forces quoting; empty text
		// is quoted too.
		return c == ' ' || c == '[' || text.contains(":") || text.contains("\"") || text.contains("'") || text.endsWith(" ");
	}
	
	/**
	 * Used to format numbers.
	 */
	private static final DecimalFormat formatter = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
	
	/**
	 * Format numbers to have a maximum of 5 decimals
	 * @param value Number to format
	 * @return The formatted number
	 */
	public static String format(Object value){
		return formatter.format(value);
	}
	
	public static String trimLeft(String text){
		int len = text.length();
        int st = 0;
        char[] chars = text.toCharArray();

        // Skips every char up to and including space, so tabs and control characters are trimmed
        // too.
        while ((st < len) && (chars[st] <= ' ')) {
            st++;
        }
        return ((st > 0) || (len < text.length())) ? text.substring(st, len) : text;
	}
	
	public static int countLevel(String text) {
		char[] chars = text.toCharArray();
		
		int lvl = 0;
		int len = chars.length;
		// Counts only leading spaces, not tabs; "  a" gives 2.
		while (lvl < len && chars[lvl] == ' '){
			lvl++;
		}
		return lvl;
	}

	public static String removeQuotes(String entry) {
		if (!entry.contains("\"") && !entry.contains("'")) return entry.trim();
		
		String e = entry.trim();
		// Outer quotes are stripped only when both ends carry the same quote type.
		if (e.matches("\".*\"") || e.matches("'.*'")) e = e.substring(1, e.length()-1);
		return e.replace("\\\"", "\"").replace("\\'", "'");
	}

	public static String fixQuotes(String entry) {
		char[] chars = entry.toCharArray();
		StringBuilder builder = new StringBuilder(chars.length);
		
		boolean foundSlash = false;
		int slashes = 0;
		// A bare quote gets a backslash, and only the first of a run of backslashes is kept before
		// a quote. So a"b becomes a\"b, and \\" becomes \". Before other characters the whole run
		// is restored, and so is a run at the very end.
		for (char c : chars){
			if (c == '\\'){
				if (foundSlash) slashes++;
				else {
					foundSlash = true;
					slashes = 0;
					builder.append('\\');
				}
			} else {
				if (!foundSlash){
					if (c == '"' || c == '\'') builder.append('\\');
					builder.append(c);
				} else {
					if (c != '"' && c != '\''){
						while (slashes > 0){
							builder.append('\\');
							slashes--;
						}
					}
					builder.append(c);
					foundSlash = false;
				}
			}
		}
		while (foundSlash && slashes-- > 0) builder.append('\\');
		return builder.toString();
	}
}
