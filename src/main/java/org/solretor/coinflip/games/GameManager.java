/*
 * Keeps the in-memory list of open matches and hands out their ids. createGame registers a new
 * match in WAITING state with its INV_Game attached. Lookups scan the list linearly by id, by
 * creator or by either participant. removeGame and hasGame match only on player1, so they do not
 * find a player who joined as player2.
 */
package org.solretor.coinflip.games;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.solretor.coinflip.inventories.INV_Game;
import org.solretor.coinflip.utils.enums.GameState;

public class GameManager {

    private List<Game> games = new ArrayList<>();
    /**
     * Ids only ever increase and are not reused after a match is removed.
     */
    private int nextID = 0;

    /**
     * Does not consult hasGame, so one creator can own several matches; removeGame and the lookups
     * then act on the first one in list order.
     */
    public void createGame(Player creator) {
        Game game = new Game(nextID++, creator);
        games.add(game);
        game.setState(GameState.WAITING);
        game.setInventory(new INV_Game(game));
    }
    public void removeGame(Player creator) {
        for (int i = 0; i < games.size(); i++) {
            if(games.get(i).getPlayer1().equals(creator)) {
                games.remove(i);
                // Stopping after the first removal keeps the index loop from running over entries
                // shifted by remove.
                break;
            }
        }
    }
    public boolean hasGame(Player creator) {
        for (int i = 0; i < games.size(); i++) {
            if(games.get(i).getPlayer1().equals(creator)) {
                return true;
            }
        }
        return false;
    }
    public Game getGame(int id) {
        for (int i = 0; i < games.size(); i++) {
            if(games.get(i).getID() == id) {
                return games.get(i);
            }
        }
        return null;
    }
    public Game getGame(Player player) {
        for (int i = 0; i < games.size(); i++) {
            // a waiting game has no second player yet
            if(games.get(i).getPlayer1().equals(player) || (games.get(i).getPlayer2() != null && games.get(i).getPlayer2().equals(player))) {
                return games.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; INV_Players pages through it by index.
     */
    public List<Game> getGames() {
        return this.games;
    }
}
