/*
 * Gives static MySQL access for player stats. connect builds a JDBC URL from the mysql keys of
 * Core.config, opens one shared connection and creates the stats table if needed, with the columns
 * UUID, WINS, LOSES and GAMESPLAYED. get and update then read or write one column through that
 * connection.
 */
package org.solretor.coinflip.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.solretor.coinflip.Core;

public class Database {
	
	/**
	 * Holds the value of mysql.table once connect has run, and null before that.
	 */
	public static String table;
	private static Connection connection;
	
	public static boolean isEnabled() {
		return Core.config.getBoolean("mysql.enabled");
	}
	
	public static void connect() {
		YamlConfiguration config = Core.config;
		table = config.getString("mysql.table");
		String url = "jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getString("mysql.port") + "/" + config.getString("mysql.database");
		try {
			connection = DriverManager.getConnection(url, config.getString("mysql.username"), config.getString("mysql.password"));
			connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS " + table + " (UUID VARCHAR(36) PRIMARY KEY, WINS INT, LOSES INT, GAMESPLAYED INT)");
			Bukkit.getConsoleSender().sendMessage("[" + Core.pl.getDescription().getName() + "] Connected to MySQL");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}
	
	public static Connection getConnection() {
		return connection;
	}
	
	/**
	 * Gives the first column of the first matching row, or null when no row matches or the query
	 * fails; table and column go into the SQL text, and only value is bound.
	 */
	public static String get(String table, String column, String whereColumn, String value) {
		try (PreparedStatement ps = connection.prepareStatement("SELECT " + column + " FROM " + table + " WHERE " + whereColumn + " = ?")) {
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) return rs.getString(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Changes an existing row only: a player with no row keeps having none, and executeUpdate just
	 * reports 0 rows.
	 */
	public static void update(Player p, String table, String column, String value) {
		try (PreparedStatement ps = connection.prepareStatement("UPDATE " + table + " SET " + column + " = ? WHERE UUID = ?")) {
			ps.setString(1, value);
			ps.setString(2, p.getUniqueId().toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
