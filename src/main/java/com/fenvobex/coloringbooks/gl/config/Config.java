/*
 * Defines a single compile-time boolean flag, ENABLED, fixed at true.
 */
package com.fenvobex.coloringbooks.gl.config;

public class Config {
	
	public static final boolean ENABLED = true;
	
}
