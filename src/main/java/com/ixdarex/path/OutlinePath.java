package com.ixdarex.path;

/**
 * A spline path with a left and a right outline around the main line.
 */
public final class OutlinePath extends SplinePath
{
	public static int LEFT_LEVEL	= 4;
	public static int RIGHT_LEVEL	= 5;
	
	/* The outline narrows from the full width at the start to this width at the end */
	private int innerWidth = 5;
	
	public OutlinePath( int defaultLevel, Anchor[] pts )
	{
		super( defaultLevel, pts );
	}
	
	/**
	 * Sets the width of the outline at its end
	 * 
	 * @param innerWidth the width at the end of the outline.  Specified in appropriate stroke units.
	 */
	public final void setInnerWidth( int innerWidth )
	{
		this.innerWidth = innerWidth;
	}
	
	
	  /**
	   * Builds the main line and the individual outline points 
	   *
	   * @return true if successful else false.
	   */
	  @Override
	  public final boolean build( ) {
		    int i;
		    double deltax, deltay;
		    double fs;

		    if ( ! super.build() )		// builds the "line" (curve)
		    	return( false );
		    
		    if ( levels == null )
		    	return( false );
		    
		   // These level numbers fit the 10-slot levels array that super.build() allocates.
		   levels[LEFT_LEVEL] = new Anchor[128];
		   levels[RIGHT_LEVEL] = new Anchor[128];
		   
		   i = 0;
		   
		   Anchor pointO[] = levels[MAIN_LEVEL];

		   for ( int Q = 1; Q < pointO.length; Q++ )
		   {
		      Anchor current = pointO[Q];
		      Anchor previous = pointO[Q-1];

		      /* Vector from current point in array to last, normalized */
		      deltax = previous.getX()-current.getX();
		      deltay = previous.getY()-current.getY();

		      // Two equal consecutive main points give fs of 0 and NaN outline points.
		      fs = Math.sqrt( deltax*deltax + deltay*deltay );

		      deltax = deltax/fs;
		      deltay = deltay/fs;

		      /* Midpoint of the segment */
		      double aX,aY;
		      aX = (previous.getX() + current.getX())/2;
		      aY = (previous.getY() + current.getY())/2;

		      double parameters[] = getLevelParams( MAIN_LEVEL );
		      
		      /* half of the width at this segment, from the full width at the start to the inner width at the end */
		      double halfWidth = ((1.0 - (parameters[Q]+parameters[Q-1])/2) * (width - innerWidth) + innerWidth) / 2;

		      if ( Q == 1 )
		      {
		    	  /* Fill in the first endpoint of the stroke for the left/right */
		    	  Anchor rightStart = new Anchor( previous.getX() - deltay * halfWidth, previous.getY() + deltax * halfWidth );
		    	  Anchor leftStart = new Anchor( previous.getX() + deltay * halfWidth, previous.getY() - deltax * halfWidth );
		    	  addPoint( levels, RIGHT_LEVEL, i, rightStart );
		    	  addPoint( levels, LEFT_LEVEL, i, leftStart );
		    	  i++;
		    	  expandBounds( rightStart.getX(), rightStart.getY() );
		    	  expandBounds( leftStart.getX(), leftStart.getY() );
		      }

		      Anchor rightMid = new Anchor( aX - deltay * halfWidth, deltax * halfWidth + aY );
		      Anchor leftMid = new Anchor( aX + deltay * halfWidth, aY - deltax * halfWidth );
		      addPoint( levels, RIGHT_LEVEL, i, rightMid );
		      addPoint( levels, LEFT_LEVEL, i, leftMid );
		      i++;
		      expandBounds( rightMid.getX(), rightMid.getY() );
		      expandBounds( leftMid.getX(), leftMid.getY() );

		      /* last point */
		      if ( Q == pointO.length - 1 )
		      {
		    	  Anchor rightEnd = new Anchor( current.getX() - deltay * halfWidth, current.getY() + deltax * halfWidth );
		    	  Anchor leftEnd = new Anchor( deltay * halfWidth + current.getX(), current.getY() - deltax * halfWidth );
		    	  addPoint( levels, RIGHT_LEVEL, i, rightEnd );
		    	  addPoint( levels, LEFT_LEVEL, i, leftEnd );
		    	  i++;
		    	  expandBounds( rightEnd.getX(), rightEnd.getY() );
		    	  expandBounds( leftEnd.getX(), leftEnd.getY() );
		      }
		   }
				
			// Each outline has one point per segment plus the two ends, so trimming to i drops the
			// spare slots.
			trimLevel(levels, RIGHT_LEVEL,i);
			trimLevel(levels, LEFT_LEVEL,i);
			computeLengths( LEFT_LEVEL );
			computeLengths(RIGHT_LEVEL);
			// computeLengths makes i+1 parameters; this trim drops the trailing 1.0001, leaving
			// one per point.
			trimLengths( paramValues, RIGHT_LEVEL, i );
			trimLengths( paramValues, LEFT_LEVEL, i);
			
			return( true );
	  }
	  
		/* Use the left outline when the main line runs towards smaller X, else the right outline */
		@Override
		protected final Anchor[] getMainPoints()
		{
			Anchor[] mainLevel = levels[MAIN_LEVEL];
			
			// The choice of outline follows the same X-direction test that buildOffsetLevel uses.
			if ( mainLevel[mainLevel.length-1].getX()-mainLevel[0].getX() < 0 )
				return( getLevelPoints( LEFT_LEVEL ));
			else
				return( getLevelPoints( RIGHT_LEVEL ));
	
		}
}
