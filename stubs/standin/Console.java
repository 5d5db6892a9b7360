// Stand-in for a Bukkit server's console (stubs/): enables the plugin of plugin.yml and plays the lines of standard input.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    private static final Map<String, StandinPlayer> players = new HashMap<>();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        String main = new PluginDescriptionFile(Console.class.getResourceAsStream("/plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(line.trim());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        plugin.onDisable();
    }

    private static void run(String line) {
        String[] words = line.split(" ");
        String rest = words.length > 2 ? line.substring(words[0].length() + words[1].length() + 2) : "";
        if (line.startsWith("/")) {
            command(Bukkit.getConsoleSender(), line.substring(1), null);
        } else if (words[0].equals("join")) {
            StandinPlayer player = players.computeIfAbsent(words[1], name -> new StandinPlayer(name, words.length > 2 ? words[2] : "world"));
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op")) {
            players.get(words[1]).op = true;
        } else if (words[0].equals("money")) {
            Economy economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
            economy.depositPlayer(players.get(words[1]), Double.parseDouble(words[2]));
            System.out.println("[economy] " + words[1] + ": " + economy.getBalance(players.get(words[1])));
        } else if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                Bukkit.getScheduler().tick();
            }
        } else if (players.containsKey(words[0]) && words.length > 1) {
            player(players.get(words[0]), words[1], rest);
        } else if (!line.isEmpty()) {
            System.out.println("[console] Unknown line: " + line);
        }
    }

    private static void player(StandinPlayer player, String action, String rest) {
        String prefix = "[" + player.name + " " + action + "] ";
        if (action.startsWith("/")) {
            command(player, (action.substring(1) + " " + rest).trim(), null);
        } else if (action.equals("tab")) {
            command(player, rest.substring(1), prefix);
        } else if (action.equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest);
            // Raised on the console thread, and the line waits for it; Bukkit raises it off the
            // main thread for typed chat.
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                System.out.println("<" + player.name + "> " + rest);
            }
        } else if (action.equals("click") && player.open != null) {
            // Only raises the event; unlike Bukkit, no item moves whether or not a listener
            // cancels it.
            Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(rest)));
        } else if (action.equals("close")) {
            player.closeInventory();
        } else if (action.equals("inv")) {
            System.out.println(prefix + (player.open == null ? "no window" : player.open.getTitle()));
            for (int slot = 0; player.open != null && slot < player.open.getSize(); slot++) {
                ItemStack item = player.open.getItem(slot);
                if (item != null) {
                    System.out.println(prefix + slot + " " + item.getType() + ":" + item.getDurability() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
                }
            }
        } else if (action.equals("papi")) {
            System.out.println(prefix + PlaceholderAPI.setPlaceholders(player, rest));
        }
    }

    /** Runs a command line, or with a prefix prints what tab completion offers for its last argument. */
    private static void command(CommandSender sender, String text, String tabPrefix) {
        String[] words = text.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tabPrefix != null) {
            System.out.println(tabPrefix + command.getTabCompleter().onTabComplete(sender, command, words[0], args.length == 0 ? new String[] {""} : args));
        } else {
            command.getExecutor().onCommand(sender, command, words[0], args);
        }
    }

    private static class StandinPlayer implements Player {
        private final String name;
        private final World world;
        private boolean op;
        private Inventory open;

        StandinPlayer(String name, String world) {
            this.name = name;
            this.world = () -> world;
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public World getWorld() {
            return world;
        }

        public boolean hasPermission(String permission) {
            // Ops get every permission here, even one whose plugin.yml default is false, and
            // others only those defaulting to true; Bukkit honours false, op and not op defaults.
            return op || plugin.getDescription().isDefaultPermission(permission);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        public void openInventory(Inventory inventory) {
            // Replaces any open window without a close event, which Bukkit fires for the old
            // window first.
            open = inventory;
        }

        /** The window is gone when the close event runs, so that a listener may open it again. */
        public void closeInventory() {
            Inventory closed = open;
            open = null;
            if (closed != null) {
                Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
            }
        }
    }
}
