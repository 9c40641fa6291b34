package nl.evvonor.configplus.bukkit;

import java.util.List;

import nl.evvonor.configplus.interfaces.IBasicList;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * This interface is the representation of a configplus linelist in Bukkit.
 * For the other functions, see the IBasicList javadocs.
 * Besides those functions, this version also has specific functions for getting Locations and Colors from the list
 */

public interface IBukkitList extends IBasicList{
	/**
	 * Typed views of the list's entries for Bukkit use.
	 */
	List<String> getColoredStringList();
	List<Location> getLocationList();
	/**
	 * Reads entries written without a world name and places them in the given world.
	 */
	List<Location> getLocationList(World world);
	List<Color> getColorList();
}
