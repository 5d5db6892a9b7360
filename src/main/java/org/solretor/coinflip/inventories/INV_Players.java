/*
 * Builds the lobby view that lists open matches 21 per page, plus a create-game button and a stats
 * item, both read from the plugin config. The page comes from the static
 * InventoryManager.currentpage, which openInventory sets just before calling this. The previous
 * and next arrows are enabled through Methods.prevPage and nextPage.
 */
package org.solretor.coinflip.inventories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.games.Game;
import org.solretor.coinflip.games.GameManager;
import org.solretor.coinflip.utils.Methods;
import org.solretor.coinflip.utils.UserManager;

public class INV_Players {

    private static Methods methods = new Methods();
    private static GameManager manager = Core.gameManager;
    private static YamlConfiguration config = Core.config;

    public static Inventory getInventory(Player p) {
        int page = InventoryManager.currentpage;
        int pages = methods.getPages(manager.getGames().size(), 21);
        Inventory inv = INV_Standard.getInventory("players", methods.prevPage(page, pages), methods.nextPage(page, pages));

        // Page n covers list indices (n-1)*21 to n*21-1; page 2 shows games 21 through 41 and
        // stops early when the list is shorter. addItem fills the first free slots, which are 0 to
        // 20 because the frame only occupies slots 27 and up.
        for (int j = page * 21 - 21; j < manager.getGames().size() && j < page * 21; j++) {
            Game game = manager.getGames().get(j);
            int bet = game.getBet();
            Player player = game.getPlayer1();

            inv.addItem(methods.getSkullStack(player.getName(), 1, "§7" + player.getName(), Arrays.asList("§7Bet money: " + bet)));
        }

        // Material.valueOf throws IllegalArgumentException if the upper-cased configured name is
        // not a Material constant.
        inv.setItem(39, methods.getItemStack(Material.valueOf(config.getString("inventories.players.items.create-game.material").toUpperCase()), 1, config.getInt("inventories.players.items.create-game.damage"), methods.inColors(config.getString("inventories.players.items.create-game.name")), methods.inColors(config.getStringList("inventories.players.items.create-game.lore"))));
        Material mat = Material.valueOf(config.getString("inventories.players.items.stats.material").toUpperCase());
        List<String> lore = new ArrayList<>();
        // The placeholders %wins%, %loses% and %games-played% in each configured lore line are
        // replaced with the viewer's counters.
        for(String s : config.getStringList("inventories.players.items.stats.lore")) {
            UserManager man = new UserManager(p);
            s = s.replaceAll("%wins%", man.getWins()+"");
            s = s.replaceAll("%loses%", man.getLoses()+"");
            s = s.replaceAll("%games-played%", man.getGamesPlayed()+"");

            lore.add(s);
        }
        // A SKULL_ITEM uses a head whose owner is the configured skull-owner, with %player%
        // replaced by the viewer's name; other materials use the configured damage value.
        if(mat == Material.SKULL_ITEM) {
            inv.setItem(41, methods.getSkullStack(config.getString("inventories.players.items.stats.skull-owner").replaceAll("%player%", p.getName()), 1, methods.inColors(config.getString("inventories.players.items.stats.name")), methods.inColors(lore)));
        } else {
            inv.setItem(41, methods.getItemStack(mat, 1, config.getInt("inventories.players.items.stats.damage"), methods.inColors(config.getString("inventories.players.items.stats.name")), methods.inColors(lore)));
        }

        return inv;
    }
}
