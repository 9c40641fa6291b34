package nl.evvonor.configplus;

import java.util.List;

import nl.evvonor.configplus.interfaces.IBasicList;

/**
 * A list of strings: "name:" with one "- item" line per item below it, or "name: []".
 */
public class ListLine extends Line implements IBasicList {
	protected List<String> list;

	public ListLine(String path, List<String> list) {
		super(path);
		this.list = list;
	}

	@Override
	public List<String> getStringList() {
		return this.list;
	}

	@Override
	public String toSave() {
		final String indent = this.getIndent();
		if(this.list.isEmpty()) return indent+this.getName()+": []";
		final StringBuilder b = new StringBuilder(indent).append(this.getName()).append(':');
		for(String item : this.list) {
			b.append('\n').append(indent).append("    - ").append(Line.quote(item));
		}
		return b.toString();
	}
}
