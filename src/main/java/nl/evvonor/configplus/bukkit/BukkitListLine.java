/*
 * Each reader builds a new list from the stored strings and leaves the stored list itself
 * unchanged, so edits to a returned list are not saved. Location and colour items are parsed by
 * BukkitUtil, and the world overload passes its world on for each item.
 */
package nl.evvonor.configplus.bukkit;

import java.util.ArrayList;
import java.util.List;

import nl.evvonor.configplus.ListLine;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * List line whose items are read as coloured strings, locations or colours. Items that are not
 * locations or colours are left out of those lists.
 */
public class BukkitListLine extends ListLine implements IBukkitList{
	public BukkitListLine(String path, List<String> list) {
		super(path, list);
	}

	@Override
	public List<String> getColoredStringList() {
		// Every item is translated, so the result keeps the size and order of the stored list.
		final List<String> tbr = new ArrayList<>(this.list.size());
		for (String s : this.list) tbr.add(ChatColor.translateAlternateColorCodes('&', s));
		return tbr;
	}

	@Override
	public List<Location> getLocationList() {
		final List<Location> tbr = new ArrayList<>(this.list.size());
		for (String s : this.list) {
			Location l = BukkitUtil.fromString(s);
			// Because unreadable items are skipped, an index in the result may not match the same
			// index in the stored list.
			if (l != null) tbr.add(l);
		}
		return tbr;
	}

	@Override
	public List<Location> getLocationList(World world) {
		final List<Location> tbr = new ArrayList<>(this.list.size());
		for (String s : this.list) {
			Location l = BukkitUtil.fromString(s, world);
			if (l != null) tbr.add(l);
		}
		return tbr;
	}

	@Override
	public List<Color> getColorList() {
		final List<Color> tbr = new ArrayList<>(this.list.size());
		for (String s : this.list) {
			Color c = BukkitUtil.getColor(s);
			if (c != null) tbr.add(c);
		}
		return tbr;
	}
}
