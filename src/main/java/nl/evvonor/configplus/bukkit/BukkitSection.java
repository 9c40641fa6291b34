/*
 * Adapts a configplus Section to Bukkit's ConfigurationSection through IBukkitSection, so plugin
 * code can read config values with the Bukkit API. Each typed getter fetches the Line at a path
 * with get(path) and checks whether it is a BukkitValueLine or a BukkitListLine. Parsing and
 * caching are then left to that line. Any other line, or a missing one, gives the caller's
 * default, false, or a new empty list. Defaults, manual section creation, map lists, vectors and
 * getValues throw UnsupportedOperationException, getRoot returns null, and isConfigurationSection
 * always returns false.
 */
package nl.evvonor.configplus.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.evvonor.configplus.Line;
import nl.evvonor.configplus.Section;
import nl.evvonor.configplus.interfaces.ISection;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * This class is the representation of a configplus section used for the Bukkit API.
 * Defaults, manual section creation, map lists, vectors and getValues are not supported.
 * See the BukkitAPI javadocs at https://hub.spigotmc.org/javadocs/spigot/org/bukkit/configuration/file/FileConfiguration.html?is-external=true
 */

public class BukkitSection extends Section implements IBukkitSection{
    public BukkitSection(ISection parent, String path) {
        super(parent, path);
    }
    
    @Deprecated
    @Override
    public void addDefault(String path, Object value) {throw new UnsupportedOperationException("Defaults are not supported.");}
    
    @Deprecated
    @Override
    public ConfigurationSection createSection(String path) {throw new UnsupportedOperationException("Sections cannot be created manually.");}
    
