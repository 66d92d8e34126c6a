/*
 * Records, for each edit step, the IDs of the map elements that changed. It undoes or redoes a
 * step by looking up each ID in the MindMap and calling undo() or redo() on the element it finds.
 * startEdit and endEdit bracket a step and can nest through a depth counter, so only the outermost
 * startEdit closes the previous step. recordChange adds an ID to the open step, or opens and
 * closes a step just for that ID. The open step's list is stored in history only when the next
 * step starts or when undo runs. Element-level histories are trimmed and cleared together with
 * this one.
 */
package com.callavo.imindmap.data;

import android.util.Log;

import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the IDs of the elements changed between edit steps of a mind map and
 * provides undo/redo over those steps.
 */
public final class EditHistory {
    private final transient int maxSteps = 10;

    private final transient MindMap mindMap;

    /**
     * Each entry is a List of element ID Strings; entry 0 is the list that was pending before the
     * first startEdit, usually empty.
     */
    private final transient List history;

    /**
     * Index in history of the step held by pendingChanges; when it equals history.size(), that
     * step is not stored yet.
     */
    private transient int position;

    /**
     * The step that the next undo reverses; after an undo or redo it is the stored list at
     * position.
     */
    private transient List pendingChanges;

    /**
     * Number of startEdit calls not yet matched by endEdit.
     */
    private transient int transactionDepth;

    /**
     * Constructor.
     * 
     * @param mindMap
     *            MindMap reference
     */
    public EditHistory(final MindMap mindMap) {
        this.mindMap = mindMap;
        position = 0;
        pendingChanges = new ArrayList();
        history = new ArrayList();
        transactionDepth = 0;
    }

    private boolean inTransaction() {
        return transactionDepth > 0;
    }

    /**
     * Start an edit.
     */
    public void startEdit() {
        if (!this.inTransaction()) {
            // Make sure there is no redo history when a new edit is done
            if (this.history.size() > this.position) {
                while (this.history.size() > this.position) {
                    this.history.remove(this.position);
                }
            }

            // Past 20 steps, each element trims its own history and the oldest steps are dropped
            // down to 10; position falls with each removal so it still indexes the same step, e.g.
            // 21 steps at position 21 become 10 at position 10.
            final int trimFrom = 20;
            if (this.history.size() > trimFrom) {
                for (Iterator i = this.mindMap.getIdeas().iterator(); i
                        .hasNext();) {
                    ((FloatingIdea) i.next()).trimHistory();
                }

                for (Iterator i = this.mindMap.getBranches().iterator(); i
                        .hasNext();) {
                    ((Branch) i.next()).trimHistory();
                }

                for (Iterator i = this.mindMap.getImages().iterator(); i
                        .hasNext();) {
                    ((Image) i.next()).trimHistory();
                }

                for (Iterator i = this.mindMap.getTexts().iterator(); i
                        .hasNext();) {
                    ((FloatingText) i.next()).trimHistory();
                }

                for (Iterator i = this.mindMap.getNonFlowchartRelationships()
                        .iterator(); i.hasNext();) {
                    ((Relationship) i.next()).trimHistory();
                }

                for (Iterator i = this.mindMap.getBoundaries().iterator(); i
                        .hasNext();) {
                    ((Boundary) i.next()).trimHistory();
                }

                final int trimTo = 10;
                while (this.history.size() > trimTo) {
                    this.history.remove(0);
                    this.position--;
                }
            }

            // Stores the previous step and opens an empty one; position then equals
            // history.size(), so the new step stays unstored until the next outer startEdit or an
            // undo.
            this.history.add(this.pendingChanges);
            this.pendingChanges = new ArrayList();
            this.position++;
        }
        // Counted even when nested, so only the outermost call stores a step.
        ++this.transactionDepth;
    }

