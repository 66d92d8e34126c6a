package com.ixdarex.path;

/**
 * SplinePath creates a set of stroke-like polylines using double precision floating point.
 * The main line is resampled from a parametric spline until it can be drawn within the error bounds.
 */
public class SplinePath
{
	public static int DEFAULT_LEVEL = 0;
	public static int MAIN_LEVEL	= 1;
	public static int RESAMPLED_LEVEL	= 2;
	
	/**
	 * An array of levels. each level stores an array of points.  1 is the sampled main line,
	 * 2 is the offset line.
	 */
	protected Anchor levels[][] = null;
	
	/* bounds */
	private double minX = 10000000;   
	private double maxY = 0; 
	private double minXBound = 10000000;   
	private double maxYBound = 0;                
	
	/**
	 * The parametric values of the points of each level
	 */
	protected double[][] paramValues = null;
	
	/**
	 * Stores the length of the line of each level
	 */
	private double[] totalLengths = null;
	/**
	 * The width of the line.
	 */
	public int width = 50;
	
	/* The offset from the main line used to build the offset level */
	private int offset = 30;
	
	
	private int defaultLevel = DEFAULT_LEVEL;
	
	/**
	 * The input points defining the path.
	 */
	public Anchor[] points = null;
	
	/**
	 * Construct a SplinePath from the specified set of points
	 * 
	 * @param defaultLevel the default level of this spline
	 * @param pts		The set of points defining the path.
	 */
	public SplinePath(int defaultLevel, Anchor[] pts)
	{
		this.defaultLevel = defaultLevel;
		points = pts;
	}
	
	public final void setWidth( int width )
	{
		this.width = width;
	}
	
	public final void setDefaultOffset( )
	{
		this.offset = 5;
	}
	
	
	/**
	 * Finds the intersection we might have incident on the outline path within the rectangle specified.
	 * It's assumed rect doesn't just hit an endpoint but actually intersection one of the line segments of the path
	 * 
	 * @param rect the rectangle to find intersection with.  In Java rectangles, x/y represent the top-left corner.
	 * @return the anchor intersection, or null if no intersection.
	 */
	public final Anchor findIntersection( int level, RectRegion rect )
	{
		// Building the main level here means a call on an unbuilt path may trigger build(), so the
		// first query also pays for resampling.
		Anchor pointPath[] = getLevelPoints( level );
		if ( pointPath == null || pointPath.length <= 1)
			return null;
		
		final int NOT_SET = -1;
		int whichSegment = NOT_SET;
		double x1,y1,x2,y2;
		double x3,y3,x4,y4;
		
		// simple test - all points inside or outside rectangle?
		boolean inside;
		
		// The level is fetched again for the scan; the result is the index of the first point
		// whose inside/outside state differs from point 0, so that point and the one before it
		// form the segment crossing the rectangle edge.
		Anchor pointPath1[] = getLevelPoints( level );
		if (pointPath1 != null && pointPath1.length > 1) {
			int i=1;
			inside = rect.contains( pointPath1[0].getX(), pointPath1[0].getY());
			while ( i < pointPath1.length ) {
				if ( rect.contains( pointPath1[i].getX(), pointPath1[i].getY()) != inside)
					break;
				i++;
			}
			// When every point is on the same side, no segment is chosen and the method returns
			// null.
			if ( i>= pointPath1.length )
				whichSegment = NOT_SET;
			else
				whichSegment = i;
		}
		else
			whichSegment = NOT_SET;
		double segIntersection = whichSegment;
		
		Anchor pathIntersection = null;
	
		Anchor pointPath2[] = getLevelPoints( level );
		// A chosen index is always at least 1, so the index minus one below stays in range.
		if (pointPath2 != null && pointPath2.length > 1 && segIntersection >= 0 && segIntersection < pointPath2.length) {
			
			x1 = pointPath2[(int)segIntersection - 1].getX(); 
			y1 = pointPath2[(int)segIntersection - 1].getY();
			x2 = pointPath2[(int)segIntersection].getX();
			y2 = pointPath2[(int)segIntersection].getY();
			// now have a specific line segment - find intersection
			x3 = rect.getX();
			y3 = rect.getY();
			x4 = x3 + rect.getWidth();
			y4 = y3;
	
			pathIntersection =  BranchBounds.intersect( x3, y3, x4, y4, x1, y1, x2, y2 );
			if (pathIntersection == null) {
				x3 = rect.getX() + rect.getWidth();
				y3 = rect.getY();
				x4 = x3 ;
				y4 = y3 + rect.getHeight();
			
				pathIntersection = BranchBounds.intersect( x3, y3, x4, y4, x1, y1, x2, y2 );
				}
				if (pathIntersection == null) {
					x3 = rect.getX() + rect.getWidth();
					y3 = rect.getY() + rect.getHeight();
					x4 = rect.getX();
					y4 = y3;
					pathIntersection = BranchBounds.intersect( x3, y3, x4, y4, x1, y1, x2, y2 );
				}
				if (pathIntersection == null) {
					x3 = rect.getX();
					y3 = rect.getY();
					x4 = x3 ;
					y4 = y3 + rect.getHeight();
					pathIntersection = BranchBounds.intersect( x3, y3, x4, y4, x1, y1, x2, y2 );
				}
	
		}
		
		return( pathIntersection );
	}


