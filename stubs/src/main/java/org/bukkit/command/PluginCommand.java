// Stand-in for a command that a plugin names in its plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private final List<String> aliases;
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, Plugin plugin) {
        super(name);
        this.aliases = aliases;
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public boolean matches(String label) { return getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase); }

    /** Runs the executor, by default the plugin itself when it is one; false shows the usage. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        CommandExecutor target = executor != null ? executor : plugin instanceof CommandExecutor e ? e : null;
        // A disabled plugin just shows "/label" here, whereas Bukkit throws.
        if (target == null || !plugin.isEnabled() || !target.onCommand(sender, this, label, args)) sender.sendMessage("/" + label);
        return true;
    }
}
