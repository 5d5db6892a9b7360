/*
 * Reads and increments one player's wins, losses and games played, keyed by UUID. Each method
 * checks Database.isConnected on every call and uses the database table when connected, otherwise
 * the user data YAML under paths such as "<uuid>.wins". YAML increments are saved to disk at once,
 * without a console announcement.
 */
package org.solretor.coinflip.utils;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.utils.enums.FileType;

public class UserManager {
	
	/**
	 * saveYamls(USERDATA) writes Core.userdata, so this copied reference must still be that object
	 * for increments to persist.
	 */
	private YamlConfiguration data = Core.userdata;
	
	String uuid;
	Player p;
	
	public UserManager(Player p) {
		this.p = p;
		this.uuid = p.getUniqueId().toString();
	}
	
	public int getWins() {
		if (Database.isConnected()) {
			// The database value arrives as a string and is parsed; the YAML branch's getInt
			// instead returns 0 for a player with no entry yet.
			return Integer.valueOf(Database.get(Database.table, "wins", "uuid", uuid));
		}
		return data.getInt(uuid + ".wins");
	}
	
	public int getLoses() {
		if (Database.isConnected()) {
			return Integer.valueOf(Database.get(Database.table, "loses", "uuid", uuid));
		}
		return data.getInt(uuid + ".loses");
	}
	
	public int getGamesPlayed() {
		if (Database.isConnected()) {
			return Integer.valueOf(Database.get(Database.table, "gamesplayed", "uuid", uuid));
		}
		return data.getInt(uuid + ".gamesplayed");
	}
	
	public void addWin() {
		if (Database.isConnected()) {
			// The new count comes from a fresh read of the current one, plus one, and is written
			// back as text.
			Database.update(p, Database.table, "wins", String.valueOf(getWins() + 1));
			return;
		}
		data.set(uuid + ".wins", getWins() + 1);
		FileManager.saveYamls(FileType.USERDATA, false);
	}
	
	public void addLoss() {
		if (Database.isConnected()) {
			Database.update(p, Database.table, "loses", String.valueOf(getLoses() + 1));
			return;
		}
		data.set(uuid + ".loses", getLoses() + 1);
		FileManager.saveYamls(FileType.USERDATA, false);
	}
	
	public void addGamePlayed() {
		if (Database.isConnected()) {
			Database.update(p , Database.table, "gamesplayed", String.valueOf(getGamesPlayed() + 1));
			return;
		}
		data.set(uuid + ".gamesplayed", getGamesPlayed() + 1);
		FileManager.saveYamls(FileType.USERDATA, false);
	}
}
