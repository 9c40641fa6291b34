/*
 * Renders a config section header for saving: four spaces per dot in the path, then the last path
 * part and a colon, so "a.b" saves as "    b:".
 */
package nl.evvonor.configplus;

public class SectionLine extends Line {

	public SectionLine(String path) {
		super(path);
	}

	@Override
	public String toSave() {
		final int lvl = this.getLevel();
		final StringBuilder b = new StringBuilder(lvl*4+16);
		for(int i = 0; i < lvl; i++) b.append("    "); //4
		b.append(this.getName()).append(':');
		return b.toString();
	}
	
	@Override
	public StringBuilder toSave(StringBuilder b) {
		final int lvl = this.getLevel();
		for(int i = 0; i < lvl; i++) b.append("    "); //4
		// Unlike toSave(), this appends to the caller's builder and ends the line with a newline.
		return b.append(this.getName()).append(':').append('\n');
	}

	/**
	 * The indentation level, equal to the number of dots in the path.
	 */
	private int getLevel() {
		int num = 0;
		for(int i = 0; i < this.path.length(); i++) {
			num += this.path.charAt(i) == '.' ? 1 : 0;
		}
		return num;
	}
	
	@Override
	public String getName() {
		// With no dot, lastIndexOf gives -1, so the whole path is the name.
		return this.path.substring(this.path.lastIndexOf('.')+1);
	}

	@Override
	public String toString() {
		return "SectionLine "+this.path;
	}

	@Override
	public int hashCode() {
		return this.path.hashCode();
	}
}
