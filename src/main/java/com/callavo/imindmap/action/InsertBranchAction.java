/*
 * Creates a branch under a floating idea or a branch, places it beside the parent's existing
 * children, seeds its label and adds it to the map inside a controller update. The parent is a
 * MapElement first parameter, else the selection; the text is a String parameter, else empty. With
 * auto-label on, label editing starts after the redraw.
 */
package com.callavo.imindmap.action;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.maps.MapPreferences;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.List;

public final class InsertBranchAction extends ParameterizedAction {

	@Override
	public void perform(final MindMapController c, Object... params) {
		// Accepted shapes: none, one String, one MapElement, or a MapElement followed by a String.
		if((params == null || params.length == 0) || (params.length == 1 && (params[0] instanceof String || params[0] instanceof MapElement)) || (params.length == 2 && params[0] instanceof MapElement && params[1] instanceof String)) {
			final String seedText = (params != null && params.length == 1 && params[0] instanceof String) ?
					(String) params[0] : (params != null && params.length == 2 && params[1] instanceof String) ?
					(String) params[1] : "";
			final MapElement parent = (params != null && params.length > 0 && params[0] instanceof MapElement) ?
					(MapElement) params[0] : c.getScrollingView().getMapLayout().getSelection();
			final Branch b = new Branch();
			b.beginTransaction();
			b.setParent(parent);
			ThemeManager.applyBranchTheme(b);

			float x = 0;
			float y = 0;

			if(parent instanceof FloatingIdea) {
				final float px=((FloatingIdea) parent).getBounds().centerX();
				final float py=((FloatingIdea) parent).getBounds().centerY();

				// The new branch sits half the idea's width plus 100 away from its centre; for an
				// idea 200 wide centred at x 300 that is 200, giving x 500 or 100.
				final float deltaX=(((FloatingIdea) parent).getBounds().width() / 2) + (100);

				int leftAmount=0, rightAmount=0;
				List<Branch> children = ((FloatingIdea) parent).getBranches();
				for(Branch child : children) {
					if(child.getPosition().x>px) {
						rightAmount++;
					} else {
						leftAmount++;
					}
				}

				// The new branch goes to the side with fewer children, and to the right on a tie;
				// with two children on the left and one on the right, x becomes px + deltaX.
				boolean onLeft=rightAmount<=leftAmount;
				x= onLeft ? px+deltaX : px-deltaX;

				if(!children.isEmpty()) {
					// Only the children on the side the new branch goes to are stacked under
					final RectF rect=new RectF(px, py,px,py);
					for(final Branch n : children) {
						if(onLeft ? px<=n.getPosition().x : px>n.getPosition().x)
							rect.union(n.getPosition().x, n.getPosition().y) ;
					}

					// The rectangle starts at the idea's centre, so y is at least half a font size
					// below it; children at y 320 and 360 with py 300 and font size 20 give y 370.
					y = rect.bottom + b.getFontSize() / 2;
				} else {
					y=py;
				}

				((FloatingIdea) parent).clearRenderCache();
			} else {
				final float px = ((Branch) parent).getPosition().x;
				final float py = ((Branch) parent).getPosition().y;

				final float deltaX=100;

				final List<Branch> children = ((Branch) parent).getChildren();

				// The side follows where the parent sits relative to its anchor: a parent at x 400
				// with anchor x 300 is on the right, so the new branch goes to x 500.
				final boolean onRight=px>((Branch) parent).getAnchor().x;
				x= onRight ? px + deltaX : px - deltaX;

				if(!children.isEmpty()) {
					final RectF rect=new RectF(px,py,px,py);
					for(Branch n : children) {
						rect.union(n.getPosition().x, n.getPosition().y) ;
					}

					// All children count here, whichever side they are on.
					y = rect.bottom + b.getFontSize() / 2;
				} else {
					y=py;
				}

				((Branch) parent).clearRenderCache();
			}

			b.setPosition(new PointF(x,y));
			b.endTransaction();

			b.beginTransaction();
			final CellProperties props=new CellProperties();
			props.setText(seedText);
			b.setProperties(props);
			b.endTransaction();

			final boolean autoLabelEnabled = MapPreferences.isAutoLabelEnabled(c.getScrollingView().getContext());

			c.beginUpdate();
			// Unfolding a parent shows its existing descendants again, beside the new branch, except
			// those under a sub-branch that stays collapsed.
			if(parent instanceof Branch && ((Branch) parent).isCollapsed()) {
				((Branch) parent).setCollapsed(false);
				c.getMindMap().showUnfoldedDescendants((Branch) parent);
			}

			c.getMindMap().addBranch(parent, b);
			b.clearRenderCache();
			// Layout is marked dirty only when auto-label is off; with it on, label editing
			// follows below.
			b.getLayoutInfo().setDirty(!autoLabelEnabled);
			c.endUpdate();
			c.getScrollingView().invalidate();

			if(autoLabelEnabled) {
				c.editLabel(b, false);
			}
		} else {
			throw new IllegalArgumentException("Incorrect params for branch insert");
		}
	}

	/**
	 * Applies to a single model that is one branch or one floating idea.
	 */
	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params) && (isSingleBranch(params) || isSingleFloatingIdea(params));
	}
}
