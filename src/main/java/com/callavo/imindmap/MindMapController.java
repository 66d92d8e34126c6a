/*
 * Holds the editing state for one mind map screen and wires the model, canvas, label editor and
 * clip popup together through small listener classes that call back into it. Edits are bracketed
 * by the edit history: beginUpdate opens one, and endUpdate runs an optional partial layout and
 * then closes it. It also starts background saves and reads a map file into a string. It sets the
 * drawing tool and its button icon, and unions render bounds across the map.
 */
package com.callavo.imindmap;

import android.app.Activity;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.callavo.imindmap.action.Action;
import com.callavo.imindmap.actions.ActionManager;
import com.callavo.imindmap.codec.CodecRegistry;
import com.callavo.imindmap.data.BranchStyle;
import com.callavo.imindmap.data.EditHistory;
import com.callavo.imindmap.data.ItemList;
import com.callavo.imindmap.layout.LayoutRunner;
import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.view.ClipPopup;
import com.callavo.imindmap.view.LabelEditor;
import com.callavo.imindmap.view.MindMapCanvas;
import com.callavo.imindmap.view.ScrollingView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public final class MindMapController {

    /**
     * Public string keys under the app's package name; they are not final, so other code can
     * reassign them.
     */
    public static String MAP_DATA_KEY = "com.callavo.imindmap.mapdata";
    public static String MAP_META_KEY = "com.callavo.imindmap.mapmeta";
    public static String MAP_DATA_FOLDER_KEY = "com.callavo.imindmap.mapdatafolder";

    public static String NEW_MAP_IMAGE_KEY = "com.callavo.imindmap.newmap.centralimagename";
    public static String NEW_MAP_LABEL_KEY = "com.callavo.imindmap.newmap.centralidealabel";
    public static String LOCK_MAP_KEY = "com.callavo.imindmap.lockmap";
    public static String READ_ONLY_KEY = "com.callavo.imindmap.readonly";

    /**
     * Created once in the constructor and never replaced here; getMindMap returns this instance.
     */
    private transient MindMap mindMap;

    /**
     * Package-private so the listener and task classes in this package can reach the views,
     * clipboard, history and action manager directly.
     */
    transient ScrollingView scrollingView;
    transient LabelEditor labelEditor;
    transient ClipPopup clipPopup;

    transient ItemList clipboard;
    transient EditHistory undoManager;
    transient ActionManager actionRunner;
    /**
     * Set by the save task while it runs, so a second save started meanwhile returns without
     * writing.
     */
    transient boolean saving;
    /**
     * True while a label edit is active; the editor action listener clears it and the focus
     * listener sets it to the editor's focus state.
     */
    transient boolean editingLabel;

    /**
     * Its sort switch decides whether runPartialLayout does anything.
     */
    private transient LayoutSettings layoutGuard;

    public MindMapController(
            ScrollingView scrollingView,
            LabelEditor labelEditor,
            ClipPopup clipPopup,
            boolean readOnly
        )
    {
        // A fresh map named NewMap backs a new canvas, which is attached to the scroll view before
        // any listener is registered.
        MindMap mindmap = new MindMap("NewMap");
        MindMapCanvas mapLayout = new MindMapCanvas(mindmap, scrollingView.getContext(), readOnly);
        scrollingView.setMapLayout(mapLayout);

        this.mindMap = mindmap;
        this.scrollingView = scrollingView;
        this.labelEditor = labelEditor;
        this.clipPopup = clipPopup;
        this.clipboard = new ItemList();
        this.undoManager = new EditHistory(mindMap);
        this.actionRunner = new ActionManager(this, readOnly);
        this.layoutGuard = new LayoutSettings();
        // Map parameter bundles drive the edit history, and selection updates the actions. The
        // editor commits text on action or on blur, item changes open the editor, and item moves
        // place the clip popup.
        mindMap.addListener(new MapEventHandler(this));
        mapLayout.setPointerTool(new MapChangeListener(this));
        // readOnly doubles as the no-save flag, so on a read-only map neither editor listener
        // starts a background save after a label edit.
        this.labelEditor.setOnEditorActionListener(new EditorActionListener(this, mapLayout, readOnly));
        mapLayout.setSelectionListener(new LabelEditListener(this));
        this.labelEditor.setOnFocusChangeListener(new EditorFocusListener(this, readOnly));
        mapLayout.setEditListener(new PopupListener(this));
    }

    public final void editLabel(MapElement item, boolean longClick) {
        // A true flag with the editor focused commits the pending text. A false flag scrolls to
        // the item and opens the editor over it. A true flag without focus does nothing.
        if (longClick && labelEditor.isFocused()) {
            labelEditor.commitText();
        } else {
            if (!longClick) {
                scrollingView.scrollToNode(item);
                // Centres the 400 by 100 editor: with a 1000-wide view at left 0, x = 500 - 200 =
                // 300.
                int x = scrollingView.getLeft() + (int) (scrollingView.getMeasuredWidth()/2.0) - 200;
                // Centres vertically the same way: a 600-high view at top 0 gives y = 300 - 50 =
                // 250.
                int y = scrollingView.getTop() + (int) (scrollingView.getMeasuredHeight()/2.0) - 50;
                labelEditor.showFor(item, x, y);
                labelEditor.requestFocus();
                InputMethodManager manager = (InputMethodManager) scrollingView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // SHOW_FORCED asks for the soft keyboard to be shown and kept open until it is
                // explicitly hidden.
                manager.showSoftInput(labelEditor, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    public final void saveInBackground(boolean clearImages) {
        // Each call starts a new thread; the saving flag inside the task, not this method, turns
        // away overlapping saves.
        new Thread(new SaveMapTask(this, clearImages)).start();
    }

    public final void warnIfNoDataFile() {
        if (CodecRegistry.getLastFileName() ==null ||
                !new File(CodecRegistry.getLastFileName()).exists())
        {
            // Only logs a warning; callers are not told whether the file exists.
            Log.w(this.getClass().getName(), "No valid dataFile provided");
        }
    }

    final void runPartialLayout() {
        // Runs only for the outermost edit, with sorting enabled and layout not already disabled.
        // Disabling layout during the action makes nested calls, such as those from the layout's
        // own edits, return at once.
        if (undoManager.isOuterEdit() && layoutGuard.isSortEnabled() && !LayoutRunner.isLayoutDisabled()) {
            // The layout action's changes get their own edit. The finally block re-enables layout
            // and closes that edit even when the action throws.
            undoManager.startEdit();
            LayoutRunner.setLayoutDisabled(true);
            try {
                runAction("RunPartialLayoutAction", new Object[0]);
            } catch (Exception e) {
                // Layout failures are only logged, so the surrounding edit still completes.
                Log.d(this.getClass().getName(), "Failed to run layout " + e);
            } finally {
                LayoutRunner.setLayoutDisabled(false);
                undoManager.endEdit();
            }
        }
    }

    public final void setDrawTool(BranchStyle toolName) {
        scrollingView.getMapLayout().setEditMode(toolName);
        // The draw-tool button is looked up in the scroll view's grandparent, so the icon is
        // updated only when both ancestors are views.
        if (scrollingView.getParent() instanceof View && scrollingView.getParent().getParent() instanceof View) {
            Button drawButton = (Button) (((View) scrollingView.getParent().getParent()).findViewById(ResourceIds.buttonSelectDrawTool));
            switch (toolName) {
                case ARROW:
                    drawButton.setBackgroundResource(Drawables.button_drawtoolrelationship);
                    break;

                case FREEHAND:
                    drawButton.setBackgroundResource(Drawables.button_drawtoolfreehand);
                    break;

                case BOX_BRANCH:
                    drawButton.setBackgroundResource(Drawables.button_drawtoolboxbranch);
                    break;

                // Any style not listed above shows the default branch icon.
                default:
                    drawButton.setBackgroundResource(Drawables.button_drawtoolbranch);
                    break;
            }
        }
    }

    public final BranchStyle getDrawTool() {
        return scrollingView.getMapLayout().getEditMode();
    }

    public final ItemList getClipboard() {
        return clipboard;
    }

    public final EditHistory getUndoManager() {
        return undoManager;
    }

    public final void runAction(String actionId, Object... params) {
        actionRunner.runAction(actionId, params);
    }

    public final Action getAction(String actionId) {
        return actionRunner.getAction(actionId);
    }

    public final MindMap getMindMap() {
        return mindMap;
    }

    public final void beginUpdate() {
        // Calls must be paired with endUpdate, which runs the partial layout before closing the
        // edit so the layout lands in the same edit.
        undoManager.startEdit();
    }

    public final void endUpdate() {
        runPartialLayout();
        undoManager.endEdit();
    }

    public final String readMapFile(String filepath) {
        String mapXML = null;
        // Maps the whole file read-only and decodes it with the platform default charset. It
        // returns null when opening, mapping or decoding throws, and the error is only logged.
        try {
            FileInputStream dataFS = new FileInputStream(new File(filepath));
            FileChannel fileChannel = dataFS.getChannel();
            MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            // Closing the stream before decoding leaves the mapped buffer readable, since a
            // mapping stays valid after its channel is closed.
            dataFS.close();
            mapXML = Charset.defaultCharset().decode(buffer).toString();
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "Failed to read map from file " + e);
        }

        return mapXML;
    }

    public final ScrollingView getScrollingView() {
        return scrollingView;
    }

    public final LayoutSettings getLayoutGuard() {
        return layoutGuard;
    }

    /**
     * Union of the render bounds of everything drawn; an empty rectangle when the map has no ideas.
     * Ideas are assumed to always have a render cache.
     */
    public final RectF getMapBounds() {
        RectF bounds = new RectF();
        boolean isFirst = true;
        for (FloatingIdea idea : mindMap.getIdeas()) {
            // The first idea seeds the rectangle; later ideas are unioned into it.
            if (isFirst) {
                bounds = new RectF(idea.getRenderCache().getShapeBounds());
                isFirst = false;
            } else {
                bounds.union(idea.getRenderCache().getShapeBounds());
            }
        }

        // Kinds after ideas skip elements with no render cache. With no ideas these unions start
        // from the empty rectangle, which RectF.union replaces with the first non-empty bounds it
        // gets.
        for (Branch branch: mindMap.getBranches()) {
            if (branch.getRenderCache() != null) {
                bounds.union(branch.getRenderCache().getShapeBounds());
            }
        }

        for (Image image: mindMap.getImages()) {
            if (image.getRenderCache() != null) {
                bounds.union(image.getRenderCache().getShapeBounds());
            }
        }

        for (FloatingText text: mindMap.getTexts()) {
            if (text.getRenderCache() != null) {
                bounds.union(text.getRenderCache().getShapeBounds());
            }
        }

        // Only non-flowchart relationships count toward the bounds.
        for (Relationship relationship: mindMap.getNonFlowchartRelationships()) {
            if (relationship.getRenderCache() != null) {
                bounds.union(relationship.getRenderCache().getShapeBounds());
            }
        }

        for (Boundary boundary: mindMap.getBoundaries()) {
            if (boundary.getRenderCache() != null) {
                bounds.union(boundary.getRenderCache().getShapeBounds());
            }
        }

        return bounds;
    }
}
