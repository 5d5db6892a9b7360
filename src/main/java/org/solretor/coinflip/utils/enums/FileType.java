/*
 * Selects which YAML file FileManager saves or loads; ALL covers all three in order.
 */
package org.solretor.coinflip.utils.enums;

public enum FileType {
	CONFIG,
	MESSAGES,
	USERDATA,
	ALL;
}
