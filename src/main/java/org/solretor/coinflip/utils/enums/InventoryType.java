/*
 * Supplies two inventory titles, read from the config and colour-translated once, when the enum is
 * first loaded.
 */
package org.solretor.coinflip.utils.enums;

import org.bukkit.configuration.file.YamlConfiguration;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.utils.Methods;

public class InventoryType {
	
	private static Methods methods = new Methods();
	private static YamlConfiguration config = Core.config;
	
	/**
	 * Titles are fixed at class initialisation, so Core.config must be loaded before first use,
	 * and a later config reload does not change them.
	 */
	public static enum InventoryTypes {
		Players(methods.inColors(config.getString("inventories.players.title"))),
		Game(methods.inColors(config.getString("inventories.game.title")));
		
		String str;
		
		private InventoryTypes(String str) {
			this.str = str;
		}
		
		public String getTitle() {
			return this.str;
		}
	}
}
