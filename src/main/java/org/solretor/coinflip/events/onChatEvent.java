/*
 * Turns the next chat message of a player who is waiting to bet into a new game. Players in the
 * shared list have their message hidden and parsed as a whole-number bet. A bet that their balance
 * covers creates their game, stores the bet, removes them from the list and withdraws the amount.
 * Bad input leaves them listed so they can type again.
 */
package org.solretor.coinflip.events;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.utils.Messages;

public class onChatEvent implements Listener {
    /**
     * Shared with onInventoryClickEvent, which adds a player here when they click slot 39 of the
     * players menu.
     */
    public static List<Player> players = new ArrayList<>();
    private Messages msgs = new Messages();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String message = e.getMessage();

        if (players.contains(player)) {
            e.setCancelled(true);

            int bet;
            try {
                bet = Integer.valueOf(message);
            } catch (NumberFormatException ex) {
                player.sendMessage(this.msgs.getMessage(Messages.MUST_BE_A_NUMBER));
                return;
            }

            // Zero and negative values reuse the not-a-number message; "5" passes, while "0" and
            // "-3" are rejected.
            if (bet <= 0) {
                player.sendMessage(this.msgs.getMessage(Messages.MUST_BE_A_NUMBER));
                return;
            }

            double money = Core.getEconomy().getBalance(player);

            if (bet > money) {
                player.sendMessage(this.msgs.getMessage(Messages.NOT_ENOUGH_MONEY));
                return;
            }

            Core.gameManager.createGame(player);
            Game game = Core.gameManager.getGame(player);
            game.setBet(bet);

            players.remove(player);

            player.sendMessage(this.msgs.getMessage(Messages.CREATED_GAME));
            Core.getEconomy().withdrawPlayer(player, bet);
        }
    }
}
