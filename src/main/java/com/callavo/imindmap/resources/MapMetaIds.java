package com.callavo.imindmap.resources;

public final class MapMetaIds {
	/**
	 * Single id whose 0x7f04 prefix no other class here uses.
	 */
	public static final int mapmeta = 0x7f040000;
}
