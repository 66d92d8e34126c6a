package com.android.sketcher.tool;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.android.sketcher.buffer.BufferCommand;
import com.android.sketcher.buffer.BufferType;

/**
 * User interface Touch Listener for the EraserTool class.
 */
final class EraserTouchListener implements View.OnTouchListener {

    /**
     * The <code>EraserTool</code> being connected to this touch listener.
     */
    private EraserTool tool;

    /**
     * Class constructor; requires only a currently instantiated tool.
     * 
     * @param currentTool
     *            - The tool to connect this touch listener to
     */
    EraserTouchListener(final EraserTool currentTool) {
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
        // Coordinates are truncated to int before mapping and again after.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // Map finger coordinates to canvas locations if zoomed-in
        if (tool.app.sketchView.zoomScale > 1.0f) {
            float[] xy = tool.app.sketchView.screenToContent(touchX, touchY);
            touchX = (int) xy[0];
            touchY = (int) xy[1];
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            // Start eraserStroke
            tool.erasePath.rewind();
            tool.erasePath.moveTo(touchX, touchY);

            // Set the temporary variables
            tool.lastX = touchX;
            tool.lastY = touchY;
            break;

        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(touchX - tool.lastX);
            float dy = Math.abs(touchY - tool.lastY);
            // Moves of under one pixel on both axes add no segment, only a redraw.
            if (dx >= 1 || dy >= 1) {
                // The curve ends at the midpoint of the last two touches, giving smooth joins.
                tool.erasePath.quadTo(tool.lastX, tool.lastY,
                        (tool.lastX + touchX) / 2, (tool.lastY + touchY) / 2);
                tool.lastX = touchX;
                tool.lastY = touchY;
            }

            // Draw current path to the canvas bitmap
            if (tool.app.idle) {
                tool.app.sketchView.drawPath(tool.erasePath, tool.paint, false,
                        true);
            }

            break;

        case MotionEvent.ACTION_UP:
            // Finish the eraser path at the last point
            tool.erasePath.lineTo(tool.lastX, tool.lastY);

            // Draw the final eraser path to the display; only when needed
            if (tool.app.idle) {
                if (tool.erasePath != null) {
                    tool.app.activity.resetToolbar();
                }

                tool.app.sketchView.drawPath(tool.erasePath, tool.paint, false,
                        true);
            }

            // Create a new buffer command to store the current action in
            BufferCommand command = new BufferCommand(
                    BufferType.ERASER_BUFFER);

            // Copy the current stroke and paint to the buffer
            command.paint = new Paint(tool.paint);
            command.path = new Path(tool.erasePath);
            command.lastOffset = tool.app.lastOffset;

            // The eraser command is committed on every release, even when drawing is off.
            tool.app.sketchView.addEdit(command);
            break;
        }
        return false;
    }
}
