/*
 * Wraps a config value line with Bukkit conversions to colored text, locations and colours,
 * keeping the last parsed object in cached. Locations and colours share that single slot, so
 * parsing one type replaces a cached value of the other. The noWorld flag records which location
 * form the slot holds.
 */
package nl.evvonor.configplus.bukkit;

import nl.evvonor.configplus.ValueLine;
import nl.evvonor.configplus.interfaces.IConverter;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

public class BukkitValueLine extends ValueLine implements IBukkitValue{
	/**
	 * Whether the cached location was read without a world, by the world overload.
	 */
	private boolean noWorld;
	
	public BukkitValueLine(String path, String value) {
		super(path, value);
	}
	
	@Override
	public String getColoredString() {
		return ChatColor.translateAlternateColorCodes('&', value);
	}
	
	@Override
	public Location getLocation() {return getLocation((Location)null);}
	
	@Override
	public Location getLocation(Location def) {
		// A location cached by the world overload was read without a world and is not returned here.
		if (cached instanceof Location && !noWorld) return (Location)cached;
		
		Location l = BukkitUtil.fromString(value);
		if (l == null) return def;
		cached = l;
		noWorld = false;
		return l;
	}
	
	@Override
	public boolean isLocation() {
		if (cached instanceof Location && !noWorld) return true;
		return BukkitUtil.isLocation(value);
	}
	
	@Override
	public Location getLocation(World world) {return getLocation(world, null);}
	
	@Override
	public Location getLocation(World world, Location def) {
		// The cache is reused only for a world-less location read for the very same World object,
		// compared by reference. Any other world reparses the value and replaces the cache.
		if (cached instanceof Location && noWorld && ((Location)cached).getWorld() == world) return (Location)cached;
		
		Location l = BukkitUtil.fromString(value, world);
		if (l == null) return def;
		cached = l;
		noWorld = true;
		return l;
	}
	
	@Override
	public boolean isLocationNoWorld() {
		if (cached instanceof Location && noWorld) return true;
		return BukkitUtil.isLocationNoWorld(value);
	}
	
	@Override
	public Color getColor() {
		return getColor(null);
	}
	
	@Override
	public Color getColor(Color def) {
		// A cached colour is returned without reparsing; a failed parse leaves the cache unchanged
		// and returns def.
		if (cached instanceof Color) return (Color)cached;
		
		Color c = BukkitUtil.getColor(value);
		if (c == null) return def;
		cached = c;
		return c;
	}
	
	@Override
	public boolean isColor() {
		if (cached instanceof Color) return true;
		return BukkitUtil.getColor(value) != null;
	}
	
	@Override
	public IConverter getConverter() {
		return BukkitConverter.instance;
	}
}
