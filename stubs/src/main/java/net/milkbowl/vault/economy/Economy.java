// Stand-in for Vault's Economy: an in-memory account per player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public synchronized double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    /**
     * Vault returns an EconomyResponse here, not a boolean.
     */
    public synchronized boolean depositPlayer(OfflinePlayer player, double amount) {
        balances.merge(player.getUniqueId(), amount, Double::sum);
        return true;
    }

    /** Takes the amount only when the player has it. */
    public synchronized boolean withdrawPlayer(OfflinePlayer player, double amount) {
        if (getBalance(player) < amount) return false;
        balances.merge(player.getUniqueId(), -amount, Double::sum);
        return true;
    }
}
