/*
 * Gives the same Bukkit view of a section as BukkitSection, but over a SectionSnapshot whose lines
 * are held in its entries. Each typed getter looks up the Line at a path and hands the work to a
 * BukkitValueLine or BukkitListLine. Any other line gives the default, false, or a new empty list.
 * getSection has logic of its own: it builds a child snapshot by filtering this snapshot's entries
 * on dot-separated path segments. Defaults, manual section creation, map lists, vectors and
 * getValues throw UnsupportedOperationException.
 */
package nl.evvonor.configplus.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.evvonor.configplus.Line;
import nl.evvonor.configplus.SectionSnapshot;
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
 * This class is the representation of a configplus section snapshot used for the Bukkit API.
 * It stores references to the lines it contains directly.
 * Defaults, manual section creation, map lists, vectors and getValues are not supported.
 * See the BukkitAPI javadocs at https://hub.spigotmc.org/javadocs/spigot/org/bukkit/configuration/file/FileConfiguration.html?is-external=true
 */

public class BukkitSectionSnapshot extends SectionSnapshot implements IBukkitSection{
    public BukkitSectionSnapshot(ISection parent, String path) {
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
     * Gives the stored string for the path rather than a typed object, and def when that string
     * read yields null.
     */
    @Override
    public Object get(String path, Object def) {
        String s = this.getString(path, null);
        return s == null ? def : s;
    }

    @Override
    public Location getLocation(String path) {return getLocation(path, (Location)null);}

    @Override
    public Location getLocation(String path, Location def) {
        Line line = this.get(path);
        if (!(line instanceof BukkitValueLine)) return def;
        return ((BukkitValueLine)line).getLocation(def);
    }
    
    @Override
    public List<Location> getLocationList(String path) {
        // A missing path or a line that is not a BukkitListLine gives a fresh empty list, never
        // null.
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
     * The value must be in the world-less x|y|z[|yaw|pitch] form, and the location is placed in
     * the given world.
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
     * With no value line, a non-null def still has its '&' color codes translated, so "&aReady" is
     * returned with a real color code just as a stored value would be. A null def gives null.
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
     * Accepts colour names like "grey", triples like "0,128,255" or hex like "#00ff00", as parsed
     * by BukkitUtil.getColor.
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
    
    //The only function that differs from the original BukkitSection
    @Override
    public IBukkitSection getSection(String path) {
        // The path must not be null, since isEmpty is called on it directly; an empty path returns
        // this snapshot itself.
        if (path.isEmpty()) return this;
        
        // The child is created with this snapshot as its parent and the path returned by
        // getPathTo, and is then filled with the matching entries.
        path = this.getPathTo(path);
        BukkitSectionSnapshot s = new BukkitSectionSnapshot(this, path);
        
        // Matching compares whole dot-separated segments, not a string prefix. For path "a.b" the
        // parts are [a, b]: an entry "a.b.c" is kept, "a.b" itself is kept because equal length
        // passes, "a.bc" fails at index 1, and "a" is skipped as shorter.
        String[] parts = path.split("\\.");
        lines:
        for (Line e : entries){
            // Entries with an empty path are skipped before splitting, so they are never added to
            // the child.
            if (e.getPath().isEmpty()) continue;
            
            String[] lineParts = e.getPath().split("\\.");
            if (parts.length > lineParts.length) continue;
            // The labelled continue drops this entry at the first segment that differs and moves
            // on to the next entry.
            for (int i = 0; i < parts.length; i++) if (!parts[i].equals(lineParts[i])) continue lines;
            // The child can receive the line at the section path itself and any deeper
            // descendants, not only direct children.
            s.addEntry(e);
        }
        
        return s;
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
    
    @Override
    public List<?> getList(String path) {return this.getList(path, null);}

    /**
     * Only strings from getStringList are returned, and an empty result is replaced by def.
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
     * A missing string, or one that BukkitConverter.getOfflinePlayer cannot convert, returns def.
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
