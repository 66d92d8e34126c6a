/*
 * Turns touches on the text layer into moves, pinch scaling and rotation. One finger drags the
 * text by setting offset from the touch-down point. Two fingers scale by the change in their
 * spacing, rotate by the change in the angle between them, and move with their midpoint. Moves
 * only set the pending values in TextLayer and redraw; on lift, those values are folded into
 * scale, baseRotation and center.
 */
package com.android.sketcher;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class TextTouchListener implements View.OnTouchListener {
	private TextLayer layer;

	TextTouchListener(TextLayer layerInstance) {
		this.layer = layerInstance;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.layer.touchDownPoint = new Point(x, y);
				this.layer.touchMode = 0;
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN: { // second finger
				this.layer.startDistance = SketchSurfaceView.pointerSpacing(event);
				SketchSurfaceView.midpoint(this.layer.startMidpoint, event);
				this.layer.touchDownPoint = new Point((int) this.layer.startMidpoint.x, (int) this.layer.startMidpoint.y);
				this.layer.touchMode = 1;
				
				// order the two fingers by height
				final Point pointA;
				final Point pointB;
				// The higher finger (smaller y) becomes pointA; reversedPointers records which
				// pointer index that was, so ACTION_MOVE picks the same finger.
				if (event.getY(1) < event.getY(0)) {
					pointA = new Point((int) event.getX(1), (int) event.getY(1));
					pointB = new Point((int) event.getX(0), (int) event.getY(0));
					this.layer.reversedPointers = false;
				} else {
					pointA = new Point((int) event.getX(0), (int) event.getY(0));
					pointB = new Point((int) event.getX(1), (int) event.getY(1));
					this.layer.reversedPointers = true;
				}
				final float deltaX = Math.abs(pointA.x - pointB.x); // |x1-x2|
				final float deltaY = Math.abs(pointA.y - pointB.y); // |y1-y2|
				final double hyp = Math.hypot(deltaX, deltaY); // hypotenuse
				// asin gives 0..90 degrees. With the upper finger at (0,0) and the lower at
				// (100,100), deltaY/hyp is 0.707, giving 45; because the upper finger is left of
				// the lower one, the angle becomes 135.
				this.layer.startAngle = (float) Math.toDegrees(Math.asin(deltaY/hyp)); // start angle
				if (pointA.x < pointB.x) this.layer.startAngle = 180.0f - this.layer.startAngle;
				break;
			}
			case MotionEvent.ACTION_UP:
				if (this.layer.touchMode == 1) {
					this.layer.scale *= this.layer.pendingScale;
					this.layer.pendingScale = 1.0f;
					this.layer.baseRotation += this.layer.rotation;
					// A single subtraction keeps one turn's overflow out of baseRotation.
					if (this.layer.baseRotation > 360.0f) this.layer.baseRotation -= 360.0f;
					this.layer.rotation = 0.0f;
				}
				// The gesture offset becomes part of center and offset returns to zero, so the
				// next gesture starts from where the text now is.
				this.layer.center.x = this.layer.center.x + this.layer.offset.x;
				this.layer.center.y = this.layer.center.y + this.layer.offset.y;
				this.layer.offset.x = 0;
				this.layer.offset.y = 0;
				this.layer.draw();
				this.layer.sketchApp.sketchView.textEditor.requestFocusFromTouch();
				break;
			case MotionEvent.ACTION_MOVE: // moving
				if (event.getPointerCount() > 1) {
					final PointF currentMidpoint = new PointF();
					SketchSurfaceView.midpoint(currentMidpoint, event);
					
					// for scale...
					final float currentDistance = SketchSurfaceView.pointerSpacing(event);
					this.layer.pendingScale = currentDistance / this.layer.startDistance;
					// The combined scale is held between 0.1 and 20: with scale 4, a spacing ratio
					// of 6 would give 24, so pendingScale drops to 5.
					if (this.layer.pendingScale*this.layer.scale > 20.0f) this.layer.pendingScale = 20.0f / this.layer.scale; // max scale
					if (this.layer.pendingScale*this.layer.scale < 0.1) this.layer.pendingScale = 0.1f / this.layer.scale; // min scale
				
					// for rotation... hypotenuse stuff again
					final Point pointA;
					final Point pointB;
					if (!this.layer.reversedPointers) {
						pointA = new Point((int) event.getX(1), (int) event.getY(1));
						pointB = new Point((int) event.getX(0), (int) event.getY(0));
					} else {
						pointA = new Point((int) event.getX(0), (int) event.getY(0));
						pointB = new Point((int) event.getX(1), (int) event.getY(1));						
					}
					final float deltaX = Math.abs(pointA.x - pointB.x);
					final float deltaY = Math.abs(pointA.y - pointB.y);
					final double hyp = Math.hypot(deltaX, deltaY);
					this.layer.rotation = (float) Math.toDegrees(Math.asin(deltaY/hyp));
					// The quadrant tests turn the 0..90 asin angle into a 0..360 angle, which is
					// then made relative to startAngle. With unchanged fingers the result is 360,
					// the same as no turn.
					if (pointA.x < pointB.x && pointA.y < pointB.y) this.layer.rotation = 180.0f - this.layer.rotation;
					else if (pointA.x < pointB.x && pointA.y > pointB.y) this.layer.rotation = 180.0f + this.layer.rotation;
					else if (pointA.x > pointB.x && pointA.y > pointB.y) this.layer.rotation = 360.0f - this.layer.rotation;
					
					this.layer.rotation = this.layer.rotation - this.layer.startAngle;
					this.layer.rotation = 360.0f - this.layer.rotation;
					// offset follows the midpoint of the two fingers
					this.layer.offset.x = (int) (currentMidpoint.x - this.layer.startMidpoint.x);
					this.layer.offset.y = (int) (currentMidpoint.y - this.layer.startMidpoint.y);
					// The live size uses scale * pendingScale, so the pinch shows while it lasts
					// without changing scale yet.
					this.layer.textPaint.setTextSize(this.layer.sketchApp.fontSize * this.layer.scale * this.layer.pendingScale);
					this.layer.lineHeight = Math.abs(this.layer.textPaint.getFontMetricsInt().ascent) + Math.abs(this.layer.textPaint.getFontMetricsInt().descent);
				} else if (this.layer.touchMode == 0) {
					// A one-finger drag moves the text by its distance from the touch-down point;
					// center itself changes only on ACTION_UP.
					this.layer.offset.x = x - this.layer.touchDownPoint.x;
					this.layer.offset.y = y - this.layer.touchDownPoint.y;
				}
				this.layer.draw();
				break;
		}
		return false;
	}
}
