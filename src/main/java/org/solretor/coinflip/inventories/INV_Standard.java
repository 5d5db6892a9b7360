/*
 * Creates the shared 45-slot frame used by the game and players views: a titled chest whose fourth
 * row is filled with glass panes, with optional page arrows in the corners of the last row.
 */
package org.solretor.coinflip.inventories;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.utils.Methods;

public class INV_Standard {

    private static Methods methods = new Methods();
    private static YamlConfiguration config = Core.config;

    public static Inventory getInventory(String submenu, boolean leftbutton, boolean rightbutton) {
        // The title is read from inventories.<submenu>.title, for example inventories.game.title
        // for the match view.
        Inventory inv = Bukkit.createInventory(null, 45, methods.inColors(config.getString("inventories." + submenu + ".title")));

        // Slots 27 to 35 form the whole fourth row, separating the content slots 0 to 26 from the
        // button row.
        int[] slots = {27, 28, 29, 30, 31, 32, 33, 34, 35};
        for (int slot : slots) {
            inv.setItem(slot, methods.getItemStack(Material.STAINED_GLASS_PANE, 1, 0, " ", new ArrayList<String>()));
        }

        // Slots 36 and 44 are the left and right ends of the last row.
        if(leftbutton) {
            inv.setItem(36, methods.getSkullStack("MHF_ArrowLeft", 1, "§7Previous page", Arrays.asList("§7Click to go to the", "§7previous page")));
        }
        if(rightbutton) {
            inv.setItem(44, methods.getSkullStack("MHF_ArrowRight", 1, "§7Next page", Arrays.asList("§7Click to go to the", "§7next page")));
        }

        return inv;
    }
}
