package nl.evvonor.configplus;

/**
 * Turns objects of one type into config text and back.
 * Register one with {@link nl.evvonor.configplus.util.SerializeUtil#add(ConfigSerializable) SerializeUtil.add}.
 * @param <T> The type it serializes.
 */
public interface ConfigSerializable<T> {
	Class<T> getType();

	String serialize(T obj);

	T deserialize(String text);

	/**
	 * @return Whether the text can be deserialized.
	 */
	boolean is(String text);
}
