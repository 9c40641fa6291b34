// Stand-in for the Bukkit API: the root of a configuration.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
