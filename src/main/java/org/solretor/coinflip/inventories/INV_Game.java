/*
 * Renders the view of one match and drives its spin and settlement. getInventory rebuilds the
 * whole view from the Game's state on each call: in GAME_START it shows the wool colours still
 * offered, in GAME_RENDER three rolling wool items, and in GAME_FINISH the result. tick advances a
 * counter and the colour offset. getInventory moves GAME_RENDER to GAME_FINISH once enough ticks
 * have passed, and tick then moves GAME_FINISH to DONE, paying out and recording stats. The
 * counters are shared between both methods, so both must be called repeatedly for the match to
 * progress.
 */
package org.solretor.coinflip.inventories;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.utils.Messages;
import org.solretor.coinflip.utils.Methods;
import org.solretor.coinflip.utils.UserManager;
import org.solretor.coinflip.utils.enums.GameState;

public class INV_Game {

    private Methods methods = new Methods();
    private Messages msgs = new Messages();

    /**
     * All true at construction and not changed in this class; while one is false, its wool slot
     * among 11 to 15 stays empty in GAME_START.
     */
    public boolean redOffered;
    public boolean orangeOffered;
    public boolean yellowOffered;
    public boolean greenOffered;
    public boolean blueOffered;

    /**
     * Colour offset from 0 to 4; tick increments it and wraps it at 5, and getInventory reads
     * loop, loop+1 and loop+2 for the three visible wool items.
     */
    private int loop = 0;
    /**
     * Counts tick calls since construction or the last reset. In GAME_RENDER it is compared with
     * times; in GAME_FINISH it measures the pause before settlement.
     */
    private int ticks = 0;
    /**
     * Spin length in ticks, fixed once per match from getRandom(10, 20).
     */
    private int times = methods.getRandom(10, 20);
    private Game game;

    public INV_Game(Game game) {
        this.game = game;

        redOffered = true;
        orangeOffered = true;
        yellowOffered = true;
        greenOffered = true;
        blueOffered = true;
    }

    public Inventory getInventory() {
        Player p1 = game.getPlayer1();
        Player p2 = game.getPlayer2();

        // Each call starts from a new standard frame without page buttons, so any slot not set
        // below is empty.
        Inventory inv = INV_Standard.getInventory("game", false, false);
        // p2.getName() is dereferenced, so a second player must have joined before this view is
        // built.
        inv.setItem(0, methods.getSkullStack(p1.getName(), 1, "§7" + p1.getName(), new ArrayList<>()));
        inv.setItem(8, methods.getSkullStack(p2.getName(), 1, "§7" + p2.getName(), new ArrayList<>()));
        if(game.getBet1() != null) {
            inv.setItem(9, methods.getItemStack(game.getBet1().getType(), 1, game.getBet1().getDurability(), "§7" + p1.getName() + "'s choice", new ArrayList<>()));
        }
        if(game.getBet2() != null) {
            inv.setItem(17, methods.getItemStack(game.getBet2().getType(), 1, game.getBet2().getDurability(), "§7" + p2.getName() + "'s choice", new ArrayList<>()));
        }

        // Slots 11 to 15 use the damage values 14, 1, 4, 13 and 11, the same order that getCol
        // maps offsets 0 to 4 onto.
        if(game.getState() == GameState.GAME_START) {
            if(redOffered) {
                inv.setItem(11, methods.getItemStack(Material.WOOL, 1, 14, "", new ArrayList<>()));
            }
            if(orangeOffered) {
                inv.setItem(12, methods.getItemStack(Material.WOOL, 1, 1, "", new ArrayList<>()));
            }
            if(yellowOffered) {
                inv.setItem(13, methods.getItemStack(Material.WOOL, 1, 4, "", new ArrayList<>()));
            }
            if(greenOffered) {
                inv.setItem(14, methods.getItemStack(Material.WOOL, 1, 13, "", new ArrayList<>()));
            }
            if(blueOffered) {
                inv.setItem(15, methods.getItemStack(Material.WOOL, 1, 11, "", new ArrayList<>()));
            }
        }
        else if(game.getState() == GameState.GAME_RENDER) {
            // Here bet1 and bet2 are read without a null check, so both choices must be set before
            // the spin starts.
            inv.setItem(9, methods.getItemStack(game.getBet1().getType(), 1, game.getBet1().getDurability(), "§7" + p1.getName() + "'s choice", new ArrayList<>()));
            inv.setItem(17, methods.getItemStack(game.getBet2().getType(), 1, game.getBet2().getDurability(), "§7" + p2.getName() + "'s choice", new ArrayList<>()));

            inv.setItem(12, methods.getSkullStack("MHF_ArrowRight", 1, " ", new ArrayList<>()));
            inv.setItem(14, methods.getSkullStack("MHF_ArrowLeft", 1, " ", new ArrayList<>()));

            // The three visible items are consecutive colours: with loop 3 the slots show
            // getCol(3)=13, getCol(4)=11 and getCol(5)=14, the last one wrapped back to the first
            // colour.
            ItemStack item1 = methods.getItemStack(Material.WOOL, 1, getCol(loop), "", new ArrayList<>());
            ItemStack item2 = methods.getItemStack(Material.WOOL, 1, getCol(loop + 1), "", new ArrayList<>());
            ItemStack item3 = methods.getItemStack(Material.WOOL, 1, getCol(loop + 2), "", new ArrayList<>());

            inv.setItem(4, item1);
            inv.setItem(13, item2);
            inv.setItem(22, item3);

            // The stop decision is made here during rendering, not in tick, so the spin ends only
            // when the view is rebuilt after ticks reaches times. Resetting ticks makes the
            // GAME_FINISH pause count from zero.
            if(ticks < times) {
                inv.setItem(4, item1);
                inv.setItem(13, item2);
                inv.setItem(22, item3);
            } else {
                game.setState(GameState.GAME_FINISH);
                // The landed item is whatever sits in centre slot 13 of the frame just built.
                game.setWin(inv.getItem(13));
                ticks = 0;
            }
        }
        else if(game.getState() == GameState.GAME_FINISH) {
            ItemStack item = game.getWin();
            // The landed item is compared with each player's choice by ItemStack.equals; if it
            // matches neither, no winner is set and a barrier is shown.
            if(item.equals(game.getBet1())) {
                inv.setItem(13, methods.getSkullStack(game.getPlayer1().getName(), 1, "§a" + game.getPlayer1().getName() + " won!", new ArrayList<>()));

                game.setWinner(game.getPlayer1());
            }
            else if(item.equals(game.getBet2())) {
                inv.setItem(13, methods.getSkullStack(game.getPlayer2().getName(), 1, "§a" + game.getPlayer2().getName() + " won!", new ArrayList<>()));

                game.setWinner(game.getPlayer2());
            }
            else {
                inv.setItem(13, methods.getItemStack(Material.BARRIER, 1, 0, "§cNo winner", new ArrayList<>()));
            }
        }

        return inv;
    }