	/**
	 * Projects a point on the spline at the specified level.  This is calculated on demand,
	 * not while building the levels.
	 *
	 * @return a Rect holding x=param, y=offset distance, w=xOffset, h=yOffset
	 */
	public final RectRegion projectPoint( Anchor point, int level )
	{
		Anchor p[] = getLevelPoints( level );
		double params[] = getLevelParams( level );
		
		// find the segment closest to the point
		double distSq = 10000000;
		int closeIndex = 0;
		// With fewer than two points the loop never runs and p[closeIndex+1] below is out of
		// range, so the level needs at least two points.
		for ( int i = 1; i < p.length; i++ )
		{
			PathPoint ppt = new PathPoint( p[i-1], p[i] );
			double dSq = ppt.distance( point );
			if ( dSq < distSq )
			{
				distSq = dSq;
				closeIndex =  (i-1);
			}
		}
		/* A perpendicular from A to the line of PS */
		Anchor a,s;
		a = p[closeIndex];
		s = p[closeIndex+1];
		PathPoint strk = new PathPoint(a, s ); 
		double distSqToProjectedPoint = strk.projectParam( point);

		/* the offset distance uses the smaller of the segment distance and the projection distance */
		double dist = Math.sqrt(Math.min(distSqToProjectedPoint, distSq));

		/* refine param computation with offset */
		double deltax = s.getX()-a.getX();
		double deltay = s.getY()-a.getY();
		double unitDelta;

		// A zero-length closest segment gives a zero divisor here, making the unit vector NaN.
		unitDelta = Math.sqrt( deltax*deltax + deltay*deltay );

		/* Compute unit vector */
		deltax = deltax / unitDelta;
		deltay = deltay / unitDelta;
		/* Compute possible projection points on either side, relative to the segment end */
		double projX1 = point.getX() - deltay*dist - s.getX();
		double projY1 = point.getY() + deltax*dist - s.getY();
			/* flip side */
		double projX2 = point.getX() + deltay*dist - s.getX();
		double projY2 = point.getY() - deltax*dist - s.getY();
		/* pick side with shorter projection */
		if ( projX2*projX2 + projY2*projY2 < projX1*projX1 + projY1*projY1 )
			dist=-dist;

		double xprime = point.getX() - deltay*dist;
		double yprime = point.getY() + deltax*dist;

		double param;
		double xOffset=0,yOffset=0;

		// Exact floating-point inequality is the test for whether the nearest point was an
		// endpoint rather than a foot on the segment.
		if ( distSq != distSqToProjectedPoint )
		{
			/* the nearest point is an endpoint: use whichever endpoint is closer to (xprime, yprime)
			 * and the offset from that endpoint */
			double distApStartSq = Math.abs(xprime-a.getX()) + Math.abs(yprime - a.getY());
			double distApEndSq = Math.abs(xprime-s.getX()) + Math.abs(yprime - s.getY());
			
			if ( distApStartSq < distApEndSq )
			{
				xOffset = xprime - a.getX();
				yOffset = yprime - a.getY();
				param = params[closeIndex];
				
			}
			else
			{
				xOffset = xprime - s.getX();
				yOffset = yprime - s.getY();
				param = params[closeIndex+1];
			}
		}
		else
		{
			/* interpolate the parameter along the a-s segment */
			double Ap = Math.sqrt((a.getX() - xprime)*(a.getX() - xprime) + (a.getY()- yprime)*(a.getY()- yprime));

			double dx = (s.getX() - a.getX());
			double dy = (s.getY() - a.getY());
			double mag = Math.sqrt(dy*dy + dx*dx);
			// Ap over mag scales the parameter gap between the two segment points; for params 0.2
			// and 0.4 and a ratio of 0.5 the result is 0.3.
			param = Ap/mag*(params[closeIndex+1]-params[closeIndex]) + params[closeIndex];
			xOffset = 0;
			yOffset = 0;
		}

		// Only the upper end is clamped; the value can still fall below 0.
		if ( param > 1.0 ) param  = 1.0;
		/* Output Rect: x=param, y=offset distance, w=xOffset, h=yOffset */
		return( new RectRegion( param, dist, xOffset, yOffset ));
	}


	
	  /**
	   * Builds the main level by sampling the parametric spline with an adaptive step: the step grows
	   * while samples stay close to the extrapolation of the last two kept points, and a sample too far
	   * off is retaken with a smaller step.
	   *
	   * @return true if the main level was built, else false.
	   */
	  public boolean build( ) {
		    // Thresholds are in drawing units: a sample up to 0.3 from the straight-line
		    // extrapolation is kept, and below 0.15 the step grows.
		    final double flatThreshold = 0.3;
		    final double flatMinThreshold = 0.15; 
		    
		    ParametricSpline parSpline = new ParametricSpline( points );
		    // Fixed slots: MAIN_LEVEL, RESAMPLED_LEVEL and the outline levels 4 and 5 must all
		    // stay below 10.
		    levels = new Anchor[10][];
		    paramValues = new double[10][];
		    totalLengths = new double[16];
		    
		    levels[MAIN_LEVEL] = new Anchor[128];
		    paramValues[MAIN_LEVEL] = new double[128];
		    
		    int k = 0;
		    
		    double totalLength = parSpline.getTotalLength();
		    if ( Double.isNaN(totalLength))
		    	return(false);
		    
		    // A length under 1 is raised to 1 so the step sizes below stay finite and no larger
		    // than 20 and 2.
		    if ( totalLength < 1 )
		    	totalLength = 1;
		    if ( ! parSpline.isValid() )
		    	return( false );
		    
		    /* Save total length of stroke */
		    totalLengths[MAIN_LEVEL] = totalLength;
		    
		    CubicSpline xSpline, ySpline;
		    
		    xSpline = parSpline.getXSpline();
		    ySpline = parSpline.getYSpline();
		    
		    /* current step and minimum step in parametric space */
		    double intCount = 20.0/totalLength;
		    double parami = 2.0/totalLength;

		    /* the last two kept points, "older" before "newer"; -1 while not set */
		    double olderX = -1;
		    double newerX = -1;
		    double olderY = -1;
		    double newerY = -1;
		    /* ratio by which the step was last changed */
		    double stepRatio = 1.0;
		    boolean haveTwoPoints = false;
		    
		    /* Interpolate in parametric space */
		    double param = 0.0;
		    // The loop ends through the break once param passes 1.0; the 1.5 bound only limits a
		    // run that never does.
		    while ( param <= 1.5 )
		    {
		      if ( param > 1.0)
		      {
		    	  /* end exactly on the last input point */
		    	  Anchor last = points[points.length-1];
		    	  Anchor endPoint = new Anchor( last.getX(), last.getY() );
		    	  addPoint( levels, MAIN_LEVEL, k, endPoint );
		    	  // The end parameter is 1.0001 rather than 1.0 so that the last value is always
		    	  // larger than any sampled one.
		    	  addParam( paramValues, MAIN_LEVEL, k, 1.0001 );  // make not equal 1.0 to be sure close path
		    	  k++;
		    	  expandBounds( last.getX(), last.getY() );
		    	  break;
		      }

		      double x = xSpline.evaluate(param);
		      double y = ySpline.evaluate(param);
		      double nextX, nextY;
		      boolean accepted;

		      // -1 marks unset coordinates, so a real sample at exactly x = -1 is treated as
		      // unset.
		      if ( olderX != -1 && haveTwoPoints && param != 1.0001 )
		      {
		    	  /* distance of the sample from the extrapolation of the last two kept points */
		    	  double dx = Math.abs((newerX - olderX) * stepRatio + newerX - x);
		    	  double dy = Math.abs(stepRatio * (newerY - olderY) + newerY - y);

		    	  // At the minimum step a sample is always accepted, which keeps the retake loop
		    	  // from running forever.
		    	  if ( !( dx > flatThreshold ) && !( dy > flatThreshold ) || intCount == parami )
		    	  {
		    		  if ( dx < flatMinThreshold && dy < flatMinThreshold )
		    		  {
		    			  accepted = true;
		    			  intCount *= 1.4;
		    			  stepRatio = 1.4;
		    		  }
		    		  else
		    		  {
		    			  // Between 0.15 and 0.3 of error the step shrinks in proportion, to about
		    			  // 0.056 divided by the larger error; an error of 0.2 gives a ratio near
		    			  // 0.28.
		    			  stepRatio = 0.22499999999999998 / Math.max(dx, dy) / 4.0;
		    			  accepted = true;
		    			  intCount *= stepRatio;
		    		  }
		    	  }
		    	  else
		    	  {
		    		  /* too far off: step back and retake it with a smaller step, no smaller than the minimum */
		    		  stepRatio = flatThreshold / Math.max(dx, dy);
		    		  // The shrunken step is never allowed below the minimum step parami.
		    		  boolean atMinStep = intCount * stepRatio <= parami;
		    		  if ( atMinStep )
		    			  stepRatio = parami / intCount;
		    		  // The rejected step is undone before the smaller step is added back at the
		    		  // end of the loop.
		    		  param -= intCount;
		    		  intCount = atMinStep ? parami : intCount * stepRatio;
		    		  accepted = false;
		    	  }

		    	  if ( accepted )
		    	  {
		    		  nextY = y;
		    		  nextX = x;
		    	  }
		    	  else
		    	  {
		    		  nextY = newerY;
		    		  newerY = olderY;
		    		  nextX = newerX;
		    		  newerX = olderX;
		    	  }
		    	  olderY = newerY;
		    	  olderX = newerX;
		      }
		      else if ( olderX == -1 )
		      {
		    	  nextY = y;
		    	  olderY = y;
		    	  nextX = x;
		    	  accepted = true;
		    	  olderX = x;
		      }
		      else if ( olderX == newerX && olderY == newerY )
		      {
		    	  nextY = y;
		    	  accepted = true;
		    	  haveTwoPoints = true;
		    	  nextX = x;
		      }
		      else
		      {
		    	  nextX = newerX;
		    	  nextY = newerY;
		    	  accepted = true;
		      }

		      if ( accepted )
		      {
		    	  Anchor sample = new Anchor( x, y );
		    	  addPoint( levels, MAIN_LEVEL, k, sample );
		    	  addParam( paramValues, MAIN_LEVEL, k, param );
		    	  k++;
		    	  expandBounds( x, y );
		      }
		      newerY = nextY;
		      newerX = nextX;
		      param += intCount;
		    }

		  	// Both arrays grew by doubling, so they are cut to the k points actually added.
		  	trimLevel( levels, MAIN_LEVEL, k );
		  	trimLengths( paramValues, MAIN_LEVEL, k );

		  	return( true );
	  }

