// Stand-in for the Bukkit API: a position in a world.
package org.bukkit;

/**
 * Unlike Bukkit's Location, this stub is immutable and lacks equals.
 */
public class Location {
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {return this.world;}
	public double getX() {return this.x;}
	public double getY() {return this.y;}
	public double getZ() {return this.z;}
	public float getYaw() {return this.yaw;}
	public float getPitch() {return this.pitch;}
}
