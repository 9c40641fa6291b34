package nl.evvonor.configplus.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.evvonor.configplus.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Static helpers that turn locations and colours into config strings and back.
 */
public class BukkitUtil {
	/**
	 * Converts a location to its respective string. Example: world|x|y|z|... 
	 * @param location The location to get the string from
	 * @return The string recognized by the config from the location
	 */
	public static String toConfigFormat(Location location){
		//world|x|y|z|yaw|pitch
		return new StringBuilder(location.getWorld().getName()).append('|')
				.append(Util.format(location.getX())).append('|')
				.append(Util.format(location.getY())).append('|')
				.append(Util.format(location.getZ())).append('|')
				.append(Util.format(location.getYaw())).append('|')
				.append(Util.format(location.getPitch())).toString();
	}
	
	/**
	 * Converts a location to its respective string without a world. Example: x|y|z|... 
	 * @param location The location to get the string from
	 * @return The string recognized by the config from the location without the world
	 */
	public static String toConfigFormatNoWorld(Location location){
		return Util.format(location.getX()) + '|' + Util.format(location.getY()) + '|' + Util.format(location.getZ())
				+ '|' + Util.format(location.getYaw()) + '|' + Util.format(location.getPitch());
	}
	
	/**
	 * The world is any run without '|'. Numbers allow an optional '-' and decimals, but no '+',
	 * exponent or leading dot. Yaw and pitch appear both or not at all, e.g. "world|1|64.5|-3" or
	 * "world|1|64.5|-3|90|0".
	 */
	protected final static Pattern loc = Pattern.compile("(?<world>[^\\|]+)\\|(?<x>-?\\d+(\\.\\d+)?)\\|(?<y>-?\\d+(\\.\\d+)?)\\|(?<z>-?\\d+(\\.\\d+)?)(?<extra>\\|(?<yaw>-?\\d+(\\.\\d+)?)\\|(?<pitch>-?\\d+(\\.\\d+)?))?");
	
	/**
	 * Returns a location from its respective string (example: world|x|y|z|...). Returns null if any error occurred.
	 * @param string The string to get the location from
	 * @return The location from the string 
	 */
	public static Location fromString(String string){
		if (string == null) return null;
		Matcher mat = loc.matcher(string);
		if (!mat.matches()) return null;
		
		try{
			// Bukkit.getWorld returns null for an unknown name, and the Location is then built
			// with a null world.
			if (mat.group("extra") != null) return new Location(Bukkit.getWorld(mat.group("world")), Double.parseDouble(mat.group("x")), Double.parseDouble(mat.group("y")), Double.parseDouble(mat.group("z")), Float.parseFloat(mat.group("yaw")), Float.parseFloat(mat.group("pitch")));
			return new Location(Bukkit.getWorld(mat.group("world")), Double.parseDouble(mat.group("x")), Double.parseDouble(mat.group("y")), Double.parseDouble(mat.group("z")));
		}catch(Exception ex){
			return null;
		}
	}
	
	/**
	 * Same grammar without the world segment, e.g. "1|64.5|-3|90|0".
	 */
	protected final static Pattern loc2 = Pattern.compile("(?<x>-?\\d+(\\.\\d+)?)\\|(?<y>-?\\d+(\\.\\d+)?)\\|(?<z>-?\\d+(\\.\\d+)?)(?<extra>\\|(?<yaw>-?\\d+(\\.\\d+)?)\\|(?<pitch>-?\\d+(\\.\\d+)?))?");
	
	/**
	 * Returns a location in the given world from its respective string without a world (example: x|y|z|...). Returns null if any error occurred.
	 * @param string The string to get the location from
	 * @return The location from the string 
	 */
	public static Location fromString(String string, World world){
		if (string == null) return null;
		Matcher mat = loc2.matcher(string);
		if (!mat.matches()) return null;
		
		try{
			// The caller's world is used as given, including null.
			if (mat.group("extra") != null) return new Location(world, Double.parseDouble(mat.group("x")), Double.parseDouble(mat.group("y")), Double.parseDouble(mat.group("z")), Float.parseFloat(mat.group("yaw")), Float.parseFloat(mat.group("pitch")));
			return new Location(world, Double.parseDouble(mat.group("x")), Double.parseDouble(mat.group("y")), Double.parseDouble(mat.group("z")));
		}catch(Exception ex){
			return null;
		}
	}
	
