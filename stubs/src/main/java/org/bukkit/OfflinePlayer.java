// Stand-in for Bukkit's OfflinePlayer: what the economy keys its accounts by.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
}
