/*
 * Runs a full layout as up to five layout2 passes in a fixed order: reset, a spread pass only when
 * flip is enabled, sort, per-branch calculation and whole-map shift. It times each pass with the
 * system clock. For the duration it may clear the pending flag and it sets the in-progress flag,
 * and both are put back at the end whether or not the map had ideas.
 */
package com.callavo.imindmap.layout;

import android.util.Log;

import com.callavo.imindmap.layout2.BranchSorter;
import com.callavo.imindmap.layout2.BranchSpreader;
import com.callavo.imindmap.layout2.LayoutReset;
import com.callavo.imindmap.layout2.MindMapLayout;
import com.callavo.imindmap.model.MindMap;

/**
 * Full layout: pre-process, optional flip, sort, calculate and shift,
 * logging the time each step takes.
 * 
 */

public final class MindMapLayouter implements LayoutEngine 
{


    @Override
    public final void layout(MindMap mindMap, LayoutSettings layoutSettings) {

        if (mindMap == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        }
        
        if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        }
        
        // Saved so the pending flag can be restored at the end, after the temporary clear below.
        final boolean oldPending = layoutSettings.isLayoutPending();
        
    	// Since the relationships flag always equals the flip flag, this clears pending only when
    	// the spread pass is off.
    	if (layoutSettings.isLayoutPending() && !layoutSettings.isRelationshipsEnabled()) {

        	layoutSettings.setLayoutPending(false);
    	}

        if (mindMap.getIdeas().size() > 0) {
        	layoutSettings.setLayoutInProgress(true);
        	
        	final long start = System.currentTimeMillis();
        	// start fixes the total, while last moves after every step so each logged time covers
        	// only that step.
        	long last = System.currentTimeMillis();

        	Log.d(this.getClass().getName(), "Pre Process ");
        	
            LayoutReset reset = new LayoutReset();
            reset.layout(mindMap, layoutSettings);
        	long now = System.currentTimeMillis();

        	Log.d(this.getClass().getName(), "time : " + (now - last));
        	last = now;

        	if(layoutSettings.isFlipEnabled()){
            	Log.d(this.getClass().getName(), "Flip ");

            	BranchSpreader flip = new BranchSpreader();
            	flip.layout(mindMap, layoutSettings);

            	now = System.currentTimeMillis();
            	Log.d(this.getClass().getName(), "time : " + (now - last));
            	last = now;
            }
 
        	Log.d(this.getClass().getName(), "Sort ");
        	
            BranchSorter sorter = new BranchSorter();
            sorter.sortMap(mindMap, layoutSettings);
        	now = System.currentTimeMillis();
        	Log.d(this.getClass().getName(), "time : " + (now - last));
        	last = now;
            
        	Log.d(this.getClass().getName(), "Calc ");
        	
            com.callavo.imindmap.layout2.BranchLayout branch = new com.callavo.imindmap.layout2.BranchLayout();
            branch.layoutMap(mindMap, layoutSettings);
            
            now = System.currentTimeMillis();
        	Log.d(this.getClass().getName(), "time : " + (now - last));
        	last = now;
            
        	Log.d(this.getClass().getName(), "Shift ");
        	
            MindMapLayout layout = new MindMapLayout();
            layout.layout(mindMap, layoutSettings);
            
            now = System.currentTimeMillis();
        	Log.d(this.getClass().getName(), "time : " + (now - last));
        	last = now;
            
        	// Integer division truncates to whole seconds; for example, 1999 ms logs as 1 seconds.
        	Log.d(this.getClass().getName(), "Done " + (now - start) / 1000 + " seconds");
        	
        }

        // Runs even for an empty map, putting pending back to its saved value and ending the
        // in-progress state.
        layoutSettings.setLayoutPending(oldPending);
        layoutSettings.setLayoutInProgress(false);
    }
}
