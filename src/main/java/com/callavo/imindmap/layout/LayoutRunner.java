/*
 * Copies a layout engine's results into a map. The engine fills each element's layout info, then
 * ideas get new bounds and branches get new positions, and the layout info is cleared for the next
 * run. The engine is held in a static field that layout or layoutFull sets just before calling
 * runLayout, so runLayout relies on one of them having run first. All of these updates sit inside
 * one map transaction.
 */
package com.callavo.imindmap.layout;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;

import java.util.List;

/**
 * Runs a layout engine over a map and applies the computed positions
 * back to its floating ideas, branches and relationships.
 *
 */

public final class LayoutRunner
{

	private static LayoutRunner instance = new LayoutRunner();
    
    private static LayoutEngine engine;

    private static boolean layoutDisabled = false;

    private LayoutRunner()
    {
        super();
    }
    
    
    /**
     * Runs the current engine and applies its results to the map.
     */
    
    private static void runLayout(final MindMap mindMap, final LayoutSettings layoutSettings) {
    	
       	// The engine has to run before the transaction opens, because every loop below reads the
       	// layout info it writes.
       	engine.layout(mindMap,layoutSettings);
       	
    	mindMap.beginTransaction();
    	
        for(FloatingIdea t : (List<FloatingIdea>) mindMap.getIdeas()){
         
            // Width and height are kept while the box is centred on the layout point; for example,
            // a center of (100, 50) with a 40 by 20 box gives the rectangle (80, 40, 120, 60).
            t.beginTransaction();
            // centre the idea's bounds on its laid-out position
            t.setBounds(
            		new RectF(
            				t.getLayoutInfo().getCenterPoint().x-t.getBounds().width()/2, 
            				t.getLayoutInfo().getCenterPoint().y-t.getBounds().height()/2, 
            				t.getLayoutInfo().getCenterPoint().x-t.getBounds().width()/2+t.getBounds().width(),
            				t.getLayoutInfo().getCenterPoint().y-t.getBounds().height()/2+t.getBounds().height()
            				)
            );
         
          	t.clearRenderCache();
            
            // Clearing the dirty flag and every cached layout value after use means the next
            // engine run starts from fresh layout info for this idea.
            t.getLayoutInfo().setDirty(false);
            t.getLayoutInfo().resetCenterPoint();
            t.getLayoutInfo().resetAnchorPoint();
            t.getLayoutInfo().setBounds(null);
            t.getLayoutInfo().setLabelBounds(null);
            t.getLayoutInfo().setPoints(null);
            t.getLayoutInfo().setHandles(null);
            t.getLayoutInfo().setSegments(null);
            
            t.endTransaction();
        }
        
        for(final Branch t : (List<Branch>) mindMap.getBranches()){
    		
        	t.beginTransaction();
         	adjustBranch(t);
            t.endTransaction();
        }
        
        // Relationship points are dropped only when a layout is pending and the relationships flag
        // is set.
        if(layoutSettings.isLayoutPending()&&layoutSettings.isRelationshipsEnabled()){
	
        	/* Loop through all of the current relationships of the map and update accordingly */
	        for (Relationship r : (List<Relationship>) mindMap.getRelationships())
	        {		
	        	r.beginTransaction();
	        	r.setPoints(null);
	            r.clearRenderCache();
	            r.endTransaction();
			 }
        }
               
       mindMap.endTransaction();

    }
    
    public static void layout(final MindMap mindMap, final LayoutSettings layoutSettings){

        // A map with no ideas skips both the engine and the apply step here, unlike layoutFull.
        if (!mindMap.getIdeas().isEmpty())
        {
        	engine = new BranchLayout();
            runLayout(mindMap, layoutSettings);
        }
    }

    public static void layoutFull(final MindMap mindMap, final LayoutSettings layoutSettings){

        // MindMapLayouter does nothing on an empty map, yet runLayout still runs its apply loops
        // afterwards.
        engine = new MindMapLayouter();
        runLayout(mindMap, layoutSettings);
    }
    
	/**
	 * Moves a branch to its laid-out center and shifts its bounds by the same offset. For example,
	 * position (10, 10) and center (15, 10) give xDiff -5 and xDiff2 0, so a bounds left of 0
	 * becomes 5.
	 */
	private static void adjustBranch(final Branch branch){
		
	    	
	    	//get difference between before and after points.
	    	final float xDiff = branch.getPosition().x - branch.getLayoutInfo().getCenterPoint().x;
	    	final float xDiff2 = branch.getPosition().y - branch.getLayoutInfo().getCenterPoint().y;
	    	
	    	// A move of 0.1 or less on both axes counts as no change, so the caches of attached
	    	// relationships and images are cleared only on a real move.
	    	if((Math.abs(xDiff) > 0.1) || (Math.abs(xDiff2) > 0.1)){
	    		
	    		branch.setPosition(new PointF(branch.getLayoutInfo().getCenterPoint().x,branch.getLayoutInfo().getCenterPoint().y));
	    		
	    		for(final Relationship r : (List<Relationship>) branch.getRelationships()){
	    			
	    			r.clearRenderCache();
	    		}
	    		
	    		for(final Image i : (List<Image>) branch.getImages()){
		    			
		    			i.clearRenderCache();
		    		}
	    		
	    		if(branch.getBounds() != null){
	    			
    			final RectF rf = branch.getBounds();
	    			
    			branch.setBounds(new RectF(rf.left - xDiff, rf.top - xDiff2, rf.right - xDiff, rf.bottom - xDiff2));
    			
    		}
	    	}
	    	
			// The branch's own cache and layout info are cleared whether or not it moved.
			branch.clearRenderCache();
	    	
	    	branch.getLayoutInfo().setDirty(false);
	    	branch.getLayoutInfo().resetCenterPoint();
	    	branch.getLayoutInfo().resetAnchorPoint();
		    
		    branch.getLayoutInfo().setPoints(null);
		    branch.getLayoutInfo().setHandles(null);
	}


	public static void setLayoutDisabled(final boolean layoutDisabled)
    {
        LayoutRunner.layoutDisabled = layoutDisabled;
    }


    public static boolean isLayoutDisabled()
    {
        return layoutDisabled;
    }

}
