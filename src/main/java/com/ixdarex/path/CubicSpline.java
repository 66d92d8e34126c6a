package com.ixdarex.path;

/**
 * Natural cubic spline interpolator over a set of X/Y values.
 */
public final class CubicSpline {
	
	private double[] constants;
	private double[] slopes;
	private double[] secondDerivs;
	private double[] cubicCoeffs;

	private double[] xs, ys;
	
	private int cachedIndex = 0;

	/**
	 * The main constructor for this class takes the X and Y values from which to interpolate.
	 * @param xValues the ascending X values
	 * @param yValues the Y values, one for each X value
	 */
	public CubicSpline(double[] xValues, double[] yValues) {
		xs = xValues;
		ys = yValues;
		
		if(xs.length > 1)
			computeCoefficients();
	}
	
	/**
	 * Evaluate the set of splines to a given X value to obtain a Y value.
	 * If the X value is below the lower bound, Y will be the first Y value.
	 * @param x the X value
	 * @return the interpolated Y value
	 */
	public final double evaluate(double x) {
		double y;
		double dx;
		double dx2;

		// First, search to see if x is bounded by the cached X values
		if (cachedIndex < 0 || cachedIndex >= xs.length - 1 || !(x > xs[cachedIndex]) || !(x < xs[cachedIndex + 1]))
		{
			// This cache failed, binary search through the list of Xs.
			int bottom_index = 0;
			int top_index = xs.length - 1;
			int middle_index;

			while (true)
			{
				if (bottom_index > top_index)
				{
					// Not found gives -(insertion point + 1), the same coding as
					// Arrays.binarySearch.
					middle_index = -(bottom_index + 1);
					break;
				}
				middle_index = (bottom_index + top_index) >>> 1;
				double middle_value = xs[middle_index];
				
				if (middle_value < x)
				{
					bottom_index = middle_index + 1;
				}
				else if (middle_value > x) 
				{
					top_index = middle_index - 1;
				}
				else
				{
					break;
				}
			}
			
			// An exact match on any knot except the first returns that knot's Y directly.
			if (middle_index > 0)
				return ys[middle_index];
			
			// index of the interval below x; negative when x is at or below the first X
			cachedIndex = -(middle_index + 1) - 1;
		}

		if (cachedIndex < 0)
			y = ys[0];
		else
		{
			dx = x - xs[cachedIndex];
			dx2 = dx * dx;
		
			y = constants[cachedIndex] + (slopes[cachedIndex] * dx) + (secondDerivs[cachedIndex] * dx2) + (dx * dx2) * cubicCoeffs[cachedIndex];
		}
		
		return y;
	}

	/**
	 * Determines whether or not this object contains valid data, and that it is ready to
	 * perform interpolation calculations
	 * @return true if there are at least two X values
	 */
	public final boolean isValid()
	{
		return xs.length >= 2;
	}

	/**
	 * Computes the coefficients for the cubic polynomial equation for f(x) to estimate y values.
	 * <p>
	 * f(x) = constants + slopes(x-xi) + secondDerivs(x-xi)^2 + 
	 * cubicCoeffs(x-xi)^3 
	 */
	private void computeCoefficients()
	{
		// accepts a list of (x,y) points, and produces cubic spline coefficients.
		int p;
		int i, j; 

		p = ys.length;

		// Create local arrays
		constants = new double[p];
		slopes = new double[p];
		secondDerivs = new double[p];
		cubicCoeffs = new double[p];

		// default output for constants etc (good for two points)
		for (i = 0; i < p; i++)
		{
			constants[i] = 0;
			slopes[i] = 0;
			secondDerivs[i] = 0;
			cubicCoeffs[i] = 0;
		}

		// Two points give a straight line: the slope is the Y difference divided by the X gap.
		if (p == 2)	// easy solution for two points
		{
			constants[0] = (double)ys[0];
			slopes[0] = ((double)ys[1] - (double)ys[0]) / ((double)xs[1] - (double)xs[0]);
		}
		else
		{
			// set up and solve a tridiagonal system of equations for the second order coefficients.
	
			double[] diffDivs = new double[p - 1];
	
			double[] gamma;
	
			for (i = 0; i < (p - 1); i++ )
			{
				constants[i] = (double)ys[i];
				diffDivs[i] = (double)xs[i+1] - (double)xs[i]; 
	
				// Equal X values would divide by zero; a gap of 0.01 is put in place so the system
				// still solves.
				if( diffDivs[i] == 0) diffDivs[i] = (double).01;    //  for equal X values, change sizes a bit.
			}
			constants[p-1] = (double)ys[p-1];
	
			gamma = new double[p - 2];
			double [][] alpha = new double[p - 2][];
	
			// Row i holds the equation for the second derivative at knot i+1; the ends are fixed
			// at zero for a natural spline.
			for (i = 0; i < p - 2; i++)	// set up equations, array values start at 0 instead of 2
			{
				gamma[i] = ((double)ys[i + 2] - (double)ys[i + 1])
					/ diffDivs[i + 1] - ((double)ys[i + 1] - (double)ys[i])
					/ diffDivs[i];
				gamma[i] *= 3;
	
				alpha[i] = new double[p - 2];		// initialize elements to zero
	
				alpha[i][i] = 2 * (diffDivs[i] + diffDivs[i + 1]);
	
				if (i > 0 )
					alpha[i][i - 1] = diffDivs[i];
	
				if (i < (p - 3))
					alpha[i][i + 1] = diffDivs[i + 1];
			}
			
			// forward elimination of the tridiagonal system; gamma are the right hand sides.
			int limit = gamma.length;
			
			// Thomas algorithm: the matrix is diagonally dominant, so no pivoting is needed.
			for (i = 1; i < limit; i++)
			{
				alpha[i][i - 1] = alpha[i][i - 1] / alpha[i - 1][i - 1];
				alpha[i][i] -= alpha[i - 1][i] * alpha[i][i - 1];
				gamma[i] -= alpha[i][i - 1] * gamma[i - 1];
			}

			// back substitution, the solution is stored in gamma
			gamma[limit - 1] = gamma[limit - 1] / alpha[limit - 1][limit - 1];
			
			for (i = gamma.length - 2; i >= 0; i--)
			{
				gamma[i] = (gamma[i] - alpha[i][i + 1] * gamma[i + 1]) / alpha[i][i];
			}
	
			for (j = 0; j < p - 2; j++)
			{
				secondDerivs[j + 1] = gamma[j];	// offset by one
				slopes[j] = (constants[j + 1] - constants[j]) / diffDivs[j]
					- (2.0 * secondDerivs[j] + secondDerivs[j + 1]) / 3.0 * diffDivs[j];
				cubicCoeffs[j] = (secondDerivs[j + 1] - secondDerivs[j]) / (3.0 * diffDivs[j]);
			}
			
			// The last interval is handled outside the loop, which only covers the first p-2
			// intervals.
			slopes[p-2] = (constants[p-1] - constants[p-2]) / diffDivs[p-2]
				- (2.0 * secondDerivs[p-2] + secondDerivs[p-1]) / 3.0 * diffDivs[p-2];
			cubicCoeffs[p-2] = ( secondDerivs[p-1] - secondDerivs[p-2] ) / (diffDivs[p-2] * 3.0);
		}
	}

}
