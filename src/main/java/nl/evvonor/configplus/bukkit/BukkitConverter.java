package nl.evvonor.configplus.bukkit;

import java.util.UUID;

import nl.evvonor.configplus.Converter;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/**
 * Converter that also writes and reads locations ("world|x|y|z|yaw|pitch"), colours ("R, G, B")
 * and offline players (their UUID).
 */
public class BukkitConverter extends Converter {
	public static final BukkitConverter instance = new BukkitConverter();

	@Override
	public String convert(Object value) {
		if (value instanceof Location) return BukkitUtil.toConfigFormat((Location)value);
		if (value instanceof Color) {
			Color c = (Color)value;
			return c.getRed()+", "+c.getGreen()+", "+c.getBlue();
		}
		if (value instanceof OfflinePlayer) return ((OfflinePlayer)value).getUniqueId().toString();
		return super.convert(value);
	}

	@Override
	public <T> T convert(String value, Class<T> type) {
		if (type == Location.class) return type.cast(BukkitUtil.fromString(value));
		if (type == Color.class) return type.cast(BukkitUtil.getColor(value));
		if (type == OfflinePlayer.class) return type.cast(getOfflinePlayer(value));
		return super.convert(value, type);
	}

	/**
	 * @param uuid The UUID of the player as text.
	 * @return The player, or null when the text is no UUID.
	 */
	public static OfflinePlayer getOfflinePlayer(String uuid) {
		try {
			return Bukkit.getOfflinePlayer(UUID.fromString(uuid));
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
}
