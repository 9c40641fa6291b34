package nl.evvonor.configplus.bukkit;

import java.util.List;

import nl.evvonor.configplus.interfaces.ISection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

/**
 * This interface is the representation of a configplus section used for the Bukkit API
 * It combines ISection with Bukkit's ConfigurationSection and adds functions for locations and colored strings.
 * See the BukkitAPI javadocs at https://hub.spigotmc.org/javadocs/spigot/org/bukkit/configuration/file/FileConfiguration.html?is-external=true
 */
public interface IBukkitSection extends ISection, ConfigurationSection{
	/**
	 * Narrows the ISection and ConfigurationSection return types so callers get the location and
	 * colour getters without casting.
	 */
	IBukkitSection getParent();
	IBukkitSection getSection(String path);
	IBukkitSection getConfigurationSection(String path);
	Location getLocation(String path);
	Location getLocation(String path, Location def);
	boolean isLocation(String path);
	/**
	 * The world overloads read "x|y|z[|yaw|pitch]" without a world name and place the result in
	 * the given world.
	 */
	Location getLocation(String path, World world);
	Location getLocation(String path, World world, Location def);
	boolean isLocationNoWorld(String path);
	List<Location> getLocationList(String path);
	List<Location> getLocationList(String path, World world);
	/**
	 * Returns the value with '&' colour codes translated. A missing value gives the default,
	 * translated the same way.
	 */
	String getColoredString(String path);
    String getColoredString(String path, String def);
	List<String> getColoredStringList(String path);
}
