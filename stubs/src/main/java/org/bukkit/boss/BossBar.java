// Stand-in for a boss bar; showing and hiding it to players is printed.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private final BarStyle style;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;
    private boolean visible = true;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public void addPlayer(Player player) {
        // Adding one player twice lists them twice, where Bukkit keeps a bar's players as a set.
        players.add(player);
        if (visible) Bukkit.getServer().print(player.getName() + " sees boss bar: " + title);
    }

    public void setVisible(boolean visible) {
        if (visible != this.visible) players.forEach(p -> Bukkit.getServer().print(p.getName() + (visible ? " sees boss bar: " : " no longer sees boss bar: ") + title));
        this.visible = visible;
    }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    @Override
    public String toString() {
        return title + " " + color + " " + style + " progress=" + progress + (visible ? " visible" : " hidden") + " " + players.stream().map(Player::getName).toList();
    }
}