	  	/**
	  	 * Shortens the parameter array of a level to the given length.
	  	 */
	  	protected static void trimLengths(double[][] inputPoints, int level, int lengthToUse )
	  	{
				// A null level or negative length leaves the array untouched; a length longer than
				// the array makes arraycopy throw.
				if (( inputPoints == null ) || ( level < 0 ) || ( inputPoints[level] == null ) || ( lengthToUse < 0 ))
					return;

				int newLength = lengthToUse;
				
				if ( newLength == inputPoints[level].length)
					return;
					
				double[] newPoints = new double[newLength];
				System.arraycopy(inputPoints[level], 0, newPoints, 0, lengthToUse );
			
				inputPoints[level] = newPoints;
			}
	  
	  	/**
	  	 * Shortens the point array of a level to the given length.
	  	 */
	  	protected static void trimLevel( Anchor inputPoints[][], int level, int lengthToUse )
		{
			if (( inputPoints == null ) || ( level < 0 ) || ( inputPoints[level] == null ) || ( lengthToUse < 0 ))
				return;

			int newLength = lengthToUse;
			
			if ( newLength == inputPoints[level].length)
				return;
				
			Anchor[] newPoints = new Anchor[newLength];
			System.arraycopy(inputPoints[level], 0, newPoints, 0, lengthToUse );
		
			inputPoints[level] = newPoints;
		}
	  
