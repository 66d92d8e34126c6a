/*
 * Works out the bounding rectangle of an image node from its parent. An image whose parent is not
 * a Branch keeps its own bounds. In a boxed branch it sits near the branch's top-left corner.
 * Otherwise the image's bounds left is read as a fraction along the parent's spline, and top as a
 * distance along the normal there. This path clamps the image's bounds and may set its offset, so
 * building changes the node.
 */
package com.callavo.imindmap.shape.builder;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.PathPoint;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.ImageShape;
import com.callavo.imindmap.shape.Shape;

/**
 * Builds an image bounding rectangle.
 */
public final class ImageShapeBuilder implements ShapeBuilder {

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node){
		ImageShape shape = null;
		if(node instanceof Image){
			shape = new ImageShape();
			if(node.getParent() instanceof Branch){
				Branch parent = ((Branch) node.getParent());
				if(parent.isBoxed()){
					// Only left and top are inset by 5; right and bottom are the parent's corner
					// plus the image size, e.g. parent corner (100,50) and a 40x30 image give
					// (105,55,140,80).
					float imgLeft = parent.getBounds().left + 5.0f;
					float imgTop = parent.getBounds().top + 5.0f;
					float imgRight = parent.getBounds().left + ((Image) node).getBounds().width();
					float imgBottom = parent.getBounds().top + ((Image) node).getBounds().height();
					shape.setBounds(new RectF(imgLeft, imgTop, imgRight, imgBottom));
				}else{
					Image image = (Image) node;
					int flip = 1;
					// A flip of -1 puts the normal offset on the other side of the path.
					if(parent.getAnchor().x > parent.getPosition().x){
						flip = -1;
					}
					// Scale is never changed here, so each multiply or divide by it leaves the
					// value unchanged.
					double scale = 1.0;
					Anchor position = null;
					if(image.getBounds() != null){
						double inPath = 0.0;
						double outPath = 0.0;

						// keep it on path
						if(image.getBounds().left < 0.0f){
							// offsetTo writes into the image's own bounds and keeps its width,
							// e.g. left -0.3 becomes 0 and inPath is 0.
							image.getBounds().offsetTo(0.0f, image.getBounds().top);
							inPath = 0.0;
						}else if(image.getBounds().left > 1.0f){
							image.getBounds().offsetTo(1.0f, image.getBounds().top);
							inPath = 1.0;
						}else{
							inPath = image.getBounds().left;
						}
						outPath = image.getBounds().top;

						// Requires the parent's render cache to hold a BranchShape whose layout
						// was already built.
						BranchShape tempShape = (BranchShape) parent.getRenderCache();
						SplinePath layout = tempShape.getLayout();
						PathPoint pt = layout.pointAt(SplinePath.MAIN_LEVEL, inPath);
						if(pt != null){
							// place the image along the normal of the path point
							double IX = (pt.getX() + pt.getAnchor().getY() * outPath * scale * flip);
							// (anchor.y, -anchor.x) is perpendicular to the anchor, e.g. pt
							// (10,20), anchor (1,0), outPath 5, flip 1 gives (10,15).
							double IY = (pt.getY() - flip * (outPath * pt.getAnchor().getX() * scale));
							// add 'delta' offset
							if(image.getOffset() != null){
								IX += image.getOffset().x * scale;
								IY += image.getOffset().y * scale;
							}else{
								// Stores a zero offset so later builds find one.
								image.setOffset(new PointF(0.0f, 0.0f));
							}
							position = new Anchor(IX, IY);
							// centre the image on the position
							position.setX(position.getX() / scale - image.getBounds().width() / 2f);
							position.setY(position.getY() / scale - image.getBounds().height() / 2f);
						}else{
							// Position stays null, so no bounds are set and getShapeBounds returns
							// null.
							Log.d(this.getClass().getName(), "Failed to position image");
						}
					}else{
						Log.d(this.getClass().getName(), "Failed to position image");
					}
					if(position != null){
						float imgLeft = (float) position.getX();
						float imgTop = (float) position.getY();
						float imgRight = (float) position.getX() + ((Image) node).getBounds().width();
						float imgBottom = (float) position.getY() + ((Image) node).getBounds().height();
						shape.setBounds(new RectF(imgLeft, imgTop, imgRight, imgBottom));
					}
				}
			}else{
				// Without a branch parent the image's bounds are used as they are.
				shape.setBounds(((Image) node).getBounds());
			}
		}
		return shape;
	}
}
