// Stand-in for the Bukkit API (the Minecraft server's API), which no registry serves: only what
// this library calls, plus addWorld, which does the server's part of loading a world.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Bukkit {
	private static final Map<String, World> worlds = new HashMap<>();

	private Bukkit() {}

	/**
	 * @return The loaded world with this name, or null.
	 */
	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return () -> id;
	}

	/**
	 * Loads a world with the given name, as the server does at start.
	 */
	public static World addWorld(String name) {
		final World world = () -> name;
		worlds.put(name, world);
		return world;
	}
}