		/**
		 * Stores a parameter at the given index of a level, growing the level's array when it is full.
		 */
		private static void addParam( double[][] inputPoints, int level, int index, double value )
		{
			// Growth happens only when the index is exactly the length, so callers must fill
			// indices in order with no gaps.
			if ( inputPoints[level].length == index )
			{
				int newLength = inputPoints[level].length;
				// Doubling up to 4096 slots, then fixed steps of 1024, bounds the waste on long
				// paths.
				if ( newLength < 4096 )
					newLength *= 2;
				else
					newLength += 1024;
				double[] newPoints = new double[newLength];
				System.arraycopy(inputPoints[level], 0, newPoints, 0, inputPoints[level].length);
	
				inputPoints[level] = newPoints;
			}
			inputPoints[level][index] = value;
		}
		
		/**
		 * Stores a point at the given index of a level, growing the level's array when it is full.
		 */
		protected static void addPoint( Anchor inputPoints[][], int level, int index, Anchor point )
		{
			if ( inputPoints[level].length == index )
			{
				int newLength = inputPoints[level].length;
				if ( newLength < 4096 )
					newLength *= 2;
				else
					newLength += 1024;
				Anchor[] newPoints = new Anchor[newLength];
				System.arraycopy(inputPoints[level], 0, newPoints, 0, inputPoints[level].length);
	
				inputPoints[level] = newPoints;
			}
			inputPoints[level][index] = point;
		}


