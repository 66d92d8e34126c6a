/*
 * Holds the flags and numbers that the layout passes read, all transient and starting from fixed
 * defaults. LayoutRunner and MindMapLayouter read these flags, and MindMapLayouter temporarily
 * changes the pending and in-progress flags while a layout runs.
 */
package com.callavo.imindmap.layout;

public final class LayoutSettings implements Cloneable {

	/**
	 * Only spacing has a getter; the maximum and minimum stay fixed at 40 and 5.
	 */
	private transient int spacing = 10;
	private transient int maxSpacing = 40;
	private transient int minSpacing = 5;

	private transient boolean layoutPending = false;

	private transient boolean relationshipsEnabled = true;
	
	private transient boolean shifted = false;
	
	private transient boolean flipRequested = false;
	
	private transient boolean layoutInProgress = false;
	
	private transient boolean flipEnabled = false;
	
	private transient int organicLevel = 0;
	
	/**
	 * Only read here, so it stays at 4.
	 */
	private transient int depthLimit = 4;
	
    private transient boolean sortEnabled = true;

    /**
     * Nothing turns these on: images keep their own places along the branch and branches keep
     * their connectors.
     */
    private transient boolean autoLayout = false;

    private transient boolean autoArrange = false;

    private transient boolean imagesOnBranch = false;


	
	public final int getOrganicLevel() {
		return organicLevel;
	}
	
	/**
	 * Sets the organic level in this layout.
	 * 	
	 * @param organicLevel a value between 0 and 9
	 */
	public final void setOrganicLevel(final int organicLevel) {

		// Both ends are allowed: 0 and 9 are stored, while -1 or 10 throw and leave the old level
		// in place.
		if ((organicLevel<0)||(organicLevel>9)) {
			throw new IllegalArgumentException("Organic level must be value between 0-9");
		}

		this.organicLevel = organicLevel;
	}

	public final int getDepthLimit() {

		return depthLimit;
	}

    public final int getSpacing()
    {
    	return spacing;
    }
    
    public final void setSortEnabled(final boolean sortEnabled){

    	this.sortEnabled = sortEnabled;
    }

    public final boolean isSortEnabled(){

    	return sortEnabled;
    }
    
    public final void setLayoutPending(final boolean pending)
    {
    	// MindMapLayouter may clear this during a full layout and restores the saved value
    	// afterwards.
    	layoutPending=pending;
    }
    
    public final boolean isAutoLayout() {
    	return autoLayout;
    }

    public final boolean isAutoArrange() {
    	return autoArrange;
    }

    public final boolean isImagesOnBranch() {
    	return imagesOnBranch;
    }

    public final boolean isLayoutPending(){
    	
    	return layoutPending;
    }
    
    public final void setShifted(final boolean shifted)
    {
    	this.shifted=shifted;
    }
    
    public final boolean isShifted() {
    	
    	return shifted;
    }
    
    public final boolean isFlipEnabled() {
    	
    	return flipEnabled;
    }
    
    
    /**
     * Sets the relationships flag; this also sets the flip flag.
     */
    public final void setRelationshipsEnabled(final boolean flipEnabled) {
    	
    	// Both fields are written only together, here, and both start false, so
    	// isRelationshipsEnabled and isFlipEnabled always return the same value.
    	this.flipEnabled = flipEnabled;
    	this.flipRequested = flipEnabled;
    }
    
    /**
     * @return whether relationships are enabled
     */
    public final boolean isRelationshipsEnabled() {
        // False until setRelationshipsEnabled is called with true.
        return flipRequested;
    }

    public final void setLayoutInProgress(final boolean layoutInProgress)
    {
    	// MindMapLayouter sets this to true before its passes and back to false when it ends.
    	this.layoutInProgress=layoutInProgress;
    }

    public final boolean isLayoutInProgress()
    {
    	return layoutInProgress;
    }

}
