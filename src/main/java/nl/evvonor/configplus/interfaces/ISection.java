package nl.evvonor.configplus.interfaces;

import java.util.List;
import java.util.Set;

import nl.evvonor.configplus.Line;

/**
 * A part of a config file that answers reads and writes by dotted path ("a.b.c").
 */
public interface ISection {
	/**
	 * @return The section this one lies in, or null at the root.
	 */
	ISection getParent();
	ISection getSection(String path);
	Set<String> getKeys(boolean deep);
	Set<String> getKeys(String path, boolean deep);
	String getPath();
	String getName();
	/**
	 * @return The line at the path, or null.
	 */
	Line get(String path);
	boolean contains(String path);
	/**
	 * Removes the line at the path and every line under it, then renews.
	 * @return Whether the path was there.
	 */
	boolean remove(String path);
	boolean remove(String path, boolean renew);
	/**
	 * Removes each path, and renews once if any was there.
	 */
	boolean removeBatch(Iterable<String> paths);
	boolean removeBatch(String... paths);
	boolean setList(String path, boolean removeComments, boolean renew, Iterable<?> value);
	boolean set(String path, boolean renew, Object value);
	/**
	 * Writes the config to its file.
	 */
	void renew();
	List<Line> getEntries();
	List<Line> getEntries(String path);
	void addEntry(Line line);
	boolean removeEntry(Line line);
	/**
	 * @return Whether the config was written to its file.
	 */
	boolean saveConfig();
	/**
	 * Adds "# comment" lines above the line at the path.
	 * @param belowExistingComments Whether they go between the comments already above it and the line.
	 */
	void addCommentsAbove(String path, boolean belowExistingComments, String... comments);
	/**
	 * Adds "# comment" lines below the line at the path.
	 * @param belowExistingComments Whether they go below the comments already below it.
	 */
	void addCommentsBelow(String path, boolean belowExistingComments, String... comments);

	/**
	 * The typed reads give the default when the path holds no value of that type.
	 */
	String getString(String path);
	String getString(String path, String def);
	int getInt(String path, int def);
	boolean getBoolean(String path, boolean def);
	double getDouble(String path, double def);
	long getLong(String path, long def);
	/**
	 * @return The list at the path, or an empty list.
	 */
	List<String> getStringList(String path);
	<T> T getT(String path, T def, Class<T> type);
	boolean isT(String path, Class<?> type);
}
