/*
 * Called by the scheduler every 5 ticks (see Core) to drive every game. A started game whose two
 * bets are both set moves to GAME_RENDER. Each game in GAME_RENDER or GAME_FINISH is ticked once,
 * and then both players' game windows are opened again so they show the new frame.
 */
package org.solretor.coinflip.games;

import java.util.ArrayList;

import org.solretor.coinflip.Core;
import org.solretor.coinflip.inventories.InventoryManager;
import org.solretor.coinflip.utils.enums.GameState;
import org.solretor.coinflip.utils.enums.InventoryType;

public class GameTask implements Runnable {

    @Override
    public void run() {
        // a game that ends leaves the list while this runs
        for (Game game : new ArrayList<>(Core.gameManager.getGames())) {
            // A game in GAME_START with a bet still unset is left alone and skipped by the check
            // below.
            if (game.getState() == GameState.GAME_START && game.getBet1() != null && game.getBet2() != null) {
                game.setState(GameState.GAME_RENDER);
            }
            if (game.getState() != GameState.GAME_RENDER && game.getState() != GameState.GAME_FINISH) {
                continue;
            }

            game.tick();

            // A game that reached DONE during this tick gets no redraw.
            if (game.getState() != GameState.DONE) {
                InventoryManager.openInventory(game.getPlayer1(), InventoryType.InventoryTypes.Game, 1, game);
                InventoryManager.openInventory(game.getPlayer2(), InventoryType.InventoryTypes.Game, 1, game);
            }
        }
    }
}
