/*
 * Makes sure each joining player has a stats record. When the database is enabled, it looks up the
 * player's row by UUID and inserts a zeroed row if none is found. Separately, it adds zeroed wins,
 * loses and gamesplayed entries to the userdata YAML when the UUID is absent, then saves that
 * file. The two stores are checked on their own, so a player can be added to one but not the
 * other.
 */
package org.solretor.coinflip.events;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.utils.Database;
import org.solretor.coinflip.utils.FileManager;
import org.solretor.coinflip.utils.enums.FileType;

public class onPlayerJoinEvent implements Listener {
    /**
     * The reference is captured once when the listener is built, so a later reassignment of
     * Core.userdata is not seen here.
     */
    private YamlConfiguration userdata = Core.userdata;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();

        if (Database.isEnabled()) {
            try (PreparedStatement ps = Database.getConnection().prepareStatement("SELECT WINS FROM " + Database.table + " WHERE UUID = ?")) {
                ps.setString(1, uuid);
                ResultSet rs = ps.executeQuery();
                // A missing row is handled like a failed lookup: the player gets inserted below
                if (!rs.next()) {
                    throw new SQLException("No stats row for " + uuid);
                }
            }
            catch (SQLException ex) {
                // Any SQLException from the lookup leads to this insert, not only a missing row; a
                // failure of the insert is just printed.
                try (PreparedStatement ps2 = Database.getConnection().prepareStatement("INSERT INTO " + Database.table + "(UUID,WINS,LOSES,GAMESPLAYED) VALUES (?,0,0,0)")) {
                    ps2.setString(1, p.getUniqueId().toString());
                    ps2.executeUpdate();
                }
                catch (SQLException ex2) {
                    ex2.printStackTrace();
                }
            }
        }

        // Returning early keeps existing counts intact and avoids rewriting the file on every
        // join.
        if (this.userdata.contains(uuid)) {
            return;
        }

        // Counts are stored as the string "0" rather than as numbers.
        this.userdata.set(uuid + ".wins", "0");
        this.userdata.set(uuid + ".loses", "0");
        this.userdata.set(uuid + ".gamesplayed", "0");
        FileManager.saveYamls(FileType.USERDATA, false);
    }
}
