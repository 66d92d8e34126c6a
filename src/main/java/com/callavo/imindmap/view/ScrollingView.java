/*
 * Pans, flings and zooms a MindMapCanvas inside an Android view, keeping the scroll offset in a
 * Scroller in map units rather than screen pixels. Each touch goes first to the scale and gesture
 * detectors and to the canvas, and drives panning only while the canvas reports itself idle. Draws
 * hand off to LayoutRunnable until loading is cleared. Later draws render the map and then a
 * horizontal and a vertical scroll thumb, and keep redrawing while the Scroller animates.
 * setMapLayout must be called before the view draws or is touched, because those paths use
 * mapLayout without a null check.
 */
package com.callavo.imindmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

public class ScrollingView
    extends View
{
	private final transient Paint paint = new Paint();
    private final transient GestureDetector gestureDetector;
    private transient VelocityTracker velocityTracker;
    private final transient ScaleGestureDetector scaleDetector;
    private transient boolean isTap;
    private transient int downX;
    private transient int downY;
    private transient int lastTouchX;
    private transient int lastTouchY;
    private transient boolean initialized;
    /**
     * Holds the current scroll offset in map units; startScroll with a duration of 0 is used here
     * as an immediate jump.
     */
    transient Scroller scroller;
    /**
     * Zoom factor in screen pixels per map unit; view sizes and finger movement are divided by it
     * to get map units.
     */
    transient float scale;
    // hash codes of velocity trackers that were already recycled
    private final List recycledTrackerIds = new ArrayList();
    /**
     * Starts true; while it is set, onDraw only spawns a LayoutRunnable, and that runnable clears
     * it.
     */
    transient boolean loading;
    transient MindMapCanvas mapLayout;
    /**
     * Pinch focus point, read during a scale gesture; this class never assigns it.
     */
    float focusX, focusY;

    public ScrollingView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        isTap = true;
        initialized = false;
        loading = true;
        lastTouchX = -1;
        lastTouchY = -1;
        downX = -1;
        downY = -1;
        scale = 1.0F;
        scroller = new Scroller(context);
        paint.setAntiAlias(true);
        setFocusable(true);
        requestFocus();
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
        gestureDetector = new GestureDetector(context, new MapGestureListener(this));
    }

    protected final void onDraw(Canvas canvas)
    {
        // Every draw made while loading starts a new LayoutRunnable thread and draws nothing; the
        // map first appears on the draw that the runnable's postInvalidate triggers.
        if(loading)
        {
            (new Thread(new LayoutRunnable(this, this))).start();
        } else
        {
            mapLayout.setVisibleRect(scroller.getCurrX(), scroller.getCurrY(), visibleWidth(), visibleHeight());
        }
        if(!loading)
        {
            mapLayout.draw(canvas, scale, scroller.getCurrX(), scroller.getCurrY());
            // Thumb length is the visible share of the canvas times the view width, at least 15.
            // Example: width 600, scale 1 and canvas 1200 give 594/1200*600 = 297.
            float f = ((float)visibleWidth() / mapLayout.getCanvasWidth()) * (float)getWidth();
            if(f < 15F)
                f = 15F;
            // The thumb slides along the remaining track in proportion to currX/maxScrollX; with
            // maxScrollX = 1200-600+6 = 606 and currX 303, it starts at 303*0.5 = 151.5.
            float f1 = (float)getWidth() - f;
            float f3 = (float)scroller.getCurrX() / (float)maxScrollX();
            // Placed in a 6-pixel strip along the bottom edge, then filled and outlined in two
            // colours.
            RectF rectf = new RectF((f1 * f3), (float)(getHeight() - 6), (f1 * f3) + f, getHeight());
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setColor(-7829368);
            canvas.drawRoundRect(rectf, 3F, 3F, paint);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setColor(-16777216);
            canvas.drawRoundRect(rectf, 3F, 3F, paint);
            float f2 = ((float)visibleHeight() / mapLayout.getCanvasHeight()) * (float)getHeight();
            if(f2 < 15F)
                f2 = 15F;
            float f4 = (float)getHeight() - f2;
            float f5 = (float)scroller.getCurrY() / (float)maxScrollY();
            // Same scheme vertically, in a 6-pixel strip along the right edge.
            RectF rectf1 = new RectF((float)(getWidth() - 6), (f4 * f5), (float)getWidth(), (f4 * f5) + f2);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setColor(-7829368);
            canvas.drawRoundRect(rectf1, 3F, 3F, paint);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setColor(-16777216);
            canvas.drawRoundRect(rectf1, 3F, 3F, paint);
            // On the first loaded draw only, centres on the anchor that getAnchorPoint returns for
            // a null element, then lets the canvas normalise its bounds.
            if(!initialized)
            {
                scrollToNode((MapElement) null);
                initialized = true;
                mapLayout.normalizeBounds();
            }
            // Invalidates again while a scroll or fling is still running, which advances the
            // animation one frame per draw.
            if(scroller.computeScrollOffset())
                super.invalidate();
        }
    }

    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        scaleDetector.onTouchEvent(motionevent);
        gestureDetector.onTouchEvent(motionevent);
        // The canvas receives the scroll offset and scale along with each event so it can map
        // touches into its own coordinates.
        mapLayout.onTouchEvent(motionevent, scroller.getCurrX(), scroller.getCurrY(), scale);
        // Panning only happens while the canvas is idle; otherwise the view just redraws.
        if(mapLayout.isIdle())
        {
        	if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        	{
        		// A fresh tracker for each press; the gesture counts as a tap until it leaves the
        		// threshold.
        		velocityTracker = VelocityTracker.obtain();
        		velocityTracker.clear();
                lastTouchX = (int)motionevent.getX();
                lastTouchY = (int)motionevent.getY();
                downX = lastTouchX;
                downY = lastTouchY;
                isTap = true;
        	}
        	else if (motionevent.getAction() == MotionEvent.ACTION_MOVE)
        	{
                if(!scaleDetector.isInProgress())
                {
                    // 1000 is a squared distance, about 31.6 px from the press point; once that is
                    // passed, the gesture stays a drag until the next down event.
                    if(squaredDistanceFromDown(motionevent) >= 1000L)
                        isTap = false;
                    if(!isTap)
                    {
                        if(velocityTracker == null)
                            velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionevent);
                        // Converts finger movement to map units: dragging 50 px left at scale 2
                        // scrolls 25 units right.
                        int i = (int)((lastTouchX - motionevent.getX()) / scale);
                        int j = (int)((lastTouchY - motionevent.getY()) / scale);
                        lastTouchX = (int)motionevent.getX();
                        lastTouchY = (int)motionevent.getY();
                        // Clamps the step so the offset stays within 0..maxScroll on both axes.
                        if(scroller.getCurrX() + i > maxScrollX())
                            i = maxScrollX() - scroller.getCurrX();
                        if(scroller.getCurrY() + j > maxScrollY())
                            j = maxScrollY() - scroller.getCurrY();
                        if(scroller.getCurrX() + i < 0)
                            i = -scroller.getCurrX();
                        if(scroller.getCurrY() + j < 0)
                            j = -scroller.getCurrY();
                        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), i, j, 0);
                        super.invalidate();
                    }
                } 
                else
                {
                	// During a pinch, scrolls by the focus minus half the visible size, moving the
                	// focus point toward the view centre with the default animation duration.
                	int k = (int)((double)visibleWidth() / 2D - focusX);
                    int i1 = (int)((double)visibleHeight() / 2D - focusY);
                    
                    scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -k, -i1);
                }
        	}
        	else if (motionevent.getAction() == MotionEvent.ACTION_UP)
        	{
        		// Gestures that stay inside the tap threshold end without a fling.
        		if(squaredDistanceFromDown(motionevent) < 1000L)
                    super.invalidate();
                else
                {
                    if(velocityTracker == null)
                        velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionevent);
                    velocityTracker.computeCurrentVelocity(1000);
                    // Velocity in pixels per second, cut to 75% and converted to map units; it is
                    // negated because the content moves opposite to the finger, and the fling is
                    // bounded to 0..maxScroll.
                    int l = (int)(velocityTracker.getXVelocity() * 0.75D / scale);
                    int j1 = (int)(velocityTracker.getYVelocity() * 0.75D / scale);
                    scroller.fling(scroller.getCurrX(), scroller.getCurrY(), -l, -j1, 0, maxScrollX(), 0, maxScrollY());
                    // The tracker is recycled only if its hash code is not yet listed; the hash
                    // code is then recorded and the field cleared.
                    if(!recycledTrackerIds.contains(Integer.valueOf(velocityTracker.hashCode())))
                        velocityTracker.recycle();
                    recycledTrackerIds.add(Integer.valueOf(velocityTracker.hashCode()));
                    velocityTracker = null;
                    super.invalidate();
                }
        	}
        } else
        {
            super.invalidate();
        }
        // Returning true on every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private int squaredDistanceFromDown(MotionEvent motionevent)
    {
        // Uses coordinates truncated to int, in screen pixels.
        return (downX - (int)motionevent.getX()) * (downX - (int)motionevent.getX()) + (downY - (int)motionevent.getY()) * (downY - (int)motionevent.getY());
    }

    private int maxScrollX()
    {
        // Map width minus the view width in map units, plus 6; 0 when no canvas is set. Example:
        // 1200 - 600/1 + 6 = 606.
        return mapLayout != null ? mapLayout.getCanvasWidth() - (int)((float)getWidth() / scale) + 6 : 0;
    }

    private int maxScrollY()
    {
        // Same as maxScrollX, with an extra 100 units of room below the canvas.
        return mapLayout != null ? mapLayout.getCanvasHeight() - (int)((float)getHeight() / scale) + 6 + 100 : 0;
    }

    final int visibleWidth()
    {
        // View width in map units less 6; a width of 600 at scale 2 gives 294.
        return (int)((float)getWidth() / scale) - 6;
    }

    final int visibleHeight()
    {
        return (int)((float)getHeight() / scale) - 6;
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Deltas start at zero, so the checks below only pull an out-of-range offset back into
        // 0..maxScroll after a size change, as a jump.
        int i1 = 0;
        int j1 = 0;
        if(scroller.getCurrX() + i1 > maxScrollX())
            i1 = maxScrollX() - scroller.getCurrX();
        if(scroller.getCurrY() + j1 > maxScrollY())
            j1 = maxScrollY() - scroller.getCurrY();
        if(scroller.getCurrX() + i1 < 0)
            i1 = -scroller.getCurrX();
        if(scroller.getCurrY() + j1 < 0)
            j1 = -scroller.getCurrY();
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), i1, j1, 0);
    }

    public final void invalidate()
    {
        // Refreshes the canvas background before each public invalidate; the direct
        // super.invalidate calls in this class skip that refresh.
        if(mapLayout != null)
            mapLayout.refreshBackground();
        super.invalidate();
    }

    public final void scrollToNode(MapElement baseelement)
    {
        PointF pointf = mapLayout.getAnchorPoint(baseelement);
        // Lands at the anchor minus half the visible size, which centres the anchor. For example,
        // anchor x 800 and visible width 594 give a target x of 503.
        int i = scroller.getCurrX() - (int)(pointf.x - (double)visibleWidth() / 2D);
        int j = scroller.getCurrY() - (int)(pointf.y - (double)visibleHeight() / 2D);
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -i, -j);
    }

    public final void setMapLayout(MindMapCanvas mindmaplayout)
    {
        mapLayout = mindmaplayout;
    }

    public final MindMapCanvas getMapLayout()
    {
        return mapLayout;
    }

    public final int getCenterX()
    {
        // Map coordinate of the view centre: the scroll offset plus half the visible size.
        return scroller.getCurrX() + (int)((double)visibleWidth() / 2D);
    }

    public final int getCenterY()
    {
        return scroller.getCurrY() + (int)((double)visibleHeight() / 2D);
    }

}
