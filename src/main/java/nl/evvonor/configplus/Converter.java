/*
 * Numbers are written through Util.format, and any other non-null value goes to a registered
 * serializer, falling back to String.valueOf. Reading parses String, Integer, Long, Double and
 * Boolean directly, then tries a registered serializer. A null result means "no conversion", which
 * CSection.getT turns into its default.
 */
package nl.evvonor.configplus;

import nl.evvonor.configplus.interfaces.IConverter;
import nl.evvonor.configplus.util.SerializeUtil;
import nl.evvonor.configplus.util.Util;

/**
 * Converts values to text and back: numbers, booleans, strings and the registered serializers.
 */
public class Converter implements IConverter {
	public static final Converter instance = new Converter();

	@Override
	public String convert(Object value) {
		if(value instanceof Number) return Util.format(value);
		final String s = value == null ? null : SerializeUtil.serialize(value);
		return s == null ? String.valueOf(value) : s;
	}

	@Override
	public <T> T convert(String value, Class<T> type) {
		try {
			if(type == String.class) return type.cast(value);
			if(type == Integer.class) return type.cast(Integer.valueOf(value));
			if(type == Long.class) return type.cast(Long.valueOf(value));
			if(type == Double.class) return type.cast(Double.valueOf(value));
		} catch(NumberFormatException ex) {
			return null;
		}
		if(type == Boolean.class) {
			// Only "true" or "false", in any case, give a Boolean; "yes" gives null, not false.
			return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") ? type.cast(Boolean.valueOf(value)) : null;
		}
		final ConfigSerializable<T> cs = SerializeUtil.get(type);
		return cs != null && cs.is(value) ? cs.deserialize(value) : null;
	}
}
