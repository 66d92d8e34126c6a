package com.callavo.imindmap.tablet.activity;

import com.callavo.imindmap.templates.TemplatePackLoadTask;

import java.util.ArrayList;

/**
 * Task used for loading the template.
 * 
 */
final class TemplateLoadTask implements Runnable {
    final MapsAreaActivity activity;
    private TemplatePackLoadTask task;

    TemplateLoadTask(MapsAreaActivity mapsAreaActivity,
            TemplatePackLoadTask task) {
        activity = mapsAreaActivity;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // get the handle and wait for completion
            final ArrayList templateData = (ArrayList) task.get();

            // change content in UI thread
            activity.runOnUiThread(new TemplateListRunnable(this, templateData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
