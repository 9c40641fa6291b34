package nl.evvonor.configplus.bukkit;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * This interface is the representation of a configplus value line in Bukkit.
 * It reads the value as a coloured string, a location or a colour.
 */
public interface IBukkitValue {
	/**
	 * Returns the value with '&' colour codes translated.
	 */
	String getColoredString();
	Location getLocation();
	Location getLocation(Location def);
	boolean isLocation();
	/**
	 * Reads a value written without a world name and places it in the given world.
	 */
	Location getLocation(World world);
	Location getLocation(World world, Location def);
	boolean isLocationNoWorld();
	Color getColor();
	Color getColor(Color def);
	boolean isColor();
}
