/*
 * Posted to the UI thread to build and show the news dialog for one edition with the task's
 * listener. A failure is printed, not rethrown.
 */
package com.callavo.imindmap.news;

final class NewsDialogRunner implements Runnable{
	
	private NewsEdition edition;
	private NewsCheckTask task;
	private NewsManager manager;
	
	NewsDialogRunner(NewsCheckTask task, NewsManager manager, NewsEdition edition) {
		this.task = task;
		this.manager = manager;
		this.edition = edition;
	}
	@Override
	public void run() {
		try {
			
			manager.createDialog(edition, task.listener).show();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
