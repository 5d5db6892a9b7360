/*
 * Opens either the match list or a match view for a player, recording the requested page first.
 */
package org.solretor.coinflip.inventories;

import org.bukkit.entity.Player;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.utils.enums.InventoryType;

public class InventoryManager {

    /**
     * A single static page value shared by all players and read by INV_Players when it builds the
     * list.
     */
    public static Integer currentpage = 1;

    public static void openInventory(Player p, InventoryType.InventoryTypes inventory, Integer page, Game game) {
        currentpage = page;

        switch (inventory) {
            case Players:
                p.openInventory(INV_Players.getInventory(p));
                break;
            case Game:
                // game is used only here, so it may be null when opening the Players view.
                p.openInventory(game.getInventory());
                break;
            default:
                break;
        }
    }
}