	/**
	 * Builds the offset level: the main points shifted sideways by the offset, at the ends and
	 * at the middle of each segment.
	 */
	private void buildOffsetLevel()
	{
		double cpX, cpY;
		Anchor mainPoints[] = getMainPoints();
		Anchor tempLevel[] = getLevelPoints( MAIN_LEVEL );
		
		boolean reversedOrder = false;
		// When the main level runs towards smaller X the segments are walked from the far end, so
		// the offset still lies on the same side of the drawn stroke.
		if ( tempLevel[tempLevel.length-1].getX() - tempLevel[0].getX() < 0 )
			reversedOrder = true;
	
		// There is one midpoint per segment plus the two end points, so the array is one slot
		// larger than the point count and needs no growth.
		levels[RESAMPLED_LEVEL] = new Anchor[mainPoints.length+1];
	
		int m = 0;
		for ( int i = 1; i < mainPoints.length; i++ )
		{
			int startE;
			int nextE;
	
			if ( reversedOrder )
			{
				startE = mainPoints.length - i - 1;
				nextE = mainPoints.length - i;
			}
			else
			{
				startE = i;
				nextE = i-1;
			}
	
			/* Unit vector from the start point to the next point */
			double deltax = (mainPoints[nextE]).getX()-(mainPoints[startE]).getX();
			double deltay = (mainPoints[nextE]).getY()-(mainPoints[startE]).getY();
	
			double fs = Math.sqrt( deltax*deltax + deltay*deltay );
	
			deltax /= fs;
			deltay /= fs;
	
			double rightOffsetX = 0;
			double rightOffsetY = 0;
	
			cpX = ((mainPoints[nextE]).getX() + (mainPoints[startE]).getX())/2;
			cpY = ((mainPoints[nextE]).getY() + (mainPoints[startE]).getY())/2;
	
			// The first segment also adds the offset start point and the last segment the offset
			// end point, giving n+1 points for n input points.
			if ( i == 1 )
			{
				rightOffsetX = (mainPoints[nextE]).getX() - offset * deltay;
				rightOffsetY = (mainPoints[nextE]).getY() + offset * deltax;
				Anchor firstPoint = new Anchor( rightOffsetX, rightOffsetY );
				addPoint( levels, RESAMPLED_LEVEL, m, firstPoint );
				m++;
				expandBounds( firstPoint.getX(), firstPoint.getY() );
			}
	
			rightOffsetX = cpX - offset * deltay;
			rightOffsetY = cpY + offset * deltax;
	
			Anchor midPoint = new Anchor( rightOffsetX, rightOffsetY );
			expandBounds( rightOffsetX, rightOffsetY );
			addPoint( levels, RESAMPLED_LEVEL, m, midPoint );
			m++;
			if ( i == mainPoints.length - 1 )
			{
				rightOffsetX = (mainPoints[startE]).getX() - deltay * offset;
				rightOffsetY = deltax * offset + (mainPoints[startE]).getY();
	
				Anchor lastPoint = new Anchor( rightOffsetX, rightOffsetY );
				addPoint( levels, RESAMPLED_LEVEL, m, lastPoint );
				m++;
				expandBounds( lastPoint.getX(), lastPoint.getY() );
	
			}
		}
		
		computeLengths( RESAMPLED_LEVEL );
	}
	
