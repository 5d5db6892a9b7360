/*
 * Lists the stages of a game, from WAITING through start, rendering and finish to DONE.
 */
package org.solretor.coinflip.utils.enums;

public enum GameState {
	WAITING,
	GAME_START,
	GAME_RENDER,
	GAME_FINISH,
	DONE;
}
