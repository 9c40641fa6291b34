// Stand-in for the Bukkit API: a section of a configuration, with the members this library
// implements.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's ConfigurationSection, this stub lacks the one-argument getInt, getBoolean,
 * getDouble and getLong and type checks such as isString and isInt.
 */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	Map<String, Object> getValues(boolean deep);
	boolean contains(String path);
	boolean isSet(String path);
	String getCurrentPath();
	String getName();
	Configuration getRoot();
	ConfigurationSection getParent();
	Object get(String path);
	Object get(String path, Object def);
	void set(String path, Object value);
	ConfigurationSection createSection(String path);
	ConfigurationSection createSection(String path, Map<?, ?> map);
	String getString(String path);
	String getString(String path, String def);
	int getInt(String path, int def);
	boolean getBoolean(String path, boolean def);
	double getDouble(String path, double def);
	long getLong(String path, long def);
	List<?> getList(String path);
	List<?> getList(String path, List<?> def);
	boolean isList(String path);
	List<String> getStringList(String path);
	List<Map<?, ?>> getMapList(String path);
	Vector getVector(String path);
	Vector getVector(String path, Vector def);
	boolean isVector(String path);
	OfflinePlayer getOfflinePlayer(String path);
	OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def);
	boolean isOfflinePlayer(String path);
	ItemStack getItemStack(String path);
	ItemStack getItemStack(String path, ItemStack def);
	boolean isItemStack(String path);
	Color getColor(String path);
	Color getColor(String path, Color def);
	boolean isColor(String path);
	ConfigurationSection getConfigurationSection(String path);
	boolean isConfigurationSection(String path);
	ConfigurationSection getDefaultSection();
	void addDefault(String path, Object value);
}