	/* Depending on the type of path (outline, spline, etc), this may be overridden to return the line on which
	 * lengths are calculated.
	 */
	protected Anchor[] getMainPoints()
	{
		return( getLevelPoints( MAIN_LEVEL ));
	}

	/**
	 * Computes the normalized parametric values and the total length of a level.
	 */
	protected final void computeLengths( int level )
	{
		double partialLength = 0;
		double deltaX,deltaY;
		// Needs at least one point; a length of 0 over two identical points makes every normalized
		// value NaN.
		Anchor[] pathPoints = levels[level];
		
		if (( pathPoints == null) || ( pathPoints.length == 0 ) || ( pathPoints[0] == null ))
			return;
		
		// There is one parameter per point; the last entry holds the 1.0001 end
		// marker.
		paramValues[level] = new double[pathPoints.length];
		paramValues[level][0] = 0.0;
		
		for ( int i = 0; i < pathPoints.length - 1; i++)
		{
			deltaX = (pathPoints[i + 1]).getX() - (pathPoints[i]).getX();
			deltaY = (pathPoints[i + 1]).getY() - (pathPoints[i]).getY();

			partialLength += Math.sqrt( deltaX*deltaX + deltaY*deltaY);
			paramValues[level][i+1] = partialLength;
		}
		
		/* normalize the lengths; the last value is 1.0001 to mark the end */
		for ( int i = 0; i < paramValues[level].length; i++ )
			if ( i == paramValues[level].length - 1 )
				paramValues[level][i] = 1.0001;
			else
				paramValues[level][i] = paramValues[level][i] / partialLength;
			
		totalLengths[level] = partialLength;
	}

	
	/**
	 * Return the points of the specified level, building the levels first if needed,
	 * and the offset level for RESAMPLED_LEVEL if not already built.
	 * 
	 * @return An array of packed points along the curve for that form.
	 */
	public final Anchor[] getLevelPoints( int levelToUse )
	{
		
		// Levels are built lazily; a failed build leaves levels null and the index below throws.
		if (( levels == null ) || ( levels[MAIN_LEVEL] == null ))
			build();
		
		if ( levelToUse == RESAMPLED_LEVEL)
		{
			// The offset level is built once and then reused; it is never rebuilt if the main
			// level changes.
			if (( levels[RESAMPLED_LEVEL] == null ) && ( levels[MAIN_LEVEL] != null ))
				buildOffsetLevel();
			
			return( levels[RESAMPLED_LEVEL] );
		}

		return( levels[levelToUse] );
	}

	/**
	 * Return the parametric values of the curve for specified level, each from 0.0 to 1.0.
	 * First will be 0, last will be 1.0001 to assure end of list
	 * 
	 * @return An array of parametric values along this curve for the points at that level.
	 */
	public final double[] getLevelParams( int levelToUse )
	{
		
		if ( paramValues == null )
			build();
		
		if ( levelToUse == RESAMPLED_LEVEL)
		{
			if (( paramValues[RESAMPLED_LEVEL] == null ) && ( levels[MAIN_LEVEL] != null ))
				buildOffsetLevel();
			
			return( paramValues[RESAMPLED_LEVEL] );
		}
		
		return( paramValues[levelToUse] );
	}

