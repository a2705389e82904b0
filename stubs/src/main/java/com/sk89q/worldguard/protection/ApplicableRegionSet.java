// Stand-in for the regions at a point.
package com.sk89q.worldguard.protection;

import java.util.Set;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public record ApplicableRegionSet(Set<ProtectedRegion> getRegions) {
}
