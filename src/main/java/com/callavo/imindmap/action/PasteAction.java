/*
 * Pastes the clipboard's first item onto the selected branch or floating idea: a branch is
 * deep-copied with fresh ids beneath the selection, an image is copied onto a selected branch, and
 * floating text replaces the target's label. Each paste runs inside a map transaction, and
 * afterwards the view is redrawn and the selection cleared whatever happened.
 */
package com.callavo.imindmap.action;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.ItemList;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.theme.ThemeManager;

import java.util.List;
import java.util.UUID;

/**
 * Pastes the first clipboard item onto the selected branch or floating idea.
 */
public final class PasteAction extends ParamCheckedAction {
	@Override
	public void perform(final MindMapController c, final Object... params) {
		final List itemList = c.getClipboard().getItems();
		final MapElement seed = c.getScrollingView().getMapLayout().getSelection();
		if(seed != null && !itemList.isEmpty()) {
			// Nothing is pasted when the selection's id equals the clipboard item's id, ignoring
			// case.
			if(!seed.getId().equalsIgnoreCase(((MapElement) itemList.get(0)).getId())) {
				if(seed instanceof Branch) {
					final MapElement element = (MapElement) itemList.get(0);

					if(element instanceof Branch) {
						pasteBranchOnto(c.getMindMap(), seed, (Branch) element);
					} else if(element instanceof Image) {
						final MindMap m = c.getMindMap();
						Branch branch = ((Branch) seed);
						Image image = ((Image) element);
						m.beginTransaction();

						final Image imageCopy = copyImage(branch, image);
						branch.getLayoutInfo().setDirty(true);

						m.addImage(imageCopy);
						m.endTransaction();
					} else if(element instanceof FloatingText) {
						pasteTextOnto(c.getMindMap(), (Branch) seed, (FloatingText) element);
					}
				} else if(seed instanceof FloatingIdea) {
					final MapElement element = (MapElement) itemList.get(0);
					if(element instanceof Branch) {
						pasteBranchOnto(c.getMindMap(), seed, (Branch) element);
					} else if(element instanceof Image) {
						// An image pasted onto a floating idea is only logged; the map is not
						// changed.
						Log.d(this.getClass().getName(), "Implement paste image on idea ... replace image");
					} else if(element instanceof FloatingText) {
						pasteTextOnto(c.getMindMap(), seed, (FloatingText) element);
					}
				}
			}
		}

		c.getScrollingView().invalidate();
		c.getScrollingView().getMapLayout().clearSelection();
	}

	/**
	 * Copies the text item's label onto the seed, which must implement UndoableNode, with the
	 * seed's transaction nested inside the map's.
	 */
	private static void pasteTextOnto(MindMap map, MapElement seed, FloatingText element) {
		map.beginTransaction();
		((UndoableNode) seed).beginTransaction();
		((UndoableNode) seed).setLabelText(element.getLabelText());
		((UndoableNode) seed).endTransaction();
		map.endTransaction();
	}

	private void pasteBranchOnto(MindMap map, MapElement seed, Branch element) {
		map.beginTransaction();
		// Unfolding shows the existing descendants again, beside the pasted subtree, except those
		// under a sub-branch that stays collapsed.
		if(seed instanceof Branch && ((Branch) seed).isCollapsed()) {
			((Branch) seed).setCollapsed(false);
			map.showUnfoldedDescendants((Branch) seed);
		}

		// copyBranchTree returns the top copy, whose layout is marked dirty; the copies below it
		// are not marked here.
		copyBranchTree(map, seed, element).getLayoutInfo().setDirty(true);

		element.clearRenderCache();

		map.endTransaction();
	}

	/**
	 * Copies from and its whole subtree beneath parent with new random ids, copying style, label,
	 * points, font size and boxed flag before the theme is applied.
	 */
	private Branch copyBranchTree(final MindMap map, final MapElement parent, final Branch from) {
		final String id = UUID.randomUUID().toString();
		final Branch b = new Branch(id);
		b.setParent(parent);
		b.setProperties(from.getStyle().copy());
		b.setLabelText(from.getLabelText());
		b.setPoints(from.getPoints());
		b.setFontSize(from.getFontSize());
		b.setBoxed(from.isBoxed());
		ThemeManager.applyBranchTheme(b);

		PointF p;
		float parentX;
		float yOffset;
		float relX;
		// The copy keeps the source's offset from its anchor, measured from the parent's position
		// or the idea's centre: a parent at (400, 200) and a source at (350, 260) with anchor
		// (300, 250) give (450, 210).
		if(parent instanceof Branch) {
			parentX = ((Branch) parent).getPosition().x;
			relX = from.getPosition().x - from.getAnchor().x;

			yOffset = parentX + relX;

			parentX = ((Branch) parent).getPosition().y;
			relX = from.getPosition().y - from.getAnchor().y;

			relX = parentX + relX;

			p = new PointF(yOffset, relX);
		} else {
			parentX = ((FloatingIdea) parent).getBounds().centerX();
			relX = from.getPosition().x - from.getAnchor().x;

			yOffset = parentX + relX;

			parentX = ((FloatingIdea) parent).getBounds().centerY();
			relX = from.getPosition().y - from.getAnchor().y;

			relX = parentX + relX;

			p = new PointF(yOffset, relX);
		}
		b.setPosition(p);
		// Children are copied, each under b, before b itself is added to the map, and b's images
		// are copied after it is added.
		for(final Branch child : from.getChildren()) {
			copyBranchTree(map, b, child);
		}
		map.addBranch(parent, b);
		for(final Image i : from.getImages()) {
			final Image image = copyImage(b, i);
			map.addImage(image);
		}

		return b;
	}

	/**
	 * Gives the copy a new random id, a separate RectF with the same bounds, the same image path
	 * and a copy of the style, and attaches it to b.
	 */
	private static Image copyImage(Branch b, Image i) {
		final Image image = new Image(UUID.randomUUID().toString());
		image.setBounds(new RectF(i.getBounds()));
		image.setImagePath(i.getImagePath());
		image.setParent(b);
		image.setProperties(i.getStyle().copy());
		return image;
	}

	/**
	 * Pasting needs a clipboard with items.
	 */
	@Override
	protected boolean checkTarget(final ItemList target) {
		return target.hasItems();
	}

	/**
	 * Requires exactly one parameter that is a Branch or a FloatingIdea.
	 */
	@Override
	protected boolean checkParams(final Object[] params) {
		return (params != null && params.length == 1 && params[0] instanceof MapElement) &&
				((params != null && params.length == 1 && params[0] instanceof Branch) ||
						(params != null && params.length == 1 && params[0] instanceof FloatingIdea));
	}
}
