/*
 * Answers PlaceholderAPI requests under the coinflip prefix for one player. Identifiers starting
 * with game_ are served from the match that player is in on either side, found through
 * Core.gameManager. Identifiers starting with stats_ read the player's counters through a new
 * UserManager. Missing data gives an empty string, while an unrecognised identifier gives null.
 */
package org.solretor.coinflip.hooks;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.utils.UserManager;

public class PlaceholderAPIHook extends EZPlaceholderHook {

    /**
     * Read from Core.pl when the hook is constructed, so Core.pl must already be set by then.
     */
    private PluginDescriptionFile pdf = Core.pl.getDescription();

    public PlaceholderAPIHook() {
        super(Core.pl, "coinflip");

        Bukkit.getConsoleSender().sendMessage("[" + pdf.getName() + "] Hooked into PlaceholderAPI");
    }

    public String onPlaceholderRequest(Player p, String identifier) {
        // A null player yields an empty string before any lookup.
        if(p == null) {
            return "";
        }

        // Suffixes are tested in order with endsWith; for example game_bet1 fails the bet test and
        // reaches the bet1 test. A game_ identifier with no known suffix falls through to the
        // final null.
        if(identifier.startsWith("game_")) {
            Game game = Core.gameManager.getGame(p);

            if(game == null) {
                return "";
            }

            if(identifier.endsWith("player1")) {
                if(game.getPlayer1() != null) {
                    return game.getPlayer1().getName();
                } else {
                    return "";
                }
            }
            if(identifier.endsWith("player2")) {
                if(game.getPlayer2() != null) {
                    return game.getPlayer2().getName();
                } else {
                    return "";
                }
            }
            if(identifier.endsWith("bet")) {
                // A stake of 0 is shown as empty, the same as no stake.
                if(game.getBet() != 0) {
                    return game.getBet()+"";
                } else {
                    return "";
                }
            }
            // Chosen items and the landed item are reported by Material name, not by display name.
            if(identifier.endsWith("bet1")) {
                if(game.getBet1() != null) {
                    return game.getBet1().getType().name();
                } else {
                    return "";
                }
            }
            if(identifier.endsWith("bet2")) {
                if(game.getBet2() != null) {
                    return game.getBet2().getType().name();
                } else {
                    return "";
                }
            }
            if(identifier.endsWith("id")) {
                return game.getID()+"";
            }
            if(identifier.endsWith("win")) {
                if(game.getWin() != null) {
                    return game.getWin().getType().name();
                } else {
                    return "";
                }
            }
            if(identifier.endsWith("winner")) {
                if(game.getWinner() != null) {
                    return game.getWinner().getName();
                } else {
                    return "";
                }
            }
        }
        // Each counter builds its own UserManager for the player.
        if(identifier.startsWith("stats_")) {
            if(identifier.endsWith("wins")) {
                return String.valueOf(new UserManager(p).getWins());
            }
            if(identifier.endsWith("loses")) {
                return String.valueOf(new UserManager(p).getLoses());
            }
            if(identifier.endsWith("games-played")) {
                return String.valueOf(new UserManager(p).getGamesPlayed());
            }
        }

        return null;
    }
}
