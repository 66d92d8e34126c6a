package com.android.sketcher.tool;

import android.content.Context;
import android.graphics.Point;

import com.android.sketcher.BezierStroker;

/**
 * Tool implementation class that sketches a solid curve path to the current canvas.
 */
public final class SplineTool extends PaintTool {

    /**
     * The path being drawn to the screen to the user
     */
    BezierStroker splineStroke;

    /**
     * The initial point used to sketch the bezier spline
     */
    Point startPoint = new Point();

    /**
     * The most recently touched point in this stroke
     */
    Point lastPoint = new Point();

    /**
     * The mid-point between the last point and the current touch point
     */
    Point midPoint = new Point();

    /**
     * Class constructor
     * 
     * @param context
     *            - The context describing the application and bitmap
     */
    public SplineTool(final Context context) {
        // The listener is created after the base constructor so the tool's fields are set up
        // first.
        super(context);
        // Spline strokes are driven entirely by this listener.
        touchListener = new SplineTouchListener(this);
    }
}