    /**
     * Maps an offset to a wool damage value. 5 and 6 wrap to 0 and 1 because getInventory asks for
     * loop+1 and loop+2 while loop is at most 4; any other value returns 0.
     */
    private int getCol(int num) {
        if(num == 5) {
            num = 0;
        }
        if(num == 6) {
            num = 1;
        }

        if(num == 0) {
            return 14;
        }
        if(num == 1) {
            return 1;
        }
        if(num == 2) {
            return 4;
        }
        if(num == 3) {
            return 13;
        }
        if(num == 4) {
            return 11;
        }
        return 0;
    }

    public void tick(Game game) {
        // Incremented on every call in every state, not only during the spin.
        ticks++;

        if(game.getState() == GameState.GAME_FINISH) {
            Player p1 = game.getPlayer1();
            Player p2 = game.getPlayer2();

            // Settlement waits until more than five ticks after the reset on entering GAME_FINISH.
            // The state becomes DONE first, so later calls skip this block.
            if(ticks > 5) {
                game.setState(GameState.DONE);
                // Removes the match by its creator, taking it out of the manager's list.
                Core.gameManager.removeGame(p1);
                p1.closeInventory();
                p2.closeInventory();

                UserManager man1 = new UserManager(p1);
                UserManager man2 = new UserManager(p2);

                man1.addGamePlayed();
                man2.addGamePlayed();

                if(game.getWinner() != null) {
                    Player winner = game.getWinner();

                    msgs.setTarget(winner.getName());
                    p1.sendMessage(msgs.getMessage(Messages.PLAYER_WON));
                    p2.sendMessage(msgs.getMessage(Messages.PLAYER_WON));

                    // The winner is compared by reference with each player; a winner matching
                    // neither updates no win or loss counts.
                    if(p1 == winner) {
                        man1.addWin();
                        man2.addLoss();
                    }
                    if(p2 == winner) {
                        man1.addLoss();
                        man2.addWin();
                    }

                    // Pays the winner twice the stake through the economy from Core.getEconomy.
                    // With no winner nothing is paid and both players get a loss.
                    Core.getEconomy().depositPlayer(winner, game.getBet() * 2);
                }
                if(game.getWinner() == null) {
                    p1.sendMessage(msgs.getMessage(Messages.NOBODY_WON));
                    p2.sendMessage(msgs.getMessage(Messages.NOBODY_WON));

                    man1.addLoss();
                    man2.addLoss();
                }
            }
            return;
        }

        // The offset advances in every state except GAME_FINISH, cycling 0, 1, 2, 3, 4, 0.
        loop++;
        if(loop == 5) {
            loop = 0;
        }
    }
}
