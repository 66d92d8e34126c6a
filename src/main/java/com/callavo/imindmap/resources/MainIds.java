package com.callavo.imindmap.resources;

public final class MainIds {
	/**
	 * Single id whose 0x7f0c prefix no other class here uses.
	 */
	public static final int main = 0x7f0c0000;
}
