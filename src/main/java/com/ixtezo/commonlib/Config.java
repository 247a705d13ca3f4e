/*
 * Static settings: a mutable debug switch and fixed page and pool sizes.
 */
package com.ixtezo.commonlib;

public class Config {
	public static boolean Debug = false;
	
	public static final int page_size = 5;
	public static final int pool_size = 10;
	
}
