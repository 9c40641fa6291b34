package nl.evvonor.configplus;

import nl.evvonor.configplus.util.Util;

/**
 * One entry of a config file, known by its full path.
 */
public abstract class Line {
	/**
	 * The full path of this line, or "" for a line that has none.
	 */
	protected String path;

	public Line(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * @return The last segment of the path.
	 */
	public String getName() {
		return this.path.substring(this.path.lastIndexOf('.')+1);
	}

	/**
	 * @return The text of this line as it is written to the file.
	 */
	public abstract String toSave();

	/**
	 * Appends the text of this line and a newline.
	 */
	public StringBuilder toSave(StringBuilder b) {
		return b.append(this.toSave()).append('\n');
	}

	/**
	 * Four spaces per dot in the path.
	 */
	protected String getIndent() {
		final StringBuilder b = new StringBuilder();
		for(int i = 0; i < this.path.length(); i++) {
			if(this.path.charAt(i) == '.') b.append("    ");
		}
		return b.toString();
	}

	/**
	 * The text quoted and escaped when reading it back unquoted would change it.
	 */
	protected static String quote(String text) {
		return Util.addQuotes(text) ? '"'+Util.fixQuotes(text)+'"' : text;
	}
}
