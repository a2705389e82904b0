// Stand-in for a world's WorldGuard regions, read from and written to plugins/WorldGuard/regions.yml.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class RegionManager {
    private final World world;
    private final File file = new File(Bukkit.getPluginManager().getPlugin("WorldGuard").getDataFolder(), "regions.yml");

    public RegionManager(World world) { this.world = world; }

    /**
     * Reads regions.yml anew each call and gives a Set, not WorldGuard's Map by id.
     */
    public Set<ProtectedRegion> getRegions() {
        ConfigurationSection section = YamlConfiguration.loadConfiguration(file).getConfigurationSection(world.getName());
        if (section == null) return Set.of();
        return section.getKeys(false).stream().map(id -> new ProtectedRegion(id, vector(section.getIntegerList(id + ".min")),
                vector(section.getIntegerList(id + ".max")))).collect(Collectors.toSet());
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 point) {
        return new ApplicableRegionSet(getRegions().stream().filter(r -> r.contains(point)).collect(Collectors.toSet()));
    }

    /**
     * Writes regions.yml at once, unlike WorldGuard's later save.
     */
    public void addRegion(ProtectedRegion region) throws IOException {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(world.getName() + "." + region.id() + ".min", List.of(region.min().x(), region.min().y(), region.min().z()));
        config.set(world.getName() + "." + region.id() + ".max", List.of(region.max().x(), region.max().y(), region.max().z()));
        config.save(file);
    }

    private static BlockVector3 vector(List<Integer> xyz) { return BlockVector3.at(xyz.get(0), xyz.get(1), xyz.get(2)); }
}
