/*
 * Declares nine token categories as plain constants with no behavior.
 */
package com.fenvabex.common.typinglabel;

public enum TokenCategory{
	
	WAIT,
	SPEED,
	COLOR,
	VARIABLE,
	EVENT,
	RESET,
	SKIP,
	EFFECT_START,
	EFFECT_END;
}
