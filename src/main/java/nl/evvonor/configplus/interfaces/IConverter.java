package nl.evvonor.configplus.interfaces;

/**
 * Converts values to the text of a config line and back.
 */
public interface IConverter {
	/**
	 * @return The text to write for the value.
	 */
	String convert(Object value);

	/**
	 * @return The text as the given type, or null if it does not convert.
	 */
	<T> T convert(String value, Class<T> type);
}
