/*
 * Applies the label editor's text to the element being edited when the editor reports an action.
 * The target is the editor's own target when that is a map element, otherwise the canvas
 * selection. The label is written inside one undo transaction, branch bounds and layout are
 * refreshed, and the view is redrawn. A background save may follow.
 */
package com.callavo.imindmap;

import android.graphics.RectF;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.view.MindMapCanvas;

final class EditorActionListener implements TextView.OnEditorActionListener {

    private MindMapController controller;
    private MindMapCanvas view;
    /**
     * When true, no background save starts after the edit; the controller passes its read-only
     * flag here.
     */
    private boolean finishEditing;

    EditorActionListener (MindMapController controller, MindMapCanvas view, boolean finishEditing) {
        this.controller = controller;
        this.view = view;
        this.finishEditing = finishEditing;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Clearing the flag first means the focus listener skips its own commit when the editor
        // then loses focus, so the text is not applied twice.
        controller.editingLabel = false;

        MapElement item = view.getSelection();
        String text = controller.labelEditor.commitText();
        // The editor's own target wins over the canvas selection, so the text goes to the element
        // the editor was opened for.
        if (controller.labelEditor.getTarget() instanceof MapElement) {
            item = (MapElement)controller.labelEditor.getTarget();
        }

        if (item instanceof UndoableNode) {
            ((UndoableNode) item).beginTransaction();
            ((UndoableNode) item).clearRenderCache();
            ((UndoableNode) item).setLabelText(text);
            // Bounds are recomputed only for branches that already have them, but every branch is
            // marked dirty so layout runs again.
            if (item instanceof Branch) {
                if (((Branch) item).hasBounds()) {
                    RectF bounds = BranchBounds.computeBounds(((Branch) item));
                    ((Branch) item).setBounds(bounds);
                }
                ((Branch) item).getLayoutInfo().setDirty(true);
            }
            ((UndoableNode) item).endTransaction();
            controller.scrollingView.invalidate();
            if (!finishEditing) {
                controller.saveInBackground(false);
            }
        }

        // Returning false lets the default editor action handling run as well.
        return false;
    }
}
