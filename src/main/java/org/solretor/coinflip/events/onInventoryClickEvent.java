/*
 * Drives both coinflip menus, telling them apart by inventory title. In the game menu during
 * GAME_START, slots 11 to 15 set a coloured wool item as the clicker's bet and clear that colour's
 * offered flag. Both players then get the view reopened so they see the change. In the players
 * menu, slot 39 starts bet entry through chat. Slots 0 to 20 map to games on the current page, and
 * a player joins a waiting game by paying its bet, which makes them player 2 and moves the game to
 * GAME_START.
 */
package org.solretor.coinflip.events;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.inventories.InventoryManager;
import org.solretor.coinflip.utils.Messages;
import org.solretor.coinflip.utils.Methods;
import org.solretor.coinflip.utils.enums.GameState;
import org.solretor.coinflip.utils.enums.InventoryType;

public class onInventoryClickEvent implements Listener {
    private Messages msgs = new Messages();
    private Methods methods = new Methods();

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Clicks outside any inventory or on empty slots return before anything is cancelled.
        if (e.getClickedInventory() == null) {
            return;
        }

        if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
            return;
        }

        int slot = e.getSlot();
        String title = e.getClickedInventory().getTitle();
        Player player = (Player)e.getWhoClicked();

        if (title.equals(InventoryType.InventoryTypes.Game.getTitle())) {
            // Cancelling stops items from being moved in or out of the menu.
            e.setCancelled(true);

            Game game = Core.gameManager.getGame(player);
            Player p1 = game.getPlayer1();
            Player p2 = game.getPlayer2();

            if (game.getState() == GameState.GAME_START) {
                // Legacy wool data values 14, 1, 4, 13 and 11 are red, orange, yellow, green and
                // blue, in the same order as slots 11 to 15 and their offered flags.
                ItemStack i1 = this.methods.getItemStack(Material.WOOL, 1, 14, "", new ArrayList<>());
                ItemStack i2 = this.methods.getItemStack(Material.WOOL, 1, 1, "", new ArrayList<>());
                ItemStack i3 = this.methods.getItemStack(Material.WOOL, 1, 4, "", new ArrayList<>());
                ItemStack i4 = this.methods.getItemStack(Material.WOOL, 1, 13, "", new ArrayList<>());
                ItemStack i5 = this.methods.getItemStack(Material.WOOL, 1, 11, "", new ArrayList<>());

                if (slot == 11) {
                    // Each slot clears its own colour's flag on the shared game inventory before
                    // the view is rebuilt.
                    game.getGameInventory().redOffered = false;

                    // Players are compared by reference; whichever side clicked gets this item as
                    // their bet.
                    if (player == p1) {
                        game.setBet1(i1);
                    }

                    if (player == p2) {
                        game.setBet2(i1);
                    }

                    // Both players get the rebuilt view, so each sees the other's choice.
                    InventoryManager.openInventory(p1, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(p2, InventoryType.InventoryTypes.Game, 1, game);
                    return;
                }

                if (slot == 12) {
                    game.getGameInventory().orangeOffered = false;

                    if (player == p1) {
                        game.setBet1(i2);
                    }

                    if (player == p2) {
                        game.setBet2(i2);
                    }

                    InventoryManager.openInventory(p1, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(p2, InventoryType.InventoryTypes.Game, 1, game);
                    return;
                }

                if (slot == 13) {
                    game.getGameInventory().yellowOffered = false;

                    if (player == p1) {
                        game.setBet1(i3);
                    }

                    if (player == p2) {
                        game.setBet2(i3);
                    }

                    InventoryManager.openInventory(p1, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(p2, InventoryType.InventoryTypes.Game, 1, game);
                    return;
                }

                if (slot == 14) {
                    game.getGameInventory().greenOffered = false;

                    if (player == p1) {
                        game.setBet1(i4);
                    }

                    if (player == p2) {
                        game.setBet2(i4);
                    }

                    InventoryManager.openInventory(p1, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(p2, InventoryType.InventoryTypes.Game, 1, game);
                    return;
                }

                if (slot == 15) {
                    game.getGameInventory().blueOffered = false;

                    if (player == p1) {
                        game.setBet1(i5);
                    }

                    if (player == p2) {
                        game.setBet2(i5);
                    }

                    InventoryManager.openInventory(p1, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(p2, InventoryType.InventoryTypes.Game, 1, game);
                    return;
                }
            }
        }

        else if (title.equals(InventoryType.InventoryTypes.Players.getTitle())) {
            // Every click in the list menu is cancelled, including on slots that match no game.
            e.setCancelled(true);

            if (slot == 39) {
                if (!Core.gameManager.hasGame(player)) {
                    player.closeInventory();
                    if (!onChatEvent.players.contains(player)) {
                        onChatEvent.players.add(player);
                    }
                    player.sendMessage(this.msgs.getMessage(Messages.TYPE_YOUR_BET));
                    return;
                }

                player.sendMessage(this.msgs.getMessage(Messages.ALREADY_ACTIVE_GAME));
            }

            // Page n covers game indices 21n-21 to 21n-1. On page 2, first is 21, and clicking
            // slot 3 selects game 24. Slots above 20, such as 39, never match, and slots past the
            // last game on a short page end the loop without a match. currentpage is a static
            // field on InventoryManager.
            int first = InventoryManager.currentpage * 21 - 21;
            for (int i = first; i < Core.gameManager.getGames().size() && i < first + 21; i++) {
                if (i - first == slot) {
                    Game game = Core.gameManager.getGames().get(i);

                    // A player cannot join their own listing.
                    if (game.getPlayer1() == player) {
                        player.sendMessage(this.msgs.getMessage(Messages.OWN_GAME));
                        return;
                    }

                    // Games that have already started are skipped without a message.
                    if (game.getState() != GameState.WAITING) {
                        return;
                    }

                    // A player who already has a game of their own cannot join another one.
                    if (Core.gameManager.getGame(player) != null) {
                        player.sendMessage(this.msgs.getMessage(Messages.ALREADY_ACTIVE_GAME));
                        return;
                    }

                    // The joiner must be able to cover the same bet the creator paid, and it is
                    // withdrawn before they are attached to the game.
                    double money = Core.getEconomy().getBalance(player);
                    int bet = game.getBet();

                    if (bet > money) {
                        player.sendMessage(this.msgs.getMessage(Messages.NOT_ENOUGH_MONEY));
                        return;
                    }

                    Core.getEconomy().withdrawPlayer(player, bet);
                    game.setPlayer2(player);
                    // GAME_START enables the colour slots above and makes the close handler reopen
                    // the menu.
                    game.setState(GameState.GAME_START);

                    InventoryManager.openInventory(player, InventoryType.InventoryTypes.Game, 1, game);
                    InventoryManager.openInventory(game.getPlayer1(), InventoryType.InventoryTypes.Game, 1, game);

                    player.sendMessage(this.msgs.getMessage(Messages.GAME_STARTED));
                    game.getPlayer1().sendMessage(this.msgs.getMessage(Messages.GAME_STARTED));
                }
            }
        }
    }
}
