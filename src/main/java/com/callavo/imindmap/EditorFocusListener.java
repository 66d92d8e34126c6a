/*
 * Commits the label editor's text to the branch being edited when the editor's focus changes. It
 * also stores whether the editor now has focus in the controller's shared editingLabel flag. The
 * commit runs only while a label edit is active on a branch whose layout is not already dirty. It
 * follows the same transaction, bounds, dirty-mark, redraw and optional-save steps as the editor
 * action handler.
 */
package com.callavo.imindmap;

import android.graphics.RectF;
import android.view.View;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.UndoableNode;

final class EditorFocusListener implements View.OnFocusChangeListener {

    private MindMapController controller;
    private boolean commitOnBlur;

    EditorFocusListener(MindMapController controller, boolean commitOnBlur) {
        this.controller = controller;
        this.commitOnBlur = commitOnBlur;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (controller.editingLabel && (controller.labelEditor.getTarget() instanceof Branch)) {
            Branch node = (Branch) controller.labelEditor.getTarget();
            // Skips the commit when the branch's layout is already dirty, which is how the action
            // handler leaves it after its own commit.
            if (!node.getLayoutInfo().isDirty()) {
                String text = controller.labelEditor.commitText();
                ((UndoableNode) node).beginTransaction();
                ((UndoableNode) node).clearRenderCache();
                ((UndoableNode) node).setLabelText(text);
                if ((node) instanceof Branch) {
                    if (((Branch) node).hasBounds()) {
                        RectF bounds = BranchBounds.computeBounds(node);
                        node.setBounds(bounds);
                    }
                    ((Branch) node).getLayoutInfo().setDirty(true);
                }
                ((UndoableNode) node).endTransaction();
                controller.scrollingView.invalidate();
                if (!commitOnBlur) {
                    controller.saveInBackground(false);
                }
            }
        }

        // Runs on every focus change, so gaining focus marks an edit as active and losing it ends
        // the edit.
        controller.editingLabel = hasFocus;
    }
}