	/**
	 * Checks if the string is a standard format location string: world|x|y|z|yaw|pitch. Yaw and Pitch are optional.
	 * 
	 * @param string The string to check
	 * @return true if it is a standard format locaiton string.
	 */
	public static boolean isLocation(String string){
		if (string == null) return false;
		Matcher mat = loc.matcher(string);
		if (!mat.matches()) return false;
		
		try{
			// The lookup result is not checked, so unknown world names still count as locations.
			Bukkit.getWorld(mat.group("world"));
			Double.parseDouble(mat.group("x"));
			Double.parseDouble(mat.group("y"));
			Double.parseDouble(mat.group("z"));
			if (mat.group("extra") != null) {
				Float.parseFloat(mat.group("yaw"));
				Float.parseFloat(mat.group("pitch"));
			}
		}catch(Exception ex){
			return false;
		}
		return true;
	}
	
	/**
	 * Checks if the string is a standard format location string without a world: x|y|z|yaw|pitch. Yaw and Pitch are optional.
	 * 
	 * @param string The string to check
	 * @return true if it is a standard format locaiton string.
	 */
	public static boolean isLocationNoWorld(String string){
		if (string == null) return false;
		Matcher mat = loc2.matcher(string);
		if (!mat.matches()) return false;
		
		try{
			Double.parseDouble(mat.group("x"));
			Double.parseDouble(mat.group("y"));
			Double.parseDouble(mat.group("z"));
			if (mat.group("extra") != null) {
				Float.parseFloat(mat.group("yaw"));
				Float.parseFloat(mat.group("pitch"));
			}
		}catch(Exception ex){
			return false;
		}
		return true;
	}
	
	/**
	 * Names ignore case and spaces, so "GR EY" gives GRAY. A null string throws
	 * NullPointerException. Other forms return null when unrecognised.
	 */
	public static Color getColor(String string){
		switch (string.replace(" ", "").toLowerCase()) {
		case "aqua": return Color.AQUA;
		case "black": return Color.BLACK;
		case "blue": return Color.BLUE;
		case "fuchsia": return Color.FUCHSIA;
		case "gray": return Color.GRAY;
		case "grey": return Color.GRAY;
		case "green": return Color.GREEN;
		case "lime": return Color.LIME;
		case "maroon": return Color.MAROON;
		case "navy": return Color.NAVY;
		case "olive": return Color.OLIVE;
		case "orange": return Color.ORANGE;
		case "purple": return Color.PURPLE;
		case "red": return Color.RED;
		case "silver": return Color.SILVER;
		case "teal": return Color.TEAL;
		case "white": return Color.WHITE;
		case "yellow": return Color.YELLOW;
		default:
			// The original string is used here, not the lowercased one. ", " is collapsed so "255,
			// 0, 0" fits. Comma, space or hyphen separate the parts, as in "255-0-0".
			string = string.replace(", ", ",").trim();
			if (string.matches("\\d+[, \\-]\\d+[, \\-]\\d+")){
				/*
				 * Red-Green-Blue value
				 */
				String[] rgb = string.split("[, \\-]");
				try{
					// fromRGB rejects components above 255, so "300,0,0" is caught and gives null.
					return Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
				}catch(Exception ex){
					return null;
				}
			}else if (string.matches("#[0-9a-fA-F]{6}")){
				/*
				 * Hex Color
				 */
				try{
					// Six hex digits always fit in an int: "#FF8000" gives 0xFF8000 = 16744448.
					return Color.fromRGB(Integer.parseInt(string.substring(1), 16));
				}catch(Exception ex){
					return null;
				}
			}
			return null;
		}
	}
}
