/*
 * Holds every editor action under a string name: all of them are created once in the constructor,
 * and calls are dispatched by name to the shared controller. runAction looks an action up and runs
 * it only when it is enabled, logging any exception instead of propagating it. updateActions
 * recomputes enabled states from the current params, the undo history and the clipboard, picking a
 * check by the action's kind. When the manager was built with the menu disabled, it disables
 * everything instead.
 */
package com.callavo.imindmap.actions;

import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.action.Action;
import com.callavo.imindmap.action.AddIconToBranchAction;
import com.callavo.imindmap.action.ClearNotesAction;
import com.callavo.imindmap.action.CollapseAction;
import com.callavo.imindmap.action.ConvertBoxToBranchAction;
import com.callavo.imindmap.action.ConvertBranchToBoxAction;
import com.callavo.imindmap.action.CopyAction;
import com.callavo.imindmap.action.CreateBoundaryAction;
import com.callavo.imindmap.action.CutAction;
import com.callavo.imindmap.action.DeleteItemAction;
import com.callavo.imindmap.action.ExpandAction;
import com.callavo.imindmap.action.ExportDialogAction;
import com.callavo.imindmap.action.ExportImxAction;
import com.callavo.imindmap.action.ExportToPngAction;
import com.callavo.imindmap.action.InsertBoxBranchAction;
import com.callavo.imindmap.action.InsertBranchAction;
import com.callavo.imindmap.action.InsertBranchLinkAction;
import com.callavo.imindmap.action.InsertBranchNoteAction;
import com.callavo.imindmap.action.InsertChildBranchAction;
import com.callavo.imindmap.action.InsertFloatingIdeaAction;
import com.callavo.imindmap.action.InsertFloatingTextAction;
import com.callavo.imindmap.action.InsertImageAction;
import com.callavo.imindmap.action.InsertSiblingBranchAction;
import com.callavo.imindmap.action.LayoutAction;
import com.callavo.imindmap.action.ParamCheckedAction;
import com.callavo.imindmap.action.ParameterizedAction;
import com.callavo.imindmap.action.PartialLayoutAction;
import com.callavo.imindmap.action.PasteAction;
import com.callavo.imindmap.action.RedoAction;
import com.callavo.imindmap.action.RemoveAllLinksAction;
import com.callavo.imindmap.action.RemoveHyperlinkAction;
import com.callavo.imindmap.action.RemoveIconFromBranchAction;
import com.callavo.imindmap.action.RemoveModelAction;
import com.callavo.imindmap.action.RunCleanupAction;
import com.callavo.imindmap.action.SetArrowModeAction;
import com.callavo.imindmap.action.SetAutoLabelAction;
import com.callavo.imindmap.action.SetBoundaryAmplitudeAction;
import com.callavo.imindmap.action.SetBoundaryCloudTypeAction;
import com.callavo.imindmap.action.SetBoundaryFillColourAction;
import com.callavo.imindmap.action.SetBoundaryFrequencyAction;
import com.callavo.imindmap.action.SetBoundaryPaddingAction;
import com.callavo.imindmap.action.SetBoundaryStrokeColourAction;
import com.callavo.imindmap.action.SetBoxDrawToolAction;
import com.callavo.imindmap.action.SetBranchAlignmentAction;
import com.callavo.imindmap.action.SetBranchModeAction;
import com.callavo.imindmap.action.SetDottedLineAction;
import com.callavo.imindmap.action.SetFontBoldAction;
import com.callavo.imindmap.action.SetFontBoldItalicAction;
import com.callavo.imindmap.action.SetFontColourAction;
import com.callavo.imindmap.action.SetFontItalicAction;
import com.callavo.imindmap.action.SetFontRegularAction;
import com.callavo.imindmap.action.SetFontSizeAction;
import com.callavo.imindmap.action.SetFreehandModeAction;
import com.callavo.imindmap.action.SetLayoutEnabledAction;
import com.callavo.imindmap.action.SetMapBackgroundAction;
import com.callavo.imindmap.action.SetMapShadowsAction;
import com.callavo.imindmap.action.SetRelationshipDashedAction;
import com.callavo.imindmap.action.SetRelationshipEndAction;
import com.callavo.imindmap.action.SetRelationshipStartAction;
import com.callavo.imindmap.action.SetSolidLineAction;
import com.callavo.imindmap.action.SetStrokeColourAction;
import com.callavo.imindmap.action.ShowAttachmentsDialogAction;
import com.callavo.imindmap.action.ShowDialogAction;
import com.callavo.imindmap.action.ShowInsertMenuAction;
import com.callavo.imindmap.action.ShowMapSettingsDialogAction;
import com.callavo.imindmap.action.TargetCheckedAction;
import com.callavo.imindmap.action.ToggleBoundaryAction;
import com.callavo.imindmap.action.ToggleBranchTypeAction;
import com.callavo.imindmap.action.ToggleableAction;
import com.callavo.imindmap.action.UndoAction;
import com.callavo.imindmap.action.UpdateBranchLinkAction;
import com.callavo.imindmap.data.EditHistory;
import com.callavo.imindmap.data.ItemList;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ActionManager
{
    /**
     * The controller passed to every action's perform; the constructor refuses null.
     */
    private final transient MindMapController editor;
    
    /**
     * Set once; when true, the constructor and every updateActions call disable all actions, so
     * updateActions never enables anything for this manager.
     */
    private final transient boolean disabledAtStart;
    
    /**
     * Raw map from action name to a single Action instance, and that same object serves every call
     * made under its name.
     */
    private transient Map actions;
    
    /**
     * Every action is registered before the optional disableAll, which has to come last so that it
     * reaches every entry.
     */
    public ActionManager(final MindMapController editor, final boolean disableMenu)
    {
        
        if (null == editor)
        {
            throw new IllegalArgumentException("Null param passed to Action Manager");
        }
        
        if (((Object) editor) instanceof String)
        {
            throw new IllegalArgumentException("Null param passed to Action Manager");
        }

        this.editor = editor;
        this.disabledAtStart = disableMenu;
        
        // Keys are case-sensitive and callers must match them exactly: most start lower case, but
        // the layout and cleanup keys such as RunFullLayoutAction start upper case. Putting the
        // same key twice would replace the first action.
        this.actions = new HashMap();

        this.actions.put("undoAction", new UndoAction());
        this.actions.put("redoAction", new RedoAction());
        // The key is what callers use, so keep keys stable when swapping classes.
        this.actions.put("selectDrawToolAction", new ShowDialogAction());
        this.actions.put("setBranchDrawToolAction", new SetBranchModeAction());
        this.actions.put("setBoxDrawToolAction", new SetBoxDrawToolAction());
        this.actions.put("setArrowToolAction", new SetArrowModeAction());
        this.actions.put("setFreehandToolAction", new SetFreehandModeAction());
        this.actions.put("cutAction", new CutAction());
        this.actions.put("copyAction", new CopyAction());
        this.actions.put("pasteAction", new PasteAction());
        this.actions.put("deleteAction", new DeleteItemAction());
        this.actions.put("insertBranchAction", new InsertBranchAction());
        this.actions.put("insertBoxBranchAction", new InsertBoxBranchAction());

        // The central idea key creates a floating idea action; as with selectDrawToolAction, key
        // and class names need not agree.
        this.actions.put("insertCentralIdeaAction", new InsertFloatingIdeaAction());
        this.actions.put("insertImageAction", new InsertImageAction());
        this.actions.put("insertChildBranchAction", new InsertChildBranchAction());
        
        this.actions.put("insertSiblingBranchAction", new InsertSiblingBranchAction());
        this.actions.put("insertLinkAction", new InsertBranchLinkAction());
        this.actions.put("removeAllLinksAction", new RemoveAllLinksAction());
        this.actions.put("removeLinkAction", new RemoveHyperlinkAction());
        this.actions.put("updateLinkAction", new UpdateBranchLinkAction());
        this.actions.put("insertNoteAction", new InsertBranchNoteAction());
        
        // removeNoteAction runs ClearNotesAction, and removeLinkAction runs RemoveHyperlinkAction.
        this.actions.put("removeNoteAction", new ClearNotesAction());
        this.actions.put("insertFloatingTextAction", new InsertFloatingTextAction());
        this.actions.put("backgroundAction", new SetMapBackgroundAction());
        this.actions.put("shadowsAction", new SetMapShadowsAction());
        this.actions.put("showMapSettingsDialogAction", new ShowMapSettingsDialogAction());
        this.actions.put("showInsertMenuAction", new ShowInsertMenuAction());
        this.actions.put("showAttachmentsDialogAction", new ShowAttachmentsDialogAction());

        this.actions.put("autoLabelAction", new SetAutoLabelAction());
        this.actions.put("exportAction", new ExportDialogAction());
        // The casing differs between key and class here: exportToPNGAction is the key for
        // ExportToPngAction.
        this.actions.put("exportToPNGAction", new ExportToPngAction());
        this.actions.put("exportToIMXAction", new ExportImxAction());
        this.actions.put("insertBoundaryAction", new CreateBoundaryAction());
        this.actions.put("removeMapObjectAction", new RemoveModelAction());
        this.actions.put("toggleBoundaryAction", new ToggleBoundaryAction());
        this.actions.put("setBoundaryAmplitudeAction", new SetBoundaryAmplitudeAction());
        this.actions.put("setBoundaryCloudTypeAction", new SetBoundaryCloudTypeAction());
        this.actions.put("setBoundaryFillColourAction", new SetBoundaryFillColourAction());
        this.actions.put("setBoundaryFrequencyAction", new SetBoundaryFrequencyAction());
        this.actions.put("setBoundaryPaddingAction", new SetBoundaryPaddingAction());
        this.actions.put("setBoundaryStrokeColourAction", new SetBoundaryStrokeColourAction());
        this.actions.put("addIconToBranchAction", new AddIconToBranchAction());
        this.actions.put("removeIconFromBranchAction", new RemoveIconFromBranchAction());
        this.actions.put("convertBoxToBranchAction", new ConvertBoxToBranchAction());
        this.actions.put("convertBranchToBoxAction", new ConvertBranchToBoxAction());
        this.actions.put("toggleBranchTypeAction", new ToggleBranchTypeAction());
        this.actions.put("setBranchAlignmentAction", new SetBranchAlignmentAction());
        this.actions.put("setFontBoldAction", new SetFontBoldAction());
        this.actions.put("setFontItalicAction", new SetFontItalicAction());
        this.actions.put("setFontBoldItalicAction", new SetFontBoldItalicAction());
        this.actions.put("setFontRegularAction", new SetFontRegularAction());
        this.actions.put("setFontColourAction", new SetFontColourAction());
        this.actions.put("setStrokeColourAction", new SetStrokeColourAction());
        this.actions.put("setFontSizeAction", new SetFontSizeAction());
        this.actions.put("setRelationshipDashedAction", new SetRelationshipDashedAction());
        // The dotted and solid relationship keys map to classes whose names leave out
        // Relationship.
        this.actions.put("setRelationshipDottedAction", new SetDottedLineAction());
        this.actions.put("setRelationshipSolidAction", new SetSolidLineAction());
        this.actions.put("setRelationshipEndAction", new SetRelationshipEndAction());
        this.actions.put("setRelationshipStartAction", new SetRelationshipStartAction());
        this.actions.put("RunFullLayoutAction", new LayoutAction());
        this.actions.put("RunPartialLayoutAction", new PartialLayoutAction());
        this.actions.put("SetLayoutEnabledAction", new SetLayoutEnabledAction());
        this.actions.put("RunCleanupAction", new RunCleanupAction());
        this.actions.put("expandAction", new ExpandAction());
        this.actions.put("collapseAction", new CollapseAction());
        
        // Disabling here means a manager built with disableMenu starts with nothing runnable.
        if (this.disabledAtStart)
        {
            this.disableAll();
        }

    }
    
    /**
     * Returns null for an unknown name, whereas runAction throws.
     */
    public final Action getAction(final String name)
    {
        return (Action) this.actions.get(name);
    }
    
    /**
     * runAction does no check against params of its own; only the enabled flag gates the call.
     */
    public final void runAction(final String name, Object... params)
    {
        Action action = (Action)this.actions.get(name);
        
        if (action == null)
        {
            // An unknown name throws, whereas a known but disabled action is skipped silently,
            // with no log and no exception.
            throw new IllegalArgumentException("No such action " + name);
        }
        
        if (action.isEnabled())
        {
            try
            {
               action.perform(this.editor, params);
            }
            catch (Exception e)
            {
                // Any exception from perform, including the IllegalArgumentException that actions
                // throw for bad params, is logged at debug level and dropped, so a caller cannot
                // tell a failed action from one that succeeded.
                Log.d(this.getClass().getName(), "Failed to run action " + e);
            }
        }
    }
    
    /**
     * Clears the enabled flag of every registered action.
     */
    private void disableAll()
    {
        for (Action action : (Collection<Action>) this.actions.values())
        {
            action.setEnabled(false);
        }
    }
    
    /**
     * The given params are handed to the enabled-state test of each parameterized and
     * param-checked action.
     */
    public final void updateActions(final Object[] params)
    {
        if (this.disabledAtStart)
        {
            // Disabling again on every call keeps a manager built with disableMenu fully disabled,
            // even if an action was enabled in the meantime.
            this.disableAll();
        }
        else
        {
            // The undo history and the clipboard are fetched once, before the loop, and shared by
            // every check.
            EditHistory h = this.editor.getUndoManager();
            ItemList clipboard = this.editor.getClipboard();
            
            for (Action action : (Collection<Action>) this.actions.values())
            {
                // Order matters: the first kind that matches decides, so an action of more than
                // one kind is handled only by the earliest branch. Toggleable actions keep
                // whatever enabled state they had, and actions of none of these kinds are left
                // untouched as well.
                if (action instanceof ToggleableAction)
                {
                    // skip
                }
                else if (action instanceof ParameterizedAction)
                {
                    ((ParameterizedAction) action).apply(params);
                }
                else if (action instanceof TargetCheckedAction)
                {
                    ((TargetCheckedAction) action).run(h);
                }
                else if (action instanceof ParamCheckedAction)
                {
                    ((ParamCheckedAction) action).run(clipboard, params);
                }
            }
        }
    }

}
