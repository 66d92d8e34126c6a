package com.android.sketcher.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.android.sketcher.BezierStroker;
import com.android.sketcher.Counters;
import com.android.sketcher.SketcherApplication;
import com.android.sketcher.TimedPoint;
import com.android.sketcher.buffer.BufferType;
import com.android.sketcher.buffer.QuadCurveBuffer;

/**
 * Abstract parent class to all tools in the application that draw.
 */
public abstract class PaintTool {

    /**
     * Pixel buffer for the main Bitmap
     */
    private int[] pixels = new int[200 * 50];

    /**
     * Initial Bitmap for one-time size adjustments
     */
    private Bitmap baseBitmap = null;

    /**
     * Bitmap builder for the shapes
     */
    public Bitmap bitmap = null;

    /**
     * Width of the bitmap builder
     */
    public int bitmapWidth;
    /**
     * Height of the bitmap builder
     */
    public int bitmapHeight;

    /**
     * The <code>Paint</code> object used to draw the stroke and fill
     */
    public Paint paint = new Paint();

    /**
     * Width of the stroke being drawn
     */
    public int strokeWidth = 0;

    /**
     * Flag telling whether this tool is the EraserTool
     */
    public boolean eraseMode = false;

    /**
     * The touch listener that drives this tool
     */
    public View.OnTouchListener touchListener;

    /**
     * The <code>Application</code> holding the sketch view and the brush state
     */
    protected SketcherApplication app;

    /**
     * The style whose color tints the tool's bitmap
     */
    private Counters canvas;

    /**
     * The <code>QuadCurveBuffer</code> built from each stroke drawn
     */
    protected QuadCurveBuffer strokeBuffer;

    /**
     * Constructor invoked when a new tool is instantiated.
     * 
     * @param context
     *            - The current Application context describing important brush
     *            parameters to be pulled out
     */
    public PaintTool(final Context context) {
        // Copy the Application instance referencing the brush
        app = (SketcherApplication) context;

        // The width is read once here; later changes go through setStrokeWidth.
        strokeWidth = app.brushSize;
        canvas = app.style;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(strokeWidth);
        // Drawing tools default to no anti-aliasing; EraserTool turns it on.
        paint.setAntiAlias(false);
    }

    /**
     * Initialize the base bitmap context this tool will operate upon.
     * 
     * @param startBitmap
     *            - The input bitmap this tool will use to draw to
     */
    public final void setBitmap(final Bitmap startBitmap) {
        // Set the baseBitmap if not already set
        if (baseBitmap == null) {
            // Only the first bitmap is kept as the base, so every resize scales from the original
            // and not from a scaled copy.
            baseBitmap = startBitmap;
        }

        bitmap = startBitmap;

        // Adjust bitmap size based on current stroke width
        resizeBitmap(baseBitmap, strokeWidth);
        // Must follow resizeBitmap, which fills pixels and sets the size that tintPixels reads.
        tintPixels(canvas.first, bitmapWidth, bitmapHeight);
    }

    /**
     * Set this tool's working stroke width
     * 
     * @param stroke
     *            - The <code>int</code> size used by the brush to draw the
     *            sketch
     */
    public final void setStrokeWidth(final int stroke) {
        strokeWidth = stroke;
        paint.setStrokeWidth(strokeWidth);

        // Adjust bitmap size based on current stroke width
        resizeBitmap(baseBitmap, strokeWidth);
        tintPixels(canvas.first, bitmapWidth, bitmapHeight);
    }

    /**
     * Set this tool's working canvas color
     * 
     * @param colorId
     *            - The style whose color tints the tool's bitmap
     */
    public final void setCanvas(final Counters colorId) {
        // Keep the style used when drawing to the canvas
        this.canvas = colorId;

        // The eraser keeps its own bitmap color
        if (eraseMode == false) {
            tintPixels(canvas.first, bitmapWidth, bitmapHeight);
        }
    }

