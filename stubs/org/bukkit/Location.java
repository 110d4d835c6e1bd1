/* Stand-in for the Bukkit API. */
package org.bukkit;

import org.bukkit.block.Block;

/** A record, so equals and hashCode go over the world, x, y, z, yaw and pitch. */
public record Location(World getWorld, double getX, double getY, double getZ, float getYaw, float getPitch) {
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public int getBlockX() { return (int) Math.floor(getX); }
    public int getBlockY() { return (int) Math.floor(getY); }
    public int getBlockZ() { return (int) Math.floor(getZ); }
    public Block getBlock() { return getWorld.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

    public double distance(Location o) {
        return Math.sqrt(Math.pow(getX - o.getX, 2) + Math.pow(getY - o.getY, 2) + Math.pow(getZ - o.getZ, 2));
    }
}
