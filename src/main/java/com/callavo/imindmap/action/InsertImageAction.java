/*
 * Builds an Image from a file path, sized from the file's pixel dimensions and capped at MAX_SIZE,
 * and adds it to the map in a controller update. When an element is selected or passed in, the
 * image is attached to it; otherwise it floats at the given coordinates or at the view centre.
 */
package com.callavo.imindmap.action;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Creates an image from a file path and inserts it into the map.
 */
public final class InsertImageAction extends ParameterizedAction {

	/**
	 * Longest allowed side of an inserted image, used both for scaling large files and as the size
	 * when the file cannot be opened.
	 */
	private final int MAX_SIZE = 160;

	@Override
	public void perform(MindMapController c, Object... params) {
		// Accepted shapes: (path), (path, element) or (path, x, y).
		boolean valid = params.length == 1 && params[0] instanceof String;
		valid |= params.length == 2 && params[0] instanceof String && params[1] instanceof MapElement;
		valid |= params.length == 3 && params[0] instanceof String && params[1] instanceof Integer && params[2] instanceof Integer;
		if(!valid) {
			throw new IllegalArgumentException("Invalid params passed to " + this.getClass().getName() + ", params= " + params);
		}
		// Grab the image path
		final String path = (params != null && params.length > 0 && params[0] instanceof String) ? (String) params[0] : null;
		final int[] size = computeImageSize(path);

		// Grab the selection
		final MapElement selection = (params != null && params.length == 2 && params[1] instanceof MapElement) ?
				(MapElement) params[1] : c.getScrollingView().getMapLayout().getSelection();

		final int width = size[0];
		final int height = size[1];
		final RectF bounds;
		if(selection != null) {
			// An attached image gets a rectangle of its scaled size shifted down by its own
			// height; for 160 by 80 that is left 1, top 80, right 160, bottom 160.
			bounds = new RectF(1, height, width, height * 2);
		} else {
			final float left;
			final float top;
			if(params != null && params.length == 3 && params[1] instanceof Integer && params[2] instanceof Integer) {
				left = (Integer) params[1];
				top = (Integer) params[2];
			} else {
				left = c.getScrollingView().getCenterX();
				top = c.getScrollingView().getCenterY();
			}

			// An unattached image is placed at the given coordinates, or at the centre of the
			// visible map area when none are given.
			bounds = new RectF(left, top, left + width, top + height);
		}

		final Image image = new Image();
		image.setImagePath(path);
		image.setParent(selection);
		image.setBounds(bounds);
		image.setOffset(new PointF(0, 0));

		final CellProperties imageStyle = new CellProperties();
		imageStyle.setProperty("editor", "com.callavo.sketch");
		image.setProperties(imageStyle);

		c.beginUpdate();
		c.getMindMap().addImage(image);
		c.endUpdate();
	}

	private int[] computeImageSize(final String imagePath) {
		int[] size;
		try {
			final FileInputStream fis = new FileInputStream(imagePath);

			final BitmapFactory.Options options = new BitmapFactory.Options();

			// Only the width and height are read; no bitmap is allocated.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(fis, null, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// The longer side is clamped to MAX_SIZE and the other is scaled to keep the ratio:
			// 400 by 200 gives 160 by 80, 300 by 600 gives 80 by 160, and a 320 by 320 square
			// takes the portrait path, giving 160 by 160.
			if(width > MAX_SIZE || height > MAX_SIZE) {
				if(width > height) {
					// is landscape
					size = new int[]{MAX_SIZE, (int) (MAX_SIZE / ((float) width) * ((float) height))};
				} else {
					// is portrait
					size = new int[]{(int) (MAX_SIZE / ((float) height) * ((float) width)), MAX_SIZE};
				}
			} else {
				size = new int[]{width, height};
			}
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			// A missing file yields a MAX_SIZE square.
			size = new int[]{MAX_SIZE, MAX_SIZE};
		}
		return size;
	}

	@Override
	protected boolean canApply(final Object[] params) {
		return params == null || params.length == 0 || isSingleBranch(params);
	}
}
