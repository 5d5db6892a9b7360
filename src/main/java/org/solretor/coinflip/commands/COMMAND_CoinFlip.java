/*
 * Handles the coinflip command, for players only. It first checks that the player's world is
 * enabled and that they have the base use permission. With no arguments it opens page 1 of the
 * game list. "reload" reloads every configuration file, behind a separate permission. "about" and
 * "info" print the plugin description details and the database connection state. Any other first
 * argument gets the command-not-found message, and tab completion offers the fixed subcommand
 * names that start with the typed text.
 */
package org.solretor.coinflip.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.inventories.InventoryManager;
import org.solretor.coinflip.utils.Database;
import org.solretor.coinflip.utils.FileManager;
import org.solretor.coinflip.utils.Messages;
import org.solretor.coinflip.utils.Methods;
import org.solretor.coinflip.utils.enums.FileType;
import org.solretor.coinflip.utils.enums.InventoryType;

public class COMMAND_CoinFlip implements CommandExecutor, TabCompleter {
    private Messages msgs = new Messages();
    /**
     * Read once when this executor is built; it supplies the name, website and version used in the
     * messages below.
     */
    private PluginDescriptionFile pdf = Core.pl.getDescription();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command-block senders are refused; returning true marks the command as
        // handled, so Bukkit does not also print the usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("[" + this.pdf.getName() + "] §cYou must be a player to use this command");
            return true;
        }

        Player player = (Player) sender;

        // The world check runs before the permission check, so a player in a disabled world gets
        // the world message even without permission.
        if (!new Methods().isEnabledWorld(player.getWorld())) {
            player.sendMessage(this.msgs.getMessage(Messages.WORLD_NOT_ENABLED));
            return true;
        }

        if (!player.hasPermission("coinflip.command.use")) {
            player.sendMessage(this.msgs.getMessage(Messages.NO_PERMISSION));
            return true;
        }

        if (args.length == 0) {
            // No game is attached because the list view shows every game rather than a single one.
            InventoryManager.openInventory(player, InventoryType.InventoryTypes.Players, 1, null);
            return true;
        }

        if (new Methods().equalsCommand(args[0], Arrays.asList("reload"))) {
            if (!player.hasPermission("coinflip.command.reload")) {
                player.sendMessage(this.msgs.getMessage(Messages.NO_PERMISSION));
                return true;
            }

            player.sendMessage(new Methods().inColors("&aReloading all configurations..."));
            // FileType.ALL reloads every managed file in one call, between the two status
            // messages.
            FileManager.loadYamls(FileType.ALL, true);
            player.sendMessage(new Methods().inColors("&aReload complete..."));
            return true;
        }

        if (new Methods().equalsCommand(args[0], Arrays.asList("about", "info"))) {
            player.sendMessage("");
            player.sendMessage("§8§m-----------§8[§b§l" + pdf.getName() + " about§8]§8§m-----------");
            player.sendMessage(" §7Developers: §3Acme Studio [builder42]");
            player.sendMessage(" §7Discord: §3" + pdf.getWebsite());
            player.sendMessage(" §7Version: §3" + pdf.getVersion());
            player.sendMessage( " §7MySQL enabled: §3" + Database.isConnected());
            return true;
        }

        player.sendMessage(this.msgs.getMessage(Messages.COMMAND_NOT_FOUND));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> matches = new ArrayList<>();
        List<String> args0 = Arrays.asList("help", "reload", "about", "info");
        // The typed text is lower-cased and the candidates are already lower case, so typing "IN"
        // still yields [info] and "re" yields [reload].
        String search = args[0].toLowerCase();

        for (String list : args0) {
            if (list.startsWith(search)) {
                matches.add(list);
            }
        }

        return matches;
    }
}