	// returns the total length of the spline at the specified level
	public final double getLevelLength( int levelToUse )
	{
		
		if ( paramValues == null )
			build();
		
		if ( levelToUse == RESAMPLED_LEVEL)
		{
			if (( paramValues[RESAMPLED_LEVEL] == null ) && ( levels[MAIN_LEVEL] != null ))
				buildOffsetLevel();
			
			return( totalLengths[RESAMPLED_LEVEL] );
		}
		
		return( totalLengths[levelToUse] );
	}
	
	
	 /**
	   * Fetch the point and the unit direction of the level at the specified parameter
	   *
	   * @param param the parameter, from 0 to 1.
	   * @return PathPoint the point and direction at that parameter, or null if not available
	   */
	  public final PathPoint pointAt( int level, double param ) {
 		  PathPoint off;

		  Anchor fp[] = getLevelPoints( level );
		  double params[] = getLevelParams( level);

		  // The negated comparisons also reject a NaN parameter.
		  if (( fp == null ) || ( fp.length <= 0 ) || ( params == null ) || !( param >= 0 ) || !( param <= 1))
			  return(null);

		  if ( fp.length == 1 )
		  {
			  off = new PathPoint( new Anchor(fp[0].getX(),fp[0].getY()), new Anchor(1,0));
		  }
		  else
		  {
			  int startRange = 0;
			  int endRange = 0;
			  double params2[] = getLevelParams( level);
			  if ( params2 == null )
				  startRange = 0;
			  else
			  {
				  endRange= params2.length;
				  // A parameter of 0 uses the first segment and 1 the last, without searching.
				  if (( param <= 0 ) || ( endRange < 2 ))
					  startRange = 0;
				  else if ( param >= 1)
				  {
					  startRange = endRange-2;
				  }
				  else
				  {
					  // binary search for the two parameters around param, starting from a proportional guess
					  int i =(int)(endRange * param);
					  if ( i >= endRange )
						  i = endRange - 1;
					  int subRangeStart=-1;
					  int subRangeEnd=endRange;
					  for ( int loopCount = 0; loopCount < endRange; loopCount++ )
					  {
						  double segFraction;
						  double value = params2[i];
						  if ( param < value )
						  {
							  subRangeEnd = Math.min(subRangeEnd,i);
							  segFraction = -0.5;
						  }
						  else if ( param > value )
						  {
							  subRangeStart = Math.max(subRangeStart,i);
							  segFraction = 0.5;
						  }
						  else if ( i == 0 )
						  {
							  subRangeEnd = 1;
							  segFraction = 0.5;
							  subRangeStart = 0;
						  }
						  else  // found param, choose previous range
						  {
							  segFraction = 0.5;
							  subRangeStart = i-1;
							  subRangeEnd = i;
						  }
						  int range = subRangeEnd - subRangeStart;
						  // check for two bounds
						  if ( range == 1 )
							  break;
						  i = (int)(segFraction * range + i);
						  // keep inside the open range
						  if ( i == subRangeStart )
							  i = subRangeStart + 1;
						  if ( i == subRangeEnd )
							  i = subRangeEnd - 1;
					  }
					  // the search must end on two neighbouring parameters
					  if ( subRangeStart != --subRangeEnd )
						  subRangeStart = -1;
					  startRange = subRangeStart;
				  }
			  }
			  
			  double deltax = fp[startRange+1].getX()-fp[startRange].getX();
			  double deltay = fp[startRange+1].getY()-fp[startRange].getY();
			  /* Percentage */
			  double pY2 = (param-params[startRange]) / (params[startRange+1] - params[startRange]);
			
			  double delta = Math.sqrt( deltax*deltax + deltay*deltay);
			
			  double xp = fp[startRange].getX() + (deltax)*pY2;
			  double yp = pY2*(deltay) + fp[startRange].getY();

			// The direction is normalized by segment length, so coincident neighbours give a NaN
			// direction.
			off =  new PathPoint( new Anchor(xp,yp), new Anchor(deltax/delta,deltay/delta));
		  }
	   
		  return( off );
	  }

	  
		/**
		 * Despite the names, the arguments are any point to include; only minimum X and maximum Y
		 * are tracked.
		 */
		protected final void expandBounds( double maxXBounds, double maxYBounds )
		{
			/* Adjust bounds to fit offset */
			minX = Math.min(minX, maxXBounds);
			maxY = Math.max( maxY, maxYBounds );
			minXBound = Math.min(minXBound, maxXBounds);
			maxYBound = Math.max( maxYBound, maxYBounds );
		}
	 

}
