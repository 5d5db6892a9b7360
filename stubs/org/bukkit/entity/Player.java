// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends OfflinePlayer, CommandSender {
    World getWorld();

    boolean hasPermission(String name);

    void openInventory(Inventory inventory);

    void closeInventory();
}
