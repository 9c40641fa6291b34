package nl.evvonor.configplus.example;

import java.io.File;

import nl.evvonor.configplus.bukkit.BukkitConfig;

import org.bukkit.Bukkit;

/**
 * Loads the file given as the first argument, sets each PATH=VALUE argument after it (which
 * writes the file), and prints every key with its value.
 */
public class Example {
	public static void main(String[] args) {
		// The server's part: it has loaded a world named "world".
		Bukkit.addWorld("world");

		final BukkitConfig config = new BukkitConfig(new File(args[0]));
		for(int i = 1; i < args.length; i++) {
			final int eq = args[i].indexOf('=');
			config.set(args[i].substring(0, eq), args[i].substring(eq+1));
		}
		for(String key : config.getKeys(true)) {
			System.out.println(key+": "+config.getString(key, ""));
		}
	}
}