    /**
     * End an edit.
     */
    public void endEdit() {
        // An unmatched endEdit does not throw: the exception only captures the caller's stack,
        // which is logged as warnings, and the depth stays at zero.
        if (transactionDepth == 0) {
            try {
                throw new IllegalArgumentException("edit bug");
            } catch (Exception ex) {
                final StackTraceElement[] elements = ex.getStackTrace();
                for (int i = 0; i < elements.length; ++i) {
                    Log.w(this.getClass().getName(), elements[i].toString());
                }
            }
        }

        if (this.inTransaction()) {
            if (this.transactionDepth == 0) {
                Log.w(this.getClass().getName(), "Inconsistent edit transactions");
            } else {
                --this.transactionDepth;
            }
        }
    }

    /**
     * Record a change. This will start an edit transaction if one is not
     * currently in progress.
     * 
     * @param elementID
     *            String
     */
    public void recordChange(final String elementID) {
        // Outside a transaction the ID gets a step of its own, because startEdit first stores the
        // previous list; inside one it joins the open step.
        boolean pendingFinish = this.inTransaction();
        if (!pendingFinish) {
            this.startEdit();
        }
        this.pendingChanges.add(elementID);
        if (!pendingFinish) {
            this.endEdit();
        }
    }

    /**
     * Can Undo.
     * @return boolean
     */
    public boolean canUndo() {
        // True from the first startEdit on, since position is then at least 1, even if the step to
        // undo is still only in pendingChanges.
        return !this.history.isEmpty() && this.position > 0;
    }

    /**
     * Can Redo.
     * @return boolean
     */
    public boolean canRedo() {
        // Needs a stored step above position; e.g. size 3 with position 2 gives false.
        return !this.history.isEmpty() && this.position < this.history.size() - 1;
    }

    /**
     * Undo.
     */
    public void undo() {
        if (!this.history.isEmpty() && this.position > 0) {
            // Stores the open step at index position before reversing it, so redo can find it
            // there again.
            if (this.history.size() == this.position) {
                this.history.add(this.pendingChanges);
            }

            // Reverses the IDs newest first so that later changes to an element are undone before
            // earlier ones; IDs with no element in the map are skipped.
            for (int i = this.pendingChanges.size() - 1; i >= 0; --i) {
                final UndoableNode element = this.mindMap
                        .findElement((String) this.pendingChanges.get(i));
                if (element != null) {
                    element.undo();
                }
            }
            --this.position;
            // The earlier step becomes the one the next undo reverses.
            this.pendingChanges = (List) this.history.get(this.position);
        }
    }

    /**
     * Redo.
     */
    public void redo() {
        if (!this.history.isEmpty() && this.position < this.history.size() - 1) {
            // Steps forward first, then reapplies that step in recorded order, the mirror of undo.
            ++this.position;
            this.pendingChanges = (List) this.history.get(this.position);
            for (Iterator i = this.pendingChanges.iterator(); i.hasNext();) {
                final UndoableNode element = this.mindMap.findElement((String) i
                        .next());
                if (element != null) {
                    element.redo();
                }
            }
        }
    }

    /**
     * Drop the history for this map.
     */
    public void clearHistory() {
        for (Iterator i = this.mindMap.getIdeas().iterator(); i.hasNext();) {
            ((FloatingIdea) i.next()).clearHistory();
        }
        for (Iterator i = this.mindMap.getBranches().iterator(); i.hasNext();) {
            ((Branch) i.next()).clearHistory();
        }
        for (Iterator i = this.mindMap.getImages().iterator(); i.hasNext();) {
            ((Image) i.next()).clearHistory();
        }
        for (Iterator i = this.mindMap.getTexts().iterator(); i.hasNext();) {
            ((FloatingText) i.next()).clearHistory();
        }
        for (Iterator i = this.mindMap.getNonFlowchartRelationships().iterator(); i
                .hasNext();) {
            ((Relationship) i.next()).clearHistory();
        }
        for (Iterator i = this.mindMap.getBoundaries().iterator(); i.hasNext();) {
            ((Boundary) i.next()).clearHistory();
        }

        // Returns to the state right after construction.
        this.position = 0;
        this.pendingChanges.clear();
        this.history.clear();
        this.transactionDepth = 0;
    }

    /**
     * Is outer edit?
     * @return boolean
     */
    public boolean isOuterEdit() {
        // True when exactly one startEdit is open, i.e. the caller holds the outermost edit.
        return this.transactionDepth == 1;
    }
}
