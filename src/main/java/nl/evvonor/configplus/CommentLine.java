package nl.evvonor.configplus;

/**
 * A comment or blank line, kept as it was written. It has no path.
 */
public class CommentLine extends Line {
	protected String text;

	public CommentLine(String text) {
		super("");
		this.text = text;
	}

	@Override
	public String toSave() {
		return this.text;
	}
}
