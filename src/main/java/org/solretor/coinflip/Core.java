/*
 * Sets up the plugin when the server enables it. It writes default config.yml and messages.yml
 * when they are missing, makes sure userdata.yml exists and loads all three into the shared static
 * YamlConfiguration objects. It then connects to MySQL if the config asks for it, takes the Vault
 * economy, wires /coinflip and four listeners, hooks PlaceholderAPI when that plugin is enabled,
 * and starts the repeating GameTask. Other classes reach this state through the static fields, so
 * those fields mean nothing before onEnable has run.
 */
package org.solretor.coinflip;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.solretor.coinflip.commands.COMMAND_CoinFlip;
import org.solretor.coinflip.events.onChatEvent;
import org.solretor.coinflip.events.onInventoryClickEvent;
import org.solretor.coinflip.events.onInventoryCloseEvent;
import org.solretor.coinflip.events.onPlayerJoinEvent;
import org.solretor.coinflip.games.GameManager;
import org.solretor.coinflip.games.GameTask;
import org.solretor.coinflip.hooks.PlaceholderAPIHook;
import org.solretor.coinflip.utils.Database;
import org.solretor.coinflip.utils.FileManager;
import org.solretor.coinflip.utils.enums.FileType;

public class Core extends JavaPlugin {

    /**
     * Set first in onEnable; Database.connect, for one, reads the plugin's name through it.
     */
    public static Core pl;
    // a reload loads into these same objects: several classes keep them from when they were made
    public static YamlConfiguration config = new YamlConfiguration();
    public static YamlConfiguration messages = new YamlConfiguration();
    public static YamlConfiguration userdata = new YamlConfiguration();
    public static File configFile;
    public static File messagesFile;
    public static File userdataFile;
    /**
     * One manager for the whole server, made when the class loads; GameTask walks its games.
     */
    public static GameManager gameManager = new GameManager();
    private static Economy economy;

    @Override
    public void onEnable() {
        pl = this;

        configFile = new File(getDataFolder(), "config.yml");
        messagesFile = new File(getDataFolder(), "messages.yml");
        userdataFile = new File(getDataFolder(), "userdata.yml");
        // saveResource copies the bundled default only when the file is absent, so edited files
        // survive restarts.
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
        try {
            // userdata.yml is created empty rather than copied; createNewFile leaves an existing
            // file untouched and just returns false.
            userdataFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileManager.loadYamls(FileType.ALL, true);

        // Must come after loadYamls, because isEnabled and connect read the mysql keys from
        // Core.config.
        if (Database.isEnabled()) {
            Database.connect();
        }

        // Needs an Economy provider registered with the services manager, because getRegistration
        // returns null when there is none.
        economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();

        COMMAND_CoinFlip command = new COMMAND_CoinFlip();
        getCommand("coinflip").setExecutor(command);
        getCommand("coinflip").setTabCompleter(command);

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new onChatEvent(), this);
        pm.registerEvents(new onInventoryClickEvent(), this);
        pm.registerEvents(new onInventoryCloseEvent(), this);
        pm.registerEvents(new onPlayerJoinEvent(), this);

        if (pm.isPluginEnabled("PlaceholderAPI")) {
            new PlaceholderAPIHook().hook();
        }

        // With a delay of 0 and a period of 5 ticks, GameTask runs four times a second at the
        // usual 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(this, new GameTask(), 0, 5);
    }

    public static Economy getEconomy() {
        return economy;
    }
}
