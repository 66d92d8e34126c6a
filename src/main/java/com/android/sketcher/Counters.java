/*
 * Holds three public integer counters, each starting at zero.
 */
package com.android.sketcher;

public final class Counters
{
	public int first = 0;
	public int second = 0;
	public int third = 0;
}
