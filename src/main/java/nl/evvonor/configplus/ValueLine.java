package nl.evvonor.configplus;

import nl.evvonor.configplus.interfaces.IConverter;

/**
 * A line holding one value: "name: value".
 */
public class ValueLine extends Line {
	/**
	 * The value as text, without quotes.
	 */
	protected String value;

	/**
	 * The last object read from the value, for subclasses that convert it.
	 */
	protected Object cached;

	public ValueLine(String path, String value) {
		super(path);
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * @return The converter that turns the value into other types.
	 */
	public IConverter getConverter() {
		return Converter.instance;
	}

	@Override
	public String toSave() {
		return this.getIndent()+this.getName()+": "+Line.quote(this.value);
	}
}