    /**
     * Adjust the size of the bitmap canvas managed by this tool
     * 
     * @param source
     *            - The Bitmap containing the information used to build the new bitmap canvas
     * @param strokeSize
     *            - The Size of the stroke being used to draw the visible part of the object
     */
    private void resizeBitmap(final Bitmap source, final float strokeSize) {
        int bmpWidth = 0;
        int bmpHeight = 0;

        // Creates a bitmap proportional to the stroke size
        bmpWidth = (int) strokeSize;
        // Height keeps the source aspect ratio; a 100x50 source at stroke 20 gives 20x10.
        bmpHeight = (int) (source.getHeight() * strokeSize / source.getWidth());

        // Bitmap is replaced by the tinted copy once tintPixels runs.
        bitmap = source;
        bitmapWidth = bmpWidth;
        bitmapHeight = bmpHeight;

        Bitmap b = Bitmap.createScaledBitmap(source, bitmapWidth, bitmapHeight, true);
        // The pixel buffer grows when width times height exceeds its current size.
        if (pixels.length < bitmapWidth * bitmapHeight) {
            pixels = new int[bitmapWidth * bitmapHeight];
        }
        b.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
    }

    /**
     * Change the color of every non-transparent pixel in this bitmap image, keeping its alpha
     * 
     * @param filterColor
     *            - The ARGB style color that will overwrite the bitmap fill colors
     * @param width
     *            - The width of the pixel area to alter
     * @param height
     *            - The height of the pixel area to alter
     */
    private void tintPixels(final int filterColor, final int width, final int height) {
        int matrixColor = filterColor;

        // Use white when in erase mode
        if (eraseMode) {
            // The eraser always tints white, whatever the style color is.
            matrixColor = Color.WHITE;
        }

        int red = Color.red(matrixColor);
        int blue = Color.blue(matrixColor);
        int green = Color.green(matrixColor);

        int c = 0;
        int a = 0;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                c = pixels[(i * width + j)];
                a = Color.alpha(c);

                // Fully transparent pixels stay as they are, so the brush shape keeps its outline.
                if (a != 0) {
                    // The alpha is kept and only the color changes, so soft brush edges survive.
                    pixels[(i * width + j)] = Color.argb(a, red, green, blue);
                }
            }
        }

        bitmap = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Build a curve stroke buffer for the current stroke.
     */
    protected final void createBuffer() {
        strokeBuffer = new QuadCurveBuffer(BufferType.QUADCURVE_BUFFER);
        // Color and bitmap are captured now, so later style changes do not alter this buffer.
        strokeBuffer.color = canvas.first;
        strokeBuffer.bitmap = bitmap;

        // Save the last offset made to the canvas with this buffer
        strokeBuffer.lastOffset = app.lastOffset;
    }

    /**
     * Commit the current stroke to the current stroke buffer
     * 
     * @param stroke
     *            - The current working TimedPoint stroke currently being drawn with a paint brush
     */
    protected final void commitStroke(final BezierStroker stroke) {
        // Get total number of active points
        int pcount = BezierStroker.getPointCount();
        // The count comes from the stroker's static point count, not from the array length.
        TimedPoint[] path = new TimedPoint[pcount];

        // Copy the points only
        TimedPoint[] pointlist = stroke.getPoints();
        for (int i = 0; i < pcount; i++) {
            // Points are deep-copied so later changes to the stroker's points do not alter
            // committed strokes.
            path[i] = new TimedPoint();
            path[i].position.x = pointlist[i].position.x;
            path[i].position.y = pointlist[i].position.y;
            path[i].width = pointlist[i].width;
        }

        strokeBuffer.strokes.add(path);
    }

    /**
     * Commit the current point list to the active difference buffer
     * 
     * @param points
     *            - The timepoint path to be copied into the stroke buffer
     */
    protected final void commitPoints(final TimedPoint[] points) {
        // Copy the points only
        int pcount = points.length;
        // Deep copy, so later changes to the saved array do not alter the buffer.
        TimedPoint[] pointlist = new TimedPoint[pcount];

        for (int i = 0; i < pcount; i++) {
            pointlist[i] = new TimedPoint();
            pointlist[i].position.x = points[i].position.x;
            pointlist[i].position.y = points[i].position.y;
            pointlist[i].width = points[i].width;
        }

        strokeBuffer.strokes.add(pointlist);
    }
}
