package com.android.sketcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.android.sketcher.buffer.BufferItem;
import com.android.sketcher.buffer.TextBuffer;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.resources.ActionbarDimenIds;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.ResourceIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Provides a canvas to sketch on with fingers. Strokes are drawn with brush
 * bitmaps into offscreen bitmaps which are shown on the surface.
 * 
 */
public final class SketchSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /** Application holding the shared sketch state. */
    public SketcherApplication         app;
    /** Surface holder. */
    private SurfaceHolder              surfaceHolder;
    /** Size of the surface. */
    private int                        surfaceWidth, surfaceHeight;
    /** Midpoint of the pointers when pinching begins. */
    private PointF                     pinchMidpoint      = new PointF();
    /** Editor for creating textblocks. */
    public EditText                    textEditor;
    /** Tracks gestures such as double taps. */
    private GestureDetector            gestureDetector;
    /** Tracks phone/tablet tilting. */
    public OrientationEventListener    orientationListener;
    /** Matrix for offsetting drawn lines while scrolling. */
    private Matrix                     contentMatrix      = new Matrix();
    /** Caches the contentMatrix when pinching begins. */
    private Matrix                     savedContentMatrix = new Matrix();
    /** Canvases drawing into the saved sketch bitmap and the redo base bitmap. */
    public Canvas                      sketchCanvas, overlayCanvas;
    /** Bitmap used to draw background image on canvas. */
    private Bitmap                     backgroundBitmap;
    /** Scale factor caused by pinching. */
    public float                       zoomScale          = 1.0f;
    /** Cached scale factory while still pinching. */
    private float                      pendingScale       = 1.0f;
    /** Cached initial distance when pinching begins. */
    private float                      pinchStartSpan;
    /** Rectangle to track the view area for clamping operations. */
    private RectF                      viewBounds         = new RectF();
    /** Rectange to track the current content rectange for clamping operations. */
    private RectF                      contentBounds      = new RectF();
    /** Cache to store clamping translation results without allocations. */
    private float[]                    translateDelta     = new float[2];
    /** Path of the optional background image. */
    private String                     imagePath;
    /** Matrix for positioning the background image. */
    private Matrix                     backgroundMatrix   = new Matrix();
    /** Caches the backgroundMatrix when pinching begins. */
    private Matrix                     savedBackgroundMatrix = new Matrix();
    /** The approx height of the fake action bar for pre JB versions. */
    private int actionBarOffset;

    /**
     * Constructor, defines the image path where the optional background image
     * is located.
     * 
     * @param context
     * @param w
     * @param h
     * @param path
     */

    public SketchSurfaceView(Context context, int w, int h, String path) {
        super(context);
        System.gc();
        // The context passed in must be the SketcherApplication itself; any other context fails
        // this cast.
        app = (SketcherApplication) context;

        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceWidth = w;
        surfaceHeight = h;

        // Double taps get their own listener; every other gesture goes to CanvasGestureListener.
        gestureDetector = new GestureDetector(context, new CanvasGestureListener(this));
        gestureDetector.setOnDoubleTapListener(new DoubleTapHandler(this));

        orientationListener = new OrientationHandler(this, context);
        orientationListener.enable();

        // Only the path is stored here; the image is decoded in surfaceCreated, once the surface
        // size is known.
        imagePath = path;
    }

    /**
     * Called when the underlyign surface is created. Set up the main canvas
     * used for drawing and prepare the background surface.
     */
    public final void surfaceCreated(SurfaceHolder holder) {
        System.gc();

        // try to find a relatively accurate measure of the action bar height
        Rect rectangle = new Rect();
        // The visible frame's top edge sits below the status bar, so rectangle.top is the status
        // bar height.
        app.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int titleBarHeight = rectangle.top;
        int contentViewTop = app.activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                .getTop();
        // This is the distance from the status bar to the content view, i.e. the height taken by a
        // bar above the content.
        int titleBarHeight2 = contentViewTop - titleBarHeight;
        float fixedActionBarSize = getResources().getDimension(
                ActionbarDimenIds.actionbar_compat_height);

        // When the content already starts below a full compat action bar height, the offset is 0.
        // Otherwise the measured bar gap is added to the bitmap height.
        if (contentViewTop > fixedActionBarSize) {
            actionBarOffset = 0;
        } else {
            actionBarOffset = titleBarHeight2;
        }

        if (app.savedBitmap != null) {
            app.savedBitmap.recycle();
        }
        System.gc();
        // The sketch bitmap is rebuilt on every surface creation, with its height extended by
        // actionBarOffset. Earlier strokes come back only through undoBitmap below.
        app.savedBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight + actionBarOffset,
                Bitmap.Config.ARGB_8888);
        sketchCanvas = new Canvas(app.savedBitmap);

        // redoBitmap is kept across surface recreations; it is only created here when none exists
        // yet.
        if (app.redoBitmap == null) {
            app.redoBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight + actionBarOffset,
                    Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(app.redoBitmap);
        }

        if (imagePath != null) {
            File imageFile = new File(imagePath);
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
            System.gc();
            backgroundBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (backgroundBitmap != null) {
                // The image is fitted to the sketch bitmap, never enlarged. Each side takes the
                // smaller of the two sizes.
                int targetWidth = Math
                        .min(app.savedBitmap.getWidth(), backgroundBitmap.getWidth());
                int targetHeight = Math.min(app.savedBitmap.getHeight(),
                        backgroundBitmap.getHeight());

                // Centers the fitted image. For example, with a sketch of 800x1200 and an image of
                // 1000x600, the target is 800x600 and the translation is (0, 300).
                backgroundMatrix.setTranslate((app.savedBitmap.getWidth() - targetWidth) * 0.5f,
                        (app.savedBitmap.getHeight() - targetHeight) * 0.5f);
                System.gc();
                // Scaling uses no filtering (filter=false), and the result replaces the decoded
                // bitmap.
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, targetWidth,
                        targetHeight, false);
            }
        }

        // Without a readable image the background is plain white, and RGB_565 is enough because it
        // needs no alpha.
        if (backgroundBitmap == null) {
            System.gc();
            backgroundBitmap = Bitmap.createBitmap(app.savedBitmap.getWidth(),
                    app.savedBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas backgroundCanvas = new Canvas(backgroundBitmap);
            backgroundCanvas.drawColor(Color.WHITE);
        }

        if (app.undoBitmap == null) {
            // Display rotation index times 90, with 90 and 270 swapped so the angle is counted in
            // the opposite direction to the display rotation. For example, a rotation index of 1
            // gives 90, which is stored as 270.
            app.lastOffset = app.activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            if (app.lastOffset == 90) {
                app.lastOffset = 270;
            } else if (app.lastOffset == 270) {
                app.lastOffset = 90;
            }
        } else {
            // A snapshot from the last surfaceDestroyed exists, so it is turned by the change in
            // rotation since then.
            int currentRotation = app.activity.getWindowManager().getDefaultDisplay()
                    .getRotation() * 90;
            if (currentRotation == 90) {
                currentRotation = 270;
            } else if (currentRotation == 270) {
                currentRotation = 90;
            }
            Matrix transform = new Matrix();
            Bitmap tempBitmap = app.undoBitmap;
            // The rotation delta lies between -270 and 270. For example, current 0 and last 270
            // give -270.
            int rotationAngle = currentRotation - app.lastOffset;
            System.gc();
            transform.setRotate(rotationAngle);

            // Despite their names, these are the full height and width. After rotating about the
            // origin they push the turned bitmap back into positive coordinates: with 90 or -270
            // the x shift is the old height, and with 270 or -90 the y shift is the old width.
            float canvasMidX = tempBitmap.getHeight();
            float canvasMidY = tempBitmap.getWidth();
            if (rotationAngle == 90) {
                transform.postTranslate(canvasMidX, 0);
            } else if (rotationAngle == 270) {
                transform.postTranslate(0, canvasMidY);
            } else if (rotationAngle == -90) {
                transform.postTranslate(0, canvasMidY);
            } else if (rotationAngle == -270) {
                transform.postTranslate(canvasMidX, 0);
            } else if (rotationAngle == 180 || rotationAngle == -180) {
                transform.postTranslate(canvasMidY, canvasMidX);
            }

            System.gc();
            // redoBitmap is copied before it is replaced, because the new overlayCanvas draws into
            // the new bitmap.
            tempBitmap = app.redoBitmap.copy(app.redoBitmap.getConfig(), true);
            System.gc();
            app.redoBitmap = Bitmap.createBitmap(app.savedBitmap.getWidth(),
                    app.savedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(app.redoBitmap);
            // Clears the new overlay bitmap to fully transparent before the turned copy is drawn
            // onto it.
            overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            overlayCanvas.drawBitmap(tempBitmap, transform, null);
            tempBitmap.recycle();
            System.gc();

            // The restored strokes land on the freshly created sketch bitmap, turned by the same
            // transform.
            sketchCanvas.drawBitmap(app.undoBitmap, transform, null);
            // textOffset keeps the last rotation delta for text placement; lastOffset becomes the
            // current angle.
            app.textOffset = currentRotation - app.lastOffset;
            app.lastOffset = currentRotation;
        }

        textEditor = (EditText) app.activity.findViewById(ResourceIds.editText1);
        textEditor.setFocusable(false);
        redrawSurface();

        // A value of -1 means no menu item was selected. Otherwise the selection, style and brush
        // size are applied again after recreation.
        if (app.toolId != -1) {
            app.activity.onOptionsItemSelected(null);
            app.activity.onItemPicked(app.style);
            app.activity.onRotate(app.brushSize);
        }

        SketcherActivity activity = app.activity;
        if ((activity.redoButton == null) || (activity.undoButton == null)) {
            ViewGroup actionBarLayout = (ViewGroup) activity.findViewById(ResourceIds.actionbar_compat);
            activity.redoButton = (CustomButton) actionBarLayout.findViewById(ResourceIds.undo);
            activity.undoButton = (CustomButton) actionBarLayout.findViewById(ResourceIds.redo);
            // Each button's enabled state follows the history method matching the field it was
            // assigned to above.
            activity.undoButton.setEnabled(activity.app.undoHistory.canRedo());
            activity.redoButton.setEnabled(activity.app.undoHistory.canUndo());
        }

        // this just indicates to java to run the garbage collection
        System.gc();
    }

    /**
     * Called when the surface changes.
     */
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // this just indicates to java to run the garbage collection
        System.gc();
        surfaceWidth = w;
        surfaceHeight = h;
    }

    /**
     * Called to destroy the surface and clean up drawing resources.
     * 
     * @param holder
     *            Surface holder of this view.
     */
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Orientation tracking stops with the surface.
        orientationListener.disable();
        if (!app.finished) {
            // Unless the sketch is finished, a copy of the sketch is kept in undoBitmap so
            // surfaceCreated can restore and rotate it.
            if (app.undoBitmap != null)
                app.undoBitmap.recycle();
            System.gc();
            app.undoBitmap = Bitmap.createBitmap(app.savedBitmap);

        }
        if (app.textTool != null)
            app.textTool.clear();
        // Clears the application's reference to a view.
        app.sketchView = null;
    }

    /**
     * Turns the sketch by 180 degrees and stores the given angle as the new
     * rotation.
     * 
     * @param angle
     */
    public final void rotateTo(int angle) {
        // Does nothing until surfaceCreated has made the canvases.
        if (sketchCanvas != null) {
            Matrix transform = new Matrix();
            // A 180 degree turn plus a (w, h) shift maps (x, y) to (w-x, h-y). For example, on
            // 800x1200, (100, 200) goes to (700, 1000).
            transform.setRotate(180);
            transform.postTranslate(app.savedBitmap.getWidth(), app.savedBitmap.getHeight());
            // The canvas draws into the same bitmap it is clearing, so the content must be copied
            // before the clear.
            Bitmap tempBmp = app.savedBitmap.copy(app.savedBitmap.getConfig(), true);
            sketchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            sketchCanvas.drawBitmap(tempBmp, transform, null);

            tempBmp = app.redoBitmap.copy(app.redoBitmap.getConfig(), true);
            overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            overlayCanvas.drawBitmap(tempBmp, transform, null);
            tempBmp.recycle();
            System.gc();

            app.textOffset = angle - app.lastOffset;
            app.lastOffset = angle;
            redrawSurface();

            if (app.textTool != null) {
                // The text tool's center is moved through the same transform so it stays on its
                // strokes.
                app.textTool.baseRotation += 180;
                float[] mappedCenter = new float[] { app.textTool.center.x, app.textTool.center.y };
                transform.mapPoints(mappedCenter);

                app.textTool.center.x = (int) mappedCenter[0];
                app.textTool.center.y = (int) mappedCenter[1];
                app.textTool.draw();
            }
        }
    }

    /**
     * Draws the given array of points onto the surface.
     * 
     * @param l
     *            List of points for this line. Points are converted to brush
     *            styles.
     * @param brushSize
     *            Width of the brush bitmap.
     * @param maxwidth
     *            Height of the brush bitmap.
     * @param brush
     *            Brush for painting the line.
     * @param isVariableSize
     *            Whether points may use other brush sizes than the current one.
     */
    public final void drawNodes(BezierStroker l, int brushSize, int maxwidth, Bitmap brush,
            boolean isVariableSize) {
        // Strokes go into the sketch bitmap. The surface is then rebuilt as white, then
        // background, then sketch with the zoom matrix.
        Canvas canvas = surfaceHolder.lockCanvas();
        int maxIdx;
        TimedPoint[] points;
        if (l != null) {
            maxIdx = l.pointCount;
            points = l.points;
            for (int i = 0; i < maxIdx; i++) {
                // The brush is centered on the point. Integer halving drops the odd pixel, so a 9
                // wide brush starts 4 to the left.
                int x = (int) (points[i].position.x - brushSize / 2);
                int y = (int) (points[i].position.y - maxwidth / 2);

                // When a point's width differs from the tool's stroke width, the brush is
                // taken from the cache at index width - 8. Its size then replaces the centering
                // offsets for this and later points.
                if (isVariableSize && app.drawTool.strokeWidth != points[i].width) {
                    brush = app.brushCache.getBitmap(points[i].width - BrushCache.BRUSH_SIZE_MIN);
                    brushSize = brush.getWidth();
                    maxwidth = brush.getHeight();
                    x = (int) (points[i].position.x - brushSize / 2);
                    y = (int) (points[i].position.y - maxwidth / 2);
                }
                sketchCanvas.drawBitmap(brush, x, y, null);
            }
        }
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
        canvas.drawBitmap(app.savedBitmap, contentMatrix, null);

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Draws the given array of points onto the given canvas.
     * 
     * @param l
     *            List of points for this line. Points are converted to brush
     *            styles.
     * @param brushSize
     *            Width of the brush bitmap.
     * @param maxwidth
     *            Height of the brush bitmap.
     * @param brush
     *            Brush for painting the line.
     * @param isVariableSize
     *            Whether points may use other brush sizes than the current one.
     */
    public final void drawNodesOn(Canvas canvas, BezierStroker l, int brushSize, int maxwidth,
            Bitmap brush, boolean isVariableSize) {
        // Same drawing as drawNodes, but onto a caller's canvas and without refreshing the
        // surface.
        int maxIdx;
        TimedPoint[] points;
        if (l != null) {
            maxIdx = l.pointCount;
            points = l.points;
            for (int i = 0; i < maxIdx; i++) {
                int x = (int) (points[i].position.x - brushSize / 2);
                int y = (int) (points[i].position.y - maxwidth / 2);

                if (isVariableSize && app.drawTool.strokeWidth != points[i].width) {
                    brush = app.brushCache.getBitmap(points[i].width - BrushCache.BRUSH_SIZE_MIN);
                    brushSize = brush.getWidth();
                    maxwidth = brush.getHeight();
                    x = (int) (points[i].position.x - brushSize / 2);
                    y = (int) (points[i].position.y - maxwidth / 2);
                }
                canvas.drawBitmap(brush, x, y, null);
            }
        }
    }

    /**
     * Draws each text line rotated about the block anchor, which is position plus offset, raised
     * by 100. Line i is placed lineHeight * i below the anchor.
     */
    public final void drawTextBlock(TextBuffer be, boolean isOverlay) {
        Canvas currentCanvas = isOverlay ? overlayCanvas : sketchCanvas;
        currentCanvas.rotate(be.rotation, (float) (be.position.x + be.offset.x),
                (float) (be.position.y + be.offset.y - 100));
        for (int i = 0; i < be.lines.size(); i++) {
            currentCanvas.drawText((String) be.lines.get(i), be.position.x + be.offset.x,
                    be.position.y + be.offset.y - 100 + be.lineHeight * i, be.paint);
        }
        // Rotating back by the same angle and pivot restores the canvas for later drawing.
        currentCanvas.rotate(-be.rotation, (float) (be.position.x + be.offset.x),
                (float) (be.position.y + be.offset.y - 100));
    }

    /**
     * Draws the given path onto the overlay or sketch canvas and optionally
     * refreshes the surface.
     * 
     * @param p
     * @param paint
     */
    public final void drawPath(Path p, Paint paint, boolean isOverlay, boolean initializeCanvas) {
        // The surface is only locked and posted when initializeCanvas is true; otherwise the path
        // only reaches the offscreen bitmap.
        Canvas canvas = null;
        if (initializeCanvas) {
            canvas = surfaceHolder.lockCanvas();
        }
        Canvas currentCanvas = isOverlay ? overlayCanvas : sketchCanvas;
        currentCanvas.drawPath(p, paint);

        if (initializeCanvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
            canvas.drawBitmap(app.savedBitmap, contentMatrix, null);

            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws the given array of points onto the surface.
     * 
     * @param l
     *            List of points for this line. Points are converted to brush
     *            styles.
     * @param brushSize
     *            Width of the brush bitmap.
     * @param maxwidth
     *            Height of the brush bitmap.
     * @param brush
     *            Brush for painting the line.
     * @param isVariableSize
     *            Whether points may use other brush sizes than the current one.
     */
    public final void drawNodeArray(TimedPoint[] l, int brushSize, int maxwidth, Bitmap brush,
            boolean isVariableSize) {
        Canvas canvas = surfaceHolder.lockCanvas();
        int maxIdx;
        TimedPoint[] points;

        // The array must not be null, unlike the list taken by drawNodes.
        maxIdx = l.length;
        points = l;
        for (int i = 0; i < maxIdx; i++) {
            int x = (int) (points[i].position.x - brushSize / 2);
            int y = (int) (points[i].position.y - maxwidth / 2);

            if (isVariableSize && app.drawTool.strokeWidth != points[i].width) {
                brush = app.brushCache.getBitmap(points[i].width - BrushCache.BRUSH_SIZE_MIN);
                brushSize = brush.getWidth();
                maxwidth = brush.getHeight();
                x = (int) (points[i].position.x - brushSize / 2);
                y = (int) (points[i].position.y - maxwidth / 2);
            }
            sketchCanvas.drawBitmap(brush, x, y, null);
        }

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
        canvas.drawBitmap(app.savedBitmap, contentMatrix, null);

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Draws the given list of point arrays onto the overlay or sketch canvas.
     * 
     * @param l
     *            List of point arrays. Points are converted to brush styles.
     * @param brushSize
     *            Width of the brush bitmap.
     * @param maxwidth
     *            Height of the brush bitmap.
     * @param brush
     *            Brush for painting the lines.
     * @param drawOnSurface
     *            Draw onto the overlay canvas instead of the sketch canvas.
     * @param updateBrushCache
     *            Rebuild the brush cache for the given color and use brush
     *            sizes of the points.
     * @param color
     *            Color for the brush cache.
     */
    public final void drawNodeList(List l, int brushSize, int maxwidth, Bitmap brush,
            boolean drawOnSurface, boolean updateBrushCache, int color) {
        int maxIdx;
        TimedPoint[] points;
        if (l != null) {
            // Locks the list so that code synchronizing on the same list cannot change it during
            // iteration.
            synchronized (l) {
                Iterator it = l.iterator();
                Canvas currentCanvas = (drawOnSurface) ? overlayCanvas : sketchCanvas;

                if (updateBrushCache) {
                    // The cache is rebuilt for the color before any brush is taken from it.
                    app.brushCache.rebuildForColor(color);
                }

                while (it.hasNext()) {
                    points = (TimedPoint[]) it.next();
                    maxIdx = points.length;
                    for (int i = 0; i < maxIdx; i++) {
                        int x = (int) (points[i].position.x - brushSize / 2);
                        int y = (int) (points[i].position.y - maxwidth / 2);

                        if (updateBrushCache && app.drawTool.strokeWidth != points[i].width) {
                            brush = app.brushCache.getBitmap(points[i].width - BrushCache.BRUSH_SIZE_MIN);
                            brushSize = brush.getWidth();
                            maxwidth = brush.getHeight();
                            x = (int) (points[i].position.x - brushSize / 2);
                            y = (int) (points[i].position.y - maxwidth / 2);
                        }
                        currentCanvas.drawBitmap(brush, x, y, null);
                    }
                }
            }
        }
    }

    /**
     * Crops the given bitmap to its non-transparent area, adds a watermark in
     * the free version and saves it as PNG to the given path.
     * 
     * @param bmp
     * @param path
     */
    public final void saveCroppedBitmap(Bitmap bmp, String path) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        boolean stop = false;
        int y = 0;
        // If every pixel is transparent, no bound is changed and the output keeps the full w x h
        // size.
        int startX = 0, endX = w, startY = 0, endY = h;

        // Scans rows from the top until a pixel with nonzero alpha is found. The other three loops
        // do the same from the bottom, left and right.
        for (y = 0; (y < h) && !stop; y++) {
            for (int x = 0; x < w; x++) {
                int color = bmp.getPixel(x, y);
                if (Color.alpha(color) != 0) {
                    startY = y;
                    stop = true;
                    break;
                }
            }

        }

        stop = false;
        y = h - 1;
        for (; (y >= 0) && !stop; y--) {
            for (int x = 0; x < w; x++) {
                int color = bmp.getPixel(x, y);
                if (Color.alpha(color) != 0) {
                    endY = y;
                    stop = true;
                    break;
                }
            }
        }
        stop = false;
        int x = 0;
        for (x = 0; (x < w) && !stop; x++) {
            for (y = 0; y < h; y++) {
                int color = bmp.getPixel(x, y);
                if (Color.alpha(color) != 0) {
                    startX = x;
                    stop = true;
                    break;
                }
            }
        }

        stop = false;
        x = w - 1;
        for (; (x >= 0) && !stop; x--) {
            for (y = 0; y < h; y++) {
                int color = bmp.getPixel(x, y);
                if (Color.alpha(color) != 0) {
                    endX = x;
                    stop = true;
                    break;
                }
            }
        }
        Bitmap finalBitmap = null;
        Canvas fC;

        // The output size is the difference between the found bounds, and drawing at (-startX,
        // -startY) shifts the crop to the origin.
        finalBitmap = Bitmap.createBitmap(Math.abs(endX - startX), Math.abs(endY - startY),
                Bitmap.Config.ARGB_8888);
        fC = new Canvas(finalBitmap);
        fC.drawBitmap(bmp, -startX, -startY, null);

        if (!ServiceUtils.hasEntitlement(this.getContext())) {
            // free version - add a watermark
            int cropRight = Math.abs(endX - startX);
            int cropBottom = Math.abs(endY - startY);

            // Load the watermark.
            Bitmap waterMarkBitmap = BitmapFactory.decodeResource(this.getResources(),
                    Drawables.watermark);

            // Derive a matrix that will translate and scale the logo into the bottom right corner.
            final float scale = (cropRight * 0.5f) / waterMarkBitmap.getWidth();

            Matrix contentMatrix = new Matrix();
            contentMatrix.postScale(scale, scale);

            RectF dstLogoRect = new RectF(0f, 0f, waterMarkBitmap.getWidth(),
                    waterMarkBitmap.getHeight());
            contentMatrix.mapRect(dstLogoRect);

            // Shifting by the crop size minus the scaled logo size puts the logo flush with the
            // bottom right corner.
            contentMatrix.postTranslate(cropRight - dstLogoRect.width(),
                    cropBottom - dstLogoRect.height());

            fC.drawBitmap(waterMarkBitmap, contentMatrix, null);

            waterMarkBitmap.recycle();
        }


        OutputStream out = null;

        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 90 has no effect.
            if (finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                System.out.println("Image Saved");
            }
            out.flush();
            out.close();
            finalBitmap.recycle();

            System.gc();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when pressing the surface.
     * 
     * @param event
     *            Motion Event info.
     * @return True if the surface consumed the event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event before pinch handling.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            // A second finger starts a pinch. The matrices and midpoint saved here are the base
            // that every move rebuilds from, so scales do not compound per event.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                app.idle = false;
                pinchStartSpan = pointerSpacing(event);
                savedContentMatrix.set(contentMatrix);
                savedBackgroundMatrix.set(backgroundMatrix);
                midpoint(pinchMidpoint, event);
                break;
            case MotionEvent.ACTION_UP:
                // On release the pinch scale is folded into zoomScale. Back at exactly 1, the
                // content matrix is reset so no leftover pan remains.
                zoomScale *= pendingScale;
                if (zoomScale == 1f) {
                    contentMatrix.reset();
                }
                pendingScale = 1f;

                if (app.textTool == null) {
                    app.idle = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((event.getPointerCount() > 1) && (app.textTool == null)) {
                    PointF midpoint = new PointF();
                    midpoint(midpoint, event);
                    contentMatrix.set(savedContentMatrix);
                    backgroundMatrix.set(savedBackgroundMatrix);
                    
                    // The scale comes from the current finger spacing over the starting spacing.
                    pendingScale = pointerSpacing(event) / pinchStartSpan;
                    // Total zoom is clamped to the range 1 to 10. For example, with zoomScale 4
                    // and a spacing ratio of 3, pendingScale becomes 10/4 = 2.5.
                    if (pendingScale * zoomScale > 10) {
                        pendingScale = 10 / zoomScale;
                    }
                    if (pendingScale * zoomScale < 1) {
                        pendingScale = 1 / zoomScale;
                    }

                    contentMatrix.postScale(pendingScale, pendingScale, pinchMidpoint.x,
                            pinchMidpoint.y);
                    backgroundMatrix.postScale(pendingScale, pendingScale, pinchMidpoint.x,
                            pinchMidpoint.y);

                    // Panning follows the movement of the midpoint since the pinch began.
                    contentMatrix.postTranslate(midpoint.x - pinchMidpoint.x,
                            midpoint.y - pinchMidpoint.y);
                    backgroundMatrix.postTranslate(midpoint.x - pinchMidpoint.x,
                            midpoint.y - pinchMidpoint.y);
                    boolean clamped = false;

                    Matrix matrix = contentMatrix;
                    float[] delta = translateDelta;

                    // clamp the content against the view bounds
                    viewBounds.set(0, 0, this.getWidth(), this.getHeight());

                    // The view rect mapped through the content matrix gives where the content now
                    // lies on screen.
                    matrix.mapRect(contentBounds, viewBounds);

                    // Since zoom is at least 1, the content is never smaller than the view. Any
                    // edge pulled inside the view is shifted back so no gap shows.
                    if (contentBounds.left > 0.0f) {
                        delta[0] = -contentBounds.left;
                        clamped = true;
                    }

                    if (contentBounds.right < this.getWidth()) {
                        delta[0] = this.getWidth() - contentBounds.right;
                        clamped = true;
                    }

                    if (contentBounds.top > viewBounds.top) {
                        delta[1] = -contentBounds.top + viewBounds.top;
                        clamped = true;
                    }

                    if (contentBounds.bottom < viewBounds.bottom) {
                        delta[1] = -contentBounds.bottom + viewBounds.bottom;
                        clamped = true;
                    }

                    if (clamped) {
                        contentMatrix.postTranslate(translateDelta[0], translateDelta[1]);
                        backgroundMatrix.postTranslate(translateDelta[0], translateDelta[1]);
                        // The delta is zeroed after use, so an axis that needs no clamp next time
                        // is not shifted by a stale value.
                        translateDelta[0] = 0f;
                        translateDelta[1] = 0f;
                    }

                    redrawSurface();
                }
                break;
        }
        return true;
    }


    /**
     * Actualize surface after an undo operation was done.
     */
    public final void refreshAfterUndo() {
        Canvas canvas = surfaceHolder.lockCanvas();
        // The sketch is rebuilt from the redoBitmap base, and the history then redraws its
        // remaining items on top.
        sketchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        sketchCanvas.drawBitmap(app.redoBitmap, 0, 0, null);

        app.undoHistory.undo();

        app.undoHistory.replayAll();
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
        canvas.drawBitmap(app.savedBitmap, contentMatrix, null);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Actualize surface after a redo operation was done.
     */
    public final void refreshAfterRedo() {
        // Same rebuild as after undo, after the history has stepped forward.
        Canvas canvas = surfaceHolder.lockCanvas();

        sketchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        sketchCanvas.drawBitmap(app.redoBitmap, 0, 0, null);

        app.undoHistory.redo();

        app.undoHistory.replayAll();

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
        canvas.drawBitmap(app.savedBitmap, contentMatrix, null);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Adds the given item to the edit history.
     * 
     * @param b
     */
    public final void addEdit(BufferItem b) {
        app.undoHistory.addAction(b);
    }

    /**
     * Redraws the surface using the current brush parameters.
     */
    protected final void redrawSurface() {

        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);

            canvas.drawBitmap(app.savedBitmap, contentMatrix, null);

            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws the given bitmap.
     * 
     * @param overlay
     *            Bitmap to draw.
     */
    public final void drawOverlayBitmap(Bitmap overlay) {
        Canvas canvas = surfaceHolder.lockCanvas();
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, null);
        canvas.drawBitmap(app.savedBitmap, contentMatrix, null);
        // The overlay uses the content matrix, so it zooms and pans with the sketch.
        canvas.drawBitmap(overlay, contentMatrix, null);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Draw the given bitmap to the base bitmap used by the canvas.
     * 
     * @param brush
     *            Bitmap brush
     */
    public final void drawBitmapOnSketch(Bitmap brush) {
        sketchCanvas.drawBitmap(brush, contentMatrix, null);
    }

    /**
     * Calculates the midpoint of point a and point b and sets the result into
     * point.
     * 
     * @param point
     *            Point to set the midpoint into.
     * @param event
     *            Motion event with the position of both pointers.
     */
    public static void midpoint(PointF point, MotionEvent event) {
        // Needs at least two pointers; index 1 must exist.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x * 0.5f, y * 0.5f);
    }

    /**
     * Gets the distance of two pointers, identified by index 0 and 1.
     * 
     * @param event
     *            Motion event with the position of both pointers.
     * @return The distance between pointer 0 and pointer 1.
     */
    @SuppressLint("FloatMath")
    public static float pointerSpacing(MotionEvent event) {
        // Returns 0 when only one pointer is down.
        float spacing = 0;
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            spacing = (float) Math.sqrt(x * x + y * y);
        }
        return spacing;
    }

    /**
     * Converts the given point void on-screen coordinates (used by TouchEvent)
     * to coordinates within the sketch.
     * 
     * @param x
     *            Screen pixel.
     * @param y
     *            Screen pixel.
     * @return Float array containing the content coordinates.
     */
    public final float[] screenToContent(float x, float y) {
        // A copy is inverted in place, so contentMatrix itself is left unchanged.
        Matrix invertedMatrix = new Matrix(contentMatrix);
        invertedMatrix.invert(invertedMatrix);
        float[] values = new float[9];
        invertedMatrix.getValues(values);
        return new float[] { values[0] * x + values[1] * y + values[2],
                values[3] * (values[0] * x + values[1] * y + values[2]) + values[4] * y + values[5] };
    }
}
