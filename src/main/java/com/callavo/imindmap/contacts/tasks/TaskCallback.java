package com.callavo.imindmap.contacts.tasks;

/**
 * A call back interface for indicating when the task has been completed
 *
 */
public interface TaskCallback {
	
	/**
	 * Called upon completion of the task
	 */
	public void onComplete();
	
}
