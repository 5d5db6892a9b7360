/*
 * Keeps players inside the menu once their game has left WAITING: closing any inventory while in
 * such a game reopens that same inventory. Players with no game, or whose game is still waiting,
 * close normally.
 */
package org.solretor.coinflip.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.utils.enums.GameState;

public class onInventoryCloseEvent implements Listener {
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        Player p = (Player)e.getPlayer();

        if (Core.gameManager.getGame(p) != null) {
            Game game = Core.gameManager.getGame(p);

            if (game.getState() != GameState.WAITING) {
                p.openInventory(e.getInventory());
            }
        }
    }
}
