/*
 * Helper methods shared across the plugin: colour-code translation, page arithmetic for paged
 * lists, building named items and player heads, random integers and the enabled-world check. Only
 * isEnabledWorld uses the config reference, which is copied from Core.config when an instance is
 * created.
 */
package org.solretor.coinflip.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.solretor.coinflip.Core;

public class Methods {
	
	/**
	 * Copies the reference, so it follows data loaded into that same object but not a later
	 * reassignment of Core.config.
	 */
	private YamlConfiguration config = Core.config;
	
	public boolean equalsCommand(String argument, List<String> commands) {
		if (commands.contains(argument)) return true;
		return false;
	}
	
    public List<String> inColors(List<String> lines) {
        List<String> msg = new ArrayList<String>();
        for (String message : lines) {
            msg.add(ChatColor.translateAlternateColorCodes('&', message));
        }
        return msg;
	}
    
    public String inColors(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
	
	/**
	 * Rounds up: 10 values at 9 per page gives ceil(10 / 9.0) = 2 pages. Zero values, or any count
	 * up to size, gives one page.
	 */
	public int getPages(int values, int size) {
		if (values > size) {
			return (int) Math.ceil((double) values / size);
		}
		return 1;
	}
	
	/**
	 * Pages are 1-based: with 2 pages, page 1 has a next page and page 2 does not.
	 */
	public boolean nextPage(int page, int pages) {
		if (page < pages) {
			return true;
		}
		return false;
	}
	
	public boolean prevPage(int page, int pages) {
		if (page > 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * damage is narrowed to a byte for the data value, so values above 127 wrap. Lore must be
	 * non-null, since inColors iterates it.
	 */
	public ItemStack getItemStack(Material material, Integer amount, int damage, String name, List<String> lore) {
		ItemStack item = new ItemStack(material, amount, (byte) damage);
		ItemMeta itemmeta = item.getItemMeta();
		name = inColors(name);
		itemmeta.setDisplayName(name);
		lore = inColors(lore);
		itemmeta.setLore(lore);
		item.setItemMeta(itemmeta);
		return item;
	}
	
	public ItemStack getSkullStack(String owner, Integer amount, String name, List<String> lore) {
		// Data value 3 of SKULL_ITEM is the player-head variant, whose meta is a SkullMeta, which
		// the cast relies on.
		ItemStack item = new ItemStack(Material.SKULL_ITEM, amount, (short) 3);
		SkullMeta itemmeta = (SkullMeta) item.getItemMeta();
		itemmeta.setOwner(owner);
		name = inColors(name);
		itemmeta.setDisplayName(name);
		lore = inColors(lore);
		itemmeta.setLore(lore);
		item.setItemMeta(itemmeta);
		return item;
	}
	
	/**
	 * Both bounds are inclusive: lower 1 and upper 6 gives nextInt(6) in 0..5, plus 1, so 1..6.
	 * upper must not be below lower, or nextInt gets a non-positive bound and throws.
	 */
	public Integer getRandom(int lower, int upper) {
		Random random = new Random();
		return random.nextInt(upper - lower + 1) + lower;
	}
	
	public boolean isEnabledWorld(World world) {
		// Names match exactly and case-sensitively; a missing list key yields an empty list, so no
		// world counts as enabled.
		List<String> worlds = config.getStringList("settings.enabled-worlds");
		if (worlds.contains(world.getName())) return true;
		return false;
	}
	
}