    @Deprecated
    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        throw new UnsupportedOperationException("Sections cannot be created manually.");
    }

    /**
     * The value comes back as a string, not a typed object: the string read for the path, or def
     * when that read gives null.
     */
    @Override
    public Object get(String path, Object def) {
        String s = this.getString(path, null);
        return s == null ? def : s;
    }

    /**
     * The cast picks the Location overload, because a bare null would be ambiguous between the
     * Location and World overloads and would not compile.
     */
    @Override
    public Location getLocation(String path) {return getLocation(path, (Location)null);}

    @Override
    public Location getLocation(String path, Location def) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return def;
        return ((BukkitValueLine)line).getLocation(def);
    }
    
    /**
     * A path that is missing or holds no BukkitListLine gives a new empty list rather than null,
     * so callers can iterate without a check.
     */
    @Override
    public List<Location> getLocationList(String path) {
        Line line = this.get(path);
        if (!(line instanceof BukkitListLine)) return new ArrayList<>(0);
        return ((BukkitListLine)line).getLocationList();
    }
    
    @Override
    public boolean isLocation(String path) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return false;
        return ((BukkitValueLine)line).isLocation();
    }

    @Override
    public Location getLocation(String path, World world) {return getLocation(path, world, null);}

    /**
     * Reads a world-less x|y|z[|yaw|pitch] value and places it in the given world; BukkitValueLine
     * does the parsing and caching.
     */
    @Override
    public Location getLocation(String path, World world, Location def) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return def;
        return ((BukkitValueLine)line).getLocation(world, def);
    }

    @Override
    public List<Location> getLocationList(String path, World world) {
        Line line = this.get(path);
        if (!(line instanceof BukkitListLine)) return new ArrayList<>(0);
        return ((BukkitListLine)line).getLocationList(world);
    }
    
    @Override
    public boolean isLocationNoWorld(String path) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return false;
        return ((BukkitValueLine)line).isLocationNoWorld();
    }
    
    @Override
    public String getColoredString(String path) {return getColoredString(path, null);}
    
    /**
     * When there is no value line, def is translated the same way as stored values, so '&' codes
     * in it also become colors: a def of "&cError" comes back with the ampersand replaced by the
     * section sign. A null def stays null.
     */
    @Override
    public String getColoredString(String path, String def) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return def == null ? null : ChatColor.translateAlternateColorCodes('&', def);
        return ((BukkitValueLine)line).getColoredString();
    }
    
    @Override
    public List<String> getColoredStringList(String path) {
        Line line = this.get(path);
        if (!(line instanceof BukkitListLine)) return new ArrayList<>(0);
        return ((BukkitListLine)line).getColoredStringList();
    }
    
    /**
     * A colour value may be a name such as "red", an r,g,b triple such as "255,0,0", or hex such
     * as "#ff0000"; BukkitUtil.getColor does the parsing.
     */
    public Color getColor(String path) {return getColor(path, null);}
    
    public Color getColor(String path, Color def) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return def;
        return ((BukkitValueLine)line).getColor(def);
    }
    
    public List<Color> getColorList(String path) {
        Line line = this.get(path);
        if (!(line instanceof BukkitListLine)) return new ArrayList<>(0);
        return ((BukkitListLine)line).getColorList();
    }
    
    /**
     * A null path, or one ending in a dot, is rejected before any lookup, and an empty path
     * returns this section itself. Other paths go to Section.getSection, and the cast requires
     * that lookup to return an IBukkitSection or it throws ClassCastException.
     */
    @Override
    public IBukkitSection getSection(String path) {
        if (path == null || path.endsWith(".")) throw new IllegalArgumentException("Path cannot be null and must not end with a dot (.)!");
        if (path.isEmpty()) return this;
        return (IBukkitSection) super.getSection(path);
    }

    @Override
    public IBukkitSection getConfigurationSection(String path) {return this.getSection(path);}
    
    @Override
    public String getCurrentPath() {return this.getPath();}
    
    @Deprecated
    @Override
    public ConfigurationSection getDefaultSection() {throw new UnsupportedOperationException("Defaults are not supported.");}
    
    @Override
    public ItemStack getItemStack(String path) {return getItemStack(path, null);}

    @Override
    public ItemStack getItemStack(String path, ItemStack def) {return this.getT(path, def, ItemStack.class);}
    
    /**
     * With a null def, an empty result from getStringList comes back as null.
     */
    @Override
    public List<?> getList(String path) {return this.getList(path, null);}

    /**
     * The elements are always the strings from getStringList; an empty result is treated as absent
     * and replaced by def.
     */
    @Override
    public List<?> getList(String path, List<?> def) {
        List<String> tbr = this.getStringList(path);
        return tbr.isEmpty() ? def : tbr;
    }
    
    @Deprecated
    @Override
    public List<Map<?, ?>> getMapList(String path) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public OfflinePlayer getOfflinePlayer(String path) {return getOfflinePlayer(path, null);}

    /**
     * BukkitConverter.getOfflinePlayer converts the stored string; a missing string and a failed
     * conversion both fall back to def.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(String path, OfflinePlayer def) {
        String s = this.getString(path);
        if (s == null) return def;
        OfflinePlayer obj = BukkitConverter.getOfflinePlayer(s);
        return obj == null ? def : obj;
    }
    
    @Override
    public Configuration getRoot() {return null;}
    
    @Override
    public IBukkitSection getParent() {
        return (IBukkitSection) parent;
    }
    
    @Deprecated
    @Override
    public Map<String, Object> getValues(boolean deep) {
        throw new UnsupportedOperationException();
    }
    
    @Deprecated
    @Override
    public Vector getVector(String path) {return getVector(path, null);}

    @Deprecated
    @Override
    public Vector getVector(String path, Vector def) {
    	throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isColor(String path) {
    	Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return false;
        return ((BukkitValueLine)line).isColor();
    }
    
    @Deprecated
    @Override
    public boolean isConfigurationSection(String path) {
        return false;
    }

    @Override
    public boolean isItemStack(String path) {return this.isT(path, ItemStack.class);}
    
    @Override
    public boolean isList(String path) {return this.get(path) instanceof BukkitListLine;}

    /**
     * True only when the string converts to a player, because the null def turns any failure into
     * null.
     */
    @Override
    public boolean isOfflinePlayer(String path) {return this.getOfflinePlayer(path, null) != null;}

    @Override
    public boolean isSet(String path) {return this.contains(path);}
    
    @Deprecated
    @Override
    public boolean isVector(String path) {return false;}

    @Override
    public void set(String path, Object value) {
        set(path, true, value);
    }
}
