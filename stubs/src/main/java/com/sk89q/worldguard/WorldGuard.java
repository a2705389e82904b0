// Stand-in for WorldGuard: region managers per world, kept in plugins/WorldGuard/regions.yml.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.managers.RegionManager;
import org.bukkit.World;

public class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();

    public static WorldGuard getInstance() { return INSTANCE; }

    public Platform getPlatform() { return new Platform(); }

    public static class Platform {
        public RegionContainer getRegionContainer() { return new RegionContainer(); }
    }

    public static class RegionContainer {
        /**
         * A new manager each call, where WorldGuard reuses one per world.
         */
        public RegionManager get(World world) { return new RegionManager(world); }
    }
}
