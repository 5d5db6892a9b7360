/*
 * Maps the integer constants below to keys in Core.messages and returns the text with %target%
 * filled in and '&' colour codes translated. A caller creates a Messages, calls setTarget when the
 * text names a player, then calls getMessage with one of the constants. The target is instance
 * state, so an instance reused for several players keeps the last value set.
 */
package org.solretor.coinflip.utils;

import org.bukkit.configuration.file.YamlConfiguration;
import org.solretor.coinflip.Core;

public class Messages {
	
    /**
     * Null until setTarget runs; setTarget must be called before asking for any message containing
     * %target%, because String.replace rejects a null replacement.
     */
    private String target;
	
	/**
	 * Ids for getMessage; each maps to a kebab-case key in the messages file, for example
	 * PLACED_BET (6) reads "placed-bet".
	 */
	public static final int NO_PERMISSION = 0;
	public static final int INSUFFICIENT_ARGUMENTS = 1;
	public static final int PLAYER_NOT_FOUND = 2;
	public static final int WORLD_NOT_ENABLED = 3;
	public static final int COMMAND_NOT_FOUND = 4;
	public static final int CREATED_GAME = 5;
	public static final int PLACED_BET = 6;
	public static final int WON_GAME = 7;
	public static final int LOST_GAME = 8;
	public static final int TYPE_YOUR_BET = 9;
	public static final int GAME_STARTED = 10;
	public static final int MUST_BE_A_NUMBER = 11;
	public static final int ALREADY_ACTIVE_GAME = 12;
	public static final int NOT_ENOUGH_MONEY = 13;
	public static final int OWN_GAME = 14;
	public static final int PLAYER_WON = 15;
	public static final int NOBODY_WON = 16;
	
	/**
	 * Reads Core.messages at call time, so a reload through FileManager shows up on the next call.
	 * Any id outside 0 to 16 returns null.
	 */
	public String getMessage(int message) {
		YamlConfiguration messages = Core.messages;
		switch (message) {
		
		case NO_PERMISSION: {
			return replace(messages.getString("no-permission"));
		}
		
		case INSUFFICIENT_ARGUMENTS: {
			return replace(messages.getString("insufficient-arguments"));
		}
		
		case PLAYER_NOT_FOUND: {
			return replace(messages.getString("player-not-found"));
		}
		
		case WORLD_NOT_ENABLED: {
			return replace(messages.getString("world-not-enabled"));
		}
		
		case COMMAND_NOT_FOUND: {
			return replace(messages.getString("command-not-found"));
		}

		case CREATED_GAME: {
			return replace(messages.getString("created-game"));
		}
		
		case PLACED_BET: {
			return replace(messages.getString("placed-bet"));
		}
		
		case WON_GAME: {
			return replace(messages.getString("won-game"));
		}
		
		case LOST_GAME: {
			return replace(messages.getString("lost-game"));
		}
		
		case TYPE_YOUR_BET: {
			return replace(messages.getString("type-your-bet"));
		}
		
		case GAME_STARTED: {
			return replace(messages.getString("game-started"));
		}
		
		case MUST_BE_A_NUMBER: {
			return replace(messages.getString("must-be-a-number"));
		}
		
		case ALREADY_ACTIVE_GAME: {
			return replace(messages.getString("already-active-game"));
		}
		
		case NOT_ENOUGH_MONEY: {
			return replace(messages.getString("not-enough-money"));
		}
		
		case OWN_GAME: {
			return replace(messages.getString("own-game"));
		}
		
		case PLAYER_WON: {
			return replace(messages.getString("player-won"));
		}
		case NOBODY_WON: {
			return replace(messages.getString("nobody-won"));
		}
		
		default: {
			return null;
		}
		
		}
	}

	/**
	 * A key missing from the file makes getString return null and contains then throws, so every
	 * id's key must exist. Example: "&a%target% won" with target "Player1" becomes "Player1 won"
	 * in green.
	 */
	private String replace(String message) {
	    if (message.contains("%target%")) {
	    	message = message.replace("%target%", target);
	    }
	    return new Methods().inColors(message);
	}

	public void setTarget(String target) {
		this.target = target;
	}
	
}
