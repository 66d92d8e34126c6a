/*
 * Keeps the sketch's edit items for undo and redo in two synchronized lists, each used as a stack
 * whose last element is the top. addAction pushes a new item and empties the redo list; once five
 * items are held, it draws the oldest onto the overlay canvas before dropping it. undo and redo
 * move the top item between the lists without drawing. replayAll redraws every undoable item onto
 * the sketch canvas, oldest first. drawItem does all of the drawing and rotates each item from the
 * rotation it was recorded at to the app's current one.
 */
package com.android.sketcher;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.sketcher.buffer.BufferCommand;
import com.android.sketcher.buffer.BufferItem;
import com.android.sketcher.buffer.QuadCurveBuffer;
import com.android.sketcher.buffer.TextBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HistoryManager
{
	private SketcherApplication app;
	private List undoStack = Collections.synchronizedList(new ArrayList());
	private List redoStack = Collections.synchronizedList(new ArrayList());

	public HistoryManager(SketcherApplication paramSketcherApplication)
	{
		this.app = paramSketcherApplication;
	}

	public final void addAction(BufferItem paramBufferItem)
	{
		// A new action makes anything undone earlier unreachable, so redo history is dropped
		// before the push.
		this.redoStack.clear();
		// at most five undo steps; the oldest one is drawn for good
		if (this.undoStack.size() == 5)
		{
			drawItem((BufferItem)this.undoStack.get(0), true);
			this.undoStack.remove(0);
		}
		this.undoStack.add(paramBufferItem);
	}

	public final void undo()
	{
		int i = this.undoStack.toArray().length;
		if (i > 0)
		{
			// The top is the last element; with an empty list undo does nothing, and redo behaves
			// the same way on its own list.
			BufferItem localBufferItem = (BufferItem)this.undoStack.get(i - 1);
			this.undoStack.remove(i - 1);
			this.redoStack.add(localBufferItem);
		}
	}

	public final void replayAll()
	{
		if ((this.undoStack != null) && (this.undoStack.size() > 0))
			synchronized (this.undoStack)
			{
				// Iterating a synchronized list needs a manual lock on that list; without it, a
				// concurrent add or remove could throw ConcurrentModificationException mid-replay.
				Iterator localIterator = this.undoStack.iterator();
				while (localIterator.hasNext())
				{
					BufferItem localBufferItem = (BufferItem)localIterator.next();
					drawItem(localBufferItem, false);
				}
			}
	}

	public final void clear()
	{
		this.undoStack.clear();
		this.redoStack.clear();
	}

	public final boolean canRedo()
	{
		return this.redoStack.toArray().length > 0;
	}

	public final boolean canUndo()
	{
		return this.undoStack.toArray().length > 0;
	}

	public final void redo()
	{
		int i = this.redoStack.toArray().length;
		if (i > 0)
		{
			BufferItem localBufferItem = (BufferItem)this.redoStack.get(i - 1);
			this.redoStack.remove(i - 1);
			this.undoStack.add(localBufferItem);
		}
	}

	private void drawItem(BufferItem paramBufferItem, boolean paramBoolean)
	{
		Canvas localCanvas;
		// True is used when an evicted item is baked in permanently; false is used by replayAll
		// for items that can still be undone.
		if (paramBoolean)
			localCanvas = this.app.sketchView.overlayCanvas;
		else
			localCanvas = this.app.sketchView.sketchCanvas;
		localCanvas.save();
		SketchSurfaceView localSketchView = this.app.sketchView;
		int rotation = paramBufferItem.lastOffset;
		int height = localSketchView.app.savedBitmap.getHeight();
		int width = localSketchView.app.savedBitmap.getWidth();
		// rotate from the item's recorded rotation to the current one and keep it inside the area
		Matrix localMatrix = new Matrix();
		// An item recorded at 0 and drawn while the app is at 90 gives angle 90, so it is rotated
		// 90 degrees and then shifted right by the saved bitmap's width; equal rotations give 0
		// and leave a pure identity rotation.
		int angle = localSketchView.app.lastOffset - rotation;
		localMatrix.setRotate(angle);
		if (angle == 90)
			localMatrix.postTranslate(width, 0.0F);
		else if (angle == 270)
			localMatrix.postTranslate(0.0F, height);
		else if (angle == -90)
			localMatrix.postTranslate(0.0F, height);
		else if (angle == -270)
			localMatrix.postTranslate(width, 0.0F);
		else if ((angle == 180) || (angle == -180))
			localMatrix.postTranslate(localSketchView.app.savedBitmap.getWidth(), localSketchView.app.savedBitmap.getHeight());
		// setMatrix replaces the canvas transform; the save before and the restore after keep that
		// transform from leaking into later drawing on the same canvas.
		localCanvas.setMatrix(localMatrix);
		switch (paramBufferItem.type)
		{
		case ERASER_BUFFER:
			this.app.sketchView.drawPath(((BufferCommand)paramBufferItem).path, ((BufferCommand)paramBufferItem).paint, paramBoolean, false);
			break;
		case QUADCURVE_BUFFER:
		{
			// Rasterized curves are drawn with width and height of zero; other curves get a size
			// derived from their first point below.
			if (((QuadCurveBuffer)paramBufferItem).rasterized)
			{
				this.app.sketchView.drawNodeList(((QuadCurveBuffer)paramBufferItem).strokes, 0, 0, ((QuadCurveBuffer)paramBufferItem).bitmap, paramBoolean, true, ((QuadCurveBuffer)paramBufferItem).color);
				break;
			}
			// Uses the width of the first point of the first stroke as a height; with width 50 and a
			// 200 by 100 bitmap, k is 50 * 100 / 200 = 25.
			int i = ((TimedPoint[])((QuadCurveBuffer)paramBufferItem).strokes.get(0))[0].width;
			int j = ((QuadCurveBuffer)paramBufferItem).bitmap.getWidth();
			int k = i * ((QuadCurveBuffer)paramBufferItem).bitmap.getHeight() / j;
			this.app.sketchView.drawNodeList(((QuadCurveBuffer)paramBufferItem).strokes, j, k, ((QuadCurveBuffer)paramBufferItem).bitmap, paramBoolean, false, ((QuadCurveBuffer)paramBufferItem).color);
			break;
		}
		case TEXT_BUFFER:
			this.app.sketchView.drawTextBlock((TextBuffer)paramBufferItem, paramBoolean);
			break;
		// Other item types draw nothing, but the canvas is still restored below.
		default:
			break;
		}
		localCanvas.restore();
	}
}
