/*
 * Holds the state of one coinflip match: the creator and the joining player, the money stake, each
 * player's chosen item, the item the spin lands on, the winner and the current GameState. Apart
 * from plain getters and setters, it delegates to an INV_Game, which both renders the match view
 * and advances the spin. setInventory must therefore be called before getInventory,
 * getGameInventory or tick are used.
 */
package org.solretor.coinflip.games;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.solretor.coinflip.inventories.INV_Game;
import org.solretor.coinflip.utils.enums.GameState;

public class Game {

    private int id;
    /**
     * Money stake per player; the winner is paid twice this amount when the match settles.
     */
    private int bet;
    private Player player1;
    private Player player2;
    private Player winner;
    private GameState state;
    /**
     * Item read from the centre slot when the spin stops; it is compared with bet1 and bet2 to
     * decide the winner.
     */
    private ItemStack win;
    private ItemStack bet1;
    private ItemStack bet2;
    /**
     * Holds the render and timer state (tick counter, colour offset) for this match, so the same
     * instance must be kept for the whole match.
     */
    private INV_Game inv;

    public Game(int id, Player creator) {
        this.id = id;
        this.player1 = creator;
    }

    public int getID() {
        return id;
    }
    public int getBet() {
        return bet;
    }
    public GameState getState() {
        return state;
    }
    public ItemStack getWin() {
        return win;
    }
    public Player getPlayer1() {
        return player1;
    }
    public Player getPlayer2() {
        return player2;
    }
    public Player getWinner() {
        return winner;
    }
    public ItemStack getBet1() {
        return bet1;
    }
    public ItemStack getBet2() {
        return bet2;
    }
    /**
     * Builds a fresh Inventory from the current state on every call rather than returning a stored
     * one.
     */
    public Inventory getInventory() {
        return inv.getInventory();
    }
    public INV_Game getGameInventory() {
        return inv;
    }
    public void setPlayer1(Player p) {
        this.player1 = p;
    }
    public void setPlayer2(Player p) {
        this.player2 = p;
    }
    public void setWinner(Player p) {
        this.winner = p;
    }
    public void setState(GameState s) {
        this.state = s;
    }
    public void setBet(int i) {
        this.bet = i;
    }
    public void setWin(ItemStack item) {
        this.win = item;
    }
    public void setBet1(ItemStack b) {
        this.bet1 = b;
    }
    public void setBet2(ItemStack b) {
        this.bet2 = b;
    }
    public void setInventory(INV_Game inv) {
        this.inv = inv;
    }
    /**
     * Forwards to INV_Game.tick with this game, which advances the spin counters and settles the
     * match once it is finished.
     */
    public void tick() {
        inv.tick(this);
    }
}
