package com.ixdarex.path;

/**
 * Handles the complexities of creating parametric splines using the user's input points
 */
public final class ParametricSpline
{
	private CubicSpline xSpline;
	private CubicSpline ySpline;
	private double[] arcLength;
	private double	 totalLength;

	/**
	 * Create a ParametricSpline from the specified set of input points
	 * @param points the x/y co-ordinate set
	 */
	public ParametricSpline( Anchor points[] )
	{
		// With null points no splines are made, so isValid returns false.
		if ( points != null )
		{
			double xPoints[] = new double[points.length];
			double yPoints[] = new double[points.length];
		
			for ( int i = 0; i < points.length; i++ )
			{
				xPoints[i] = points[i].getX();
				yPoints[i] = points[i].getY();
			}
			buildSplines( xPoints, yPoints );
		}
	}
	
	/**
	 * Constructs an arc length spline. Computes a cumulative arc length vector, and then uses
	 * that vector as the X-values, and the original X and Y values as the Y values (respectively).
	 * @param x the X values of the input points
	 * @param y the Y values of the input points
	 */
	private void buildSplines( double x[], double y[] )
	{
		// Fewer than two points leave both splines null and the length zero.
		if (( x.length == y.length ) && ( x.length >= 2 ))
		{
			arcLength = new double[x.length];
			arcLength[0] = 0;
		
			/* Compute lengths */
			totalLength = 0;
			for ( int i = 1; i < arcLength.length; i++ )
			{
				double deltaX, deltaY;
				
				deltaX = x[i] - x[i-1];
				deltaY = y[i] - y[i-1];
		
				/* Shortcuts for axis-aligned segments */
				if ( 0 == deltaX )
					arcLength[i] = Math.abs(deltaY);
				else if ( 0 == deltaY )
					arcLength[i] = Math.abs(deltaX);
				else
					arcLength[i] = Math.sqrt( deltaX*deltaX + deltaY*deltaY );
		
				totalLength += arcLength[i];
				arcLength[i] += arcLength[i-1];
			}
			
			/* normalize arc length parameter to 1 */
			for ( int i = 1; i < arcLength.length-1; i++ )
				arcLength[i] = arcLength[i] / totalLength;
			arcLength[arcLength.length-1] = 1;
			
			xSpline = new CubicSpline( this.arcLength, x );
			ySpline = new CubicSpline( this.arcLength, y );
		}
	}

	/** 
	 * Determines whether this spline object contains valid data, and is ready to perform interpolation.
	 * @return true if both X and Y spline objects are valid and ready to make interpolation calculations.
	 */
	public final boolean isValid() { return( xSpline != null && ySpline != null && xSpline.isValid() && ySpline.isValid() ); }
	
	/**
	 * Gets the Spline object used for X values.
	 * @return the X spline
	 */
	public final CubicSpline getXSpline() { return( xSpline); }
	
	/**
	 * Gets the Spline object used for Y values.
	 * @return the Y spline
	 */
	public final CubicSpline getYSpline() { return( ySpline ); }

	/**
	 * Gets the total length of the spline (or the line, in the case of a path with two nodes)
	 * @return the total length
	 */
	public final double getTotalLength() { return( totalLength ); }

}
