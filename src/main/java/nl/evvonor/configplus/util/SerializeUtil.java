package nl.evvonor.configplus.util;

import java.util.ArrayList;
import java.util.List;

import nl.evvonor.configplus.ConfigSerializable;

public class SerializeUtil {

	/**
	 * List of the Serializers.
	 */
	private static List<ConfigSerializable<?>> serializers = new ArrayList<>();
	
	/**
	 * Get a ConfigSerializable of a certain type.
	 * @param clazz The class of the object to serialize/deserialize
	 * @return The serializer
	 */
	@SuppressWarnings("unchecked")
	public static <T> ConfigSerializable<T> get(Class<T> clazz){
		for (ConfigSerializable<?> cs : serializers){
			// Matches on the exact class only, so a subclass or interface type finds no serializer
			// and gets null.
			if (cs.getType() == clazz) return (ConfigSerializable<T>) cs;
		}
		return null;
	}
	
	/**
	 * Serialize an object with the serializer registered for its exact class.
	 * @param obj Object to serialize
	 * @return Serialized object, or null if no serializer matches
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> String serialize(Object obj) {
		for (ConfigSerializable<?> cs : serializers){
			// A null obj throws NullPointerException here, and only a serializer for the exact
			// runtime class is used.
			if (cs.getType() == obj.getClass()) return ((ConfigSerializable) cs).serialize(obj);
		}
		return null;
	}
	
	/**
	 * Try to deserialize serialized object
	 * @param text Serialized object
	 * @return The deserialized object
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deserialize(String text){
		for (ConfigSerializable<?> cs : serializers){
			// The first registered serializer whose is() accepts the text wins, so registration
			// order decides ambiguous text.
			if (cs.is(text)) return (T) cs.deserialize(text);
		}
		return null;
	}
	
	/**
	 * Add a ConfigSerializable
	 * @param cs The serializer to register
	 */
	public static void add(ConfigSerializable<?> cs){
		// Duplicates are kept; an earlier one for the same type always shadows later ones.
		serializers.add(cs);
	}
}
