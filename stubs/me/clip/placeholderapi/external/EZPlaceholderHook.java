// Stand-in for PlaceholderAPI (stubs/): a plugin's placeholders under one identifier.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class EZPlaceholderHook {
    private final String identifier;

    public EZPlaceholderHook(Plugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public boolean hook() {
        return PlaceholderAPI.HOOKS.putIfAbsent(identifier, this) == null;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);
}
