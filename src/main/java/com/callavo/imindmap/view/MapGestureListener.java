package com.callavo.imindmap.view;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.callavo.imindmap.model.MapElement;

/**
 * Handles long press and double tap on a ScrollingView, passing the scroller position and scale so
 * the map layout can convert touch coordinates.
 */
final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
	private ScrollingView scrollView;

	MapGestureListener(ScrollingView sv) {
		scrollView = sv;
	}

	public final void onLongPress(MotionEvent e) {
		scrollView.mapLayout.onLongPress(e, scrollView.scroller.getCurrX(),
				scrollView.scroller.getCurrY(), scrollView.scale);
		scrollView.invalidate();
	}

	public final boolean onDoubleTapEvent(MotionEvent e) {
		// if the map layout doesn't handle the double tap, zoom to fit the
		// whole map, or reset the zoom if it already fits
		if (!scrollView.mapLayout.handleDoubleTap(e,
				scrollView.scroller.getCurrX(),
				scrollView.scroller.getCurrY(),
				scrollView.scale)) {
			// onDoubleTapEvent also fires for the move and up events of the second tap; acting
			// only on ACTION_DOWN keeps the zoom from toggling more than once per double tap.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				// calculate the bounds of everything displayed on the map
				final RectF bounds = scrollView.mapLayout.getContentBounds();
				if (bounds != null) {
					// add some padding to the bounds
					bounds.left -= 20;
					bounds.top -= 20;
					// Right and bottom grow by 40, not 20, so the box keeps 20 of padding on each
					// side after left and top moved out by 20; a box from 0 to 100 becomes -20 to
					// 140.
					bounds.right += 40;
					bounds.bottom += 40;
					// get the current scroll position
					int cx = scrollView.scroller.getCurrX();
					// get the current scroll position
					int cy = scrollView.scroller.getCurrY();
					// work out the distance to scroll to move the bounds to the
					// top left of the screen
					cx -= bounds.left;
					// cx and cy are now the scroll offsets left over after the padded bounds are
					// brought to the top left corner.
					cy -= bounds.top;
					// work out the scale required to make the bounds fit the
					// width of the screen
					final float scale1 = (float) scrollView.getWidth()
							/ bounds.width();
					// work out the scale required to make the bounds fit the
					// height of the screen
					final float scale2 = (float) scrollView.getHeight()
							/ bounds.height();
					// if the map isn't fitted to the screen yet, scroll and
					// zoom to fit it. Otherwise, reset the zoom
					if (Math.abs(cx) > 2 || Math.abs(cy) > 2
							|| Math.abs(Math.min(scale1, scale2)
									- scrollView.scale) > 0.01F) {
						// A duration of 0 makes the scroll jump at once, so the new scale and
						// position appear in the same frame.
						scrollView.scroller.startScroll(scrollView.scroller
								.getCurrX(), scrollView.scroller.getCurrY(),
								-cx, -cy, 0);
						scrollView.scale = Math.min(scale1, scale2);
						scrollView.invalidate();
					} else {
						// reset the zoom
						scrollView.scale = 1f;
						scrollView.invalidate();
						scrollView.scrollToNode((MapElement) null);
					}
				}
			}
		}
		// stop the double tap passing through any further
		e.setAction(MotionEvent.ACTION_CANCEL);
		// Returning false with the action set to cancel lets other handlers see the event while
		// stopping them from acting on it as a tap.
		return false;
	}

}
