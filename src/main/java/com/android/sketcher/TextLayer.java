/*
 * Holds one block of editable text floating over the sketch: its lines, paint, position, scale and
 * rotation. draw renders the text into a private bitmap the size of savedBitmap and hands it to
 * sketchView as an overlay. TextTouchListener changes the position fields and calls draw, and each
 * setter redraws after its change. commitToSketch records the text in undo history and returns a
 * copy of the rendered bitmap; release recycles the private bitmap.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.android.sketcher.buffer.BufferType;
import com.android.sketcher.buffer.TextBuffer;

import java.util.ArrayList;

public final class TextLayer {
	public float scale = 1.0f;
	/**
	 * Scale factor of a pinch still in progress; text size is fontSize * scale * pendingScale
	 * until the touch ends and this value is folded into scale.
	 */
	float pendingScale = 1.0f;
	float startAngle = 0.0f;
	/**
	 * Rotation of the current two-finger gesture, added to baseRotation on touch up.
	 */
	float rotation = 0.0f;
	public float baseRotation = 0.0f;
	/**
	 * 0 while dragging with one finger, 1 once a second finger has come down.
	 */
	int touchMode;
	float startDistance; // distance between points
	TextPaint textPaint;
	SketcherApplication sketchApp;
	private Canvas layerCanvas;
	private Bitmap layerBitmap;
	public ArrayList lines;
	public Point center;
	/**
	 * Temporary displacement from center during a drag; it is folded into center and reset to zero
	 * on touch up.
	 */
	Point offset;
	Point touchDownPoint;
	PointF startMidpoint = new PointF();
	private LineTextWatcher textWatcher;
	private int saveLayerId = 0;
	private boolean committed = false;
	public View.OnTouchListener touchListener;
	int lineHeight; // vertical spacing for text rows
	boolean reversedPointers; // is finger 2 at or below finger 1?

	public TextLayer(Context appContext, String fontFamily) {
		this.sketchApp = (SketcherApplication) appContext;
		sketchApp.sketchView.textEditor.setFocusable(true);
		sketchApp.sketchView.textEditor.requestFocusFromTouch();
		this.textPaint = new TextPaint();
		textPaint.setTextSize(sketchApp.fontSize * this.scale);
		textPaint.setColor(sketchApp.style.first);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
		lineHeight = Math.abs(textPaint.getFontMetricsInt().ascent) + Math.abs(textPaint.getFontMetricsInt().descent);
		textPaint.setTextAlign(Paint.Align.CENTER);
		this.center = new Point((int) (sketchApp.sketchView.sketchCanvas.getWidth() * 0.50), (int) (sketchApp.sketchView.sketchCanvas.getHeight() * 0.50));
		this.offset = new Point(0, 0);
		lines = new ArrayList();
		// One empty row, so draw has a line to render before any text is typed.
		lines.add("");
		textWatcher = new LineTextWatcher(sketchApp);
		sketchApp.sketchView.textEditor.addTextChangedListener(textWatcher);
		sketchApp.idle = false;
		this.layerBitmap = Bitmap.createBitmap(sketchApp.savedBitmap.getWidth(), sketchApp.savedBitmap.getHeight(), sketchApp.savedBitmap.getConfig());
		this.layerCanvas = new Canvas(layerBitmap);
		touchListener = new TextTouchListener(this);
	}

	public final void draw() {
		// Before commit, drawing goes into a saved layer that is restored afterwards; after commit
		// the text is drawn straight onto the layer canvas.
		// Cleared first: restoring the saved layer adds its text to the bitmap, which would keep
		// every earlier place of the text.
		layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (!committed) saveLayerId = layerCanvas.saveLayer(null, null, 0);
		layerCanvas.rotate(this.baseRotation + this.rotation, this.center.x + this.offset.x, this.center.y + (this.offset.y) - 100); // text is drawn 100px above its anchor
		for (int loop = 0; loop < lines.size(); loop++) {
			// Rows stack downward from the anchor; with lineHeight 30, the third row is drawn 60
			// px below the first.
			layerCanvas.drawText((String) lines.get(loop), center.x + this.offset.x, this.center.y + (this.offset.y) - 100 + (lineHeight * loop), this.textPaint);
		}
		// Undoing the rotation leaves the canvas matrix unchanged between calls, since after
		// commit there is no restore.
		layerCanvas.rotate(-(this.baseRotation + this.rotation), this.center.x + this.offset.x, this.center.y + (this.offset.y) - 100);
		if (!committed) {
			layerCanvas.restoreToCount(saveLayerId);
			sketchApp.sketchView.drawOverlayBitmap(layerBitmap);
		}
	}

	public final void clear() {
		this.release(true);
	}

	public final void release(boolean resetTextBuffer) {
		if (textWatcher != null) sketchApp.sketchView.textEditor.removeTextChangedListener(textWatcher);
		if (sketchApp.undoBitmap != null && resetTextBuffer) sketchApp.textBuffer = sketchApp.sketchView.textEditor.getText();
		// The watcher is removed first, so clearing the editor here is not reported to it.
		sketchApp.sketchView.textEditor.setText("");
		if (this.layerBitmap != null) {
			this.layerBitmap.recycle();
			this.layerBitmap = null;
		}
	}

	public final Bitmap commitToSketch() {
		TextBuffer tb = new TextBuffer(BufferType.TEXT_BUFFER);
		tb.position = new Point(this.center);
		tb.lineHeight = this.lineHeight;
		tb.offset = new Point(this.offset);
		tb.paint = new TextPaint(this.textPaint);
		tb.lines = (ArrayList) this.lines.clone();
		// Only baseRotation is stored, not the in-progress rotation.
		tb.rotation = this.baseRotation;
		tb.lastOffset = this.sketchApp.lastOffset;
		sketchApp.undoHistory.addAction(tb);
		committed = true;
		// Copied before release, because release recycles layerBitmap.
		final Bitmap coated = Bitmap.createBitmap(this.layerBitmap);
		this.release(false);
		if (sketchApp.textBuffer != null) sketchApp.textBuffer.clear();
		sketchApp.activity.resetToolbar();
		return coated;
	}

	public final void setColor(int color) {
		textPaint.setColor(color);
		this.draw();
	}

	public final void setFontFamily(String font) {
		this.textPaint.setTypeface(Typeface.create(font, Typeface.NORMAL));
		this.draw();
	}

	public final void refreshTextSize() {
		this.textPaint.setTextSize(sketchApp.fontSize * this.scale);
		// lineHeight depends on text size, so it is recomputed each time the size changes.
		lineHeight = Math.abs(textPaint.getFontMetricsInt().ascent) + Math.abs(textPaint.getFontMetricsInt().descent);
		this.draw();
	}

	public final void setScale(float value) {
		this.scale = value;
		this.textPaint.setTextSize(sketchApp.fontSize * this.scale);
		lineHeight = Math.abs(textPaint.getFontMetricsInt().ascent) + Math.abs(textPaint.getFontMetricsInt().descent);
		this.draw();
	}
}
