package com.android.sketcher;

/**
 * Declares a single callback, onRotate, that takes one int argument.
 */
public interface RotationListener
{
	public abstract void onRotate(int paramInt);
}
