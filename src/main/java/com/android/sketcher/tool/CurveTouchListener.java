package com.android.sketcher.tool;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.android.sketcher.BezierStroker;

/**
 * User interface Touch Listener for the CurveTool class.
 */
final class CurveTouchListener implements View.OnTouchListener {

    /**
     * The <code>CurveTool</code> being connected to this touch listener.
     */
    private CurveTool tool;

    /**
     * Class constructor; requires only a currently instantiated tool
     * 
     * @param currentTool
     *            - The tool to connect this touch listener to
     */
    CurveTouchListener(final CurveTool currentTool) {
        super();
        tool = currentTool;
    }

    /**
     * Method that responds to touch events to the SketchView
     * 
     * 
     * @param v
     *            - The View that generated this event
     * @param event
     *            - The MotionEvent data sent to this method
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // Map finger coordinates to canvas locations if zoomed-in
        if (tool.app.sketchView.zoomScale > 1.0f) {
            float[] xy = tool.app.sketchView.screenToContent(touchX, touchY);
            touchX = xy[0];
            touchY = xy[1];
        }

        PointF tmpPointF = null;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Start last point at current touch point
            tool.startPoint.x = tool.lastPoint.x = (int)touchX;
            tool.startPoint.y = tool.lastPoint.y = (int)touchY;

            // Reset saved buffer on touch
            tool.strokeBuffer = null;

            break;

        case MotionEvent.ACTION_MOVE:
            if (tool.app.idle == false) {
                break;
            }

            // Calculate mid-point using the line to the contact point
            tool.midPoint.x = (int)((tool.lastPoint.x + touchX) * 0.5);
            tool.midPoint.y = (int)((tool.lastPoint.y + touchY) * 0.5);

            if (tool.curveStroke == null) {
                tool.curveStroke = new BezierStroker();
                tool.curveStroke.resetTolerance();
            }

            // calculate spline and set to currentPath
            tmpPointF = new PointF(tool.startPoint);
            PointF p0 = tmpPointF;
            tmpPointF = new PointF(tool.lastPoint);
            PointF p1 = tmpPointF;
            tmpPointF = new PointF(tool.midPoint);
            PointF p2 = tmpPointF;
            tool.curveStroke.subdivideCurve(p0, p1, p2,
                    tool.strokeWidth);

            tool.app.sketchView.drawNodes(tool.curveStroke, tool.bitmapWidth,
                    tool.bitmapHeight, tool.bitmap, false);

            // Create a new buffer item for this stroke only as needed
            if (tool.strokeBuffer == null) {
                tool.createBuffer();
            }

            // Generate difference buffers to show fading effect
            tool.commitStroke(tool.curveStroke);

            // Finalize current values
            tool.startPoint.x = tool.midPoint.x;
            tool.startPoint.y = tool.midPoint.y;
            tool.lastPoint.x = (int)touchX;
            tool.lastPoint.y = (int)touchY;

            break;

        case MotionEvent.ACTION_UP:
            // Handle single finger events
            if (tool.app.idle && tool.curveStroke != null) {
                // Create a new @tool.strokeBuffer as needed
                if (tool.strokeBuffer == null) {
                    tool.createBuffer();
                }

                // Commit this difference to current StrokeBuffer
                tool.commitStroke(tool.curveStroke);

                // Append this buffer as a stroke
                tool.app.sketchView.addEdit(tool.strokeBuffer);

                // Update the preview bitmap
                tool.app.activity.resetToolbar();
            }

            // Reset buffer and current path
            tool.strokeBuffer = null;
            tool.curveStroke = null;

            if (tool.app.idle) {
                tool.app.sketchView.drawNodes(tool.curveStroke,
                        tool.bitmapWidth, tool.bitmapHeight, tool.bitmap, false);
            }

            break;
        }
        return false;
    }
}
