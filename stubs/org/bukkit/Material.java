// Stand-in for the Bukkit API (stubs/): the materials that the plugin and its config name.
package org.bukkit;

public enum Material {
    AIR, BARRIER, EMERALD, SKULL_ITEM, STAINED_GLASS_PANE, WOOL
}
