/*
 * Saves and loads the plugin's three YAML configurations (config, messages, user data) against
 * their files, all held as static fields on Core. Callers pick a target with a FileType, and ALL
 * handles config, messages, then user data in that order. Each file goes through save or load,
 * which print any exception's stack trace and carry on, so a failed read or write never reaches
 * the caller. When announce is true, a console line follows the attempt.
 */
package org.solretor.coinflip.utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.solretor.coinflip.Core;
import org.solretor.coinflip.utils.enums.FileType;

public class FileManager {
	
	/**
	 * Read once, when the class is first used, so Core.pl must already be set by then; only the
	 * plugin name is used, as the prefix of console messages.
	 */
	private static PluginDescriptionFile pdf = Core.pl.getDescription();
	
	public static void saveYamls(FileType file, boolean announce) {
		switch (file) {
		
			case CONFIG: {
				save(Core.configFile, Core.config, announce);
				break;
			}
			
			case MESSAGES: {
				save(Core.messagesFile, Core.messages, announce);
				break;
			}
			
			case USERDATA: {
				save(Core.userdataFile, Core.userdata, announce);
				break;
			}
				
			case ALL: {
				save(Core.configFile, Core.config, announce);
				save(Core.messagesFile, Core.messages, announce);
				save(Core.userdataFile, Core.userdata, announce);
				break;
			}
				
	      default:
	        break;
		}
	}
	
	public static void loadYamls(FileType file, boolean announce) {
		switch (file) {
		
			case CONFIG: {
				load(Core.configFile, Core.config, announce);
				break;
			}
			
			case MESSAGES: {
				load(Core.messagesFile, Core.messages, announce);
				break;
			}
			
			case USERDATA: {
				load(Core.userdataFile, Core.userdata, announce);
				break;
			}
				
			case ALL: {
				load(Core.configFile, Core.config, announce);
				load(Core.messagesFile, Core.messages, announce);
				load(Core.userdataFile, Core.userdata, announce);
				break;
			}
				
	      default:
	        break;
		}
	}
	
	private static void save(File file, YamlConfiguration conf, boolean announce) {
		try {
			conf.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after the try block, so it follows both a successful and a failed save.
		if (announce) Bukkit.getConsoleSender().sendMessage("[" + pdf.getName() + "] " + ChatColor.DARK_AQUA + "Saved " + file.getName());
	}

	private static void load(File file, YamlConfiguration conf, boolean announce) {
		try {
			// Loading into the existing Core object, not a new one, keeps references copied
			// elsewhere (Methods.config, UserManager.data) pointing at the reloaded data.
			conf.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (announce) Bukkit.getConsoleSender().sendMessage("[" + pdf.getName() + "] " + ChatColor.DARK_AQUA + "Loaded " + file.getName());
	}
}
