/* Stand-in for the Bukkit API. */
package org.bukkit;

/** The stand-in world's ground, the blocks the structures build with, and the items of config.yml. */
public enum Material {
    AIR, STONE, GRASS_BLOCK, SAND, WATER, CHEST,
    BLACKSTONE, CAMPFIRE, COBBLESTONE, COBWEB, CUT_SANDSTONE, GOLD_BLOCK, GRAVEL, MOSSY_COBBLESTONE,
    NETHER_BRICKS, OAK_LOG, OAK_PLANKS, PRISMARINE, SANDSTONE, STONE_BRICKS, WHITE_WOOL,
    ARROW, BONE, BREAD, COAL, DIAMOND, EMERALD, GOLD_INGOT, GOLD_NUGGET, IRON_INGOT, PRISMARINE_SHARD,
    RAIL, ROTTEN_FLESH;

    /** The material of that name, in any case; null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
