package com.callavo.imindmap.data.service.folders;

import java.util.ArrayList;

/**
 * Pair of lists
 */
public final class FolderListPair
{

	/**
	 * first list
	 */
	private ArrayList first;
	
	/**
	 * second list
	 */
	private ArrayList second;

	/**
	 * Constructor for a pair of lists
	 * 
	 * @param first first list
	 * @param second second list
	 */
	public FolderListPair(ArrayList first, ArrayList second)
	{
		// Both lists are held by reference; the pair carries no rule about what either list
		// contains.
		this.first = first;
		this.second = second;
	}

	/**
	 * Gets the first list
	 * 
	 * @return first list
	 */
	public final ArrayList getFirst() {
		return this.first;
	}

	/**
	 * Gets the second list
	 * 
	 * @return second list
	 */
	public final ArrayList getSecond() {
		return this.second;
	}

}
