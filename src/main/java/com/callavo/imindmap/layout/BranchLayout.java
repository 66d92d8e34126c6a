/*
 * Lays out a map only when it has ideas and at least one branch is marked dirty, and otherwise
 * leaves it untouched. When it does run, it makes four layout2 passes in a fixed order: reset,
 * sort, per-branch layout and whole-map layout. Each pass works on the state the previous one left
 * on the map.
 */
package com.callavo.imindmap.layout;

import com.callavo.imindmap.layout2.ResetLayout;
import com.callavo.imindmap.layout2.BranchSorter;
import com.callavo.imindmap.layout2.MindMapLayout;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MindMap;

import java.util.List;

/**
 * Partial layout that only runs when at least one branch requires layout.
 * 
 */

public final class BranchLayout implements LayoutEngine 
{


    @Override
    public final void layout(MindMap mindMap, LayoutSettings layoutSettings) {
        
        if (mindMap == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        }
        
        if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        }
    
    	
        // An empty idea list skips the dirty-branch scan and every pass, even when some branches
        // are dirty.
        if (mindMap.getIdeas().size() > 0){


            if(hasOrganicBranch(mindMap)){
                ResetLayout reset = new ResetLayout();
                reset.layout(mindMap, layoutSettings);

                BranchSorter sorter = new BranchSorter();
                sorter.sortMap(mindMap, layoutSettings);

                com.callavo.imindmap.layout2.BranchLayout branch = new com.callavo.imindmap.layout2.BranchLayout();
                branch.layoutMap(mindMap, layoutSettings);

                MindMapLayout layout = new MindMapLayout();
                layout.layout(mindMap, layoutSettings);

            }
        }
    }
    
    /**
     * Stops at the first branch whose layout info is dirty; an empty branch list gives false.
     */
    private static boolean hasOrganicBranch(final MindMap map){
    
    	boolean result = false;
    	
    	for (final Branch branch : (List<Branch>) map.getBranches()) {

            if(branch.getLayoutInfo().isDirty()){
    		
            	result =  true;
            	break;
            }
    	}
    	return result;
    }
}
