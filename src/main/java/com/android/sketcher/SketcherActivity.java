/*
 * Hosts the sketch surface and routes action-bar and menu choices. onCreate reads optional image
 * and save paths from the intent extras. It builds a SketchSurfaceView sized to the display and
 * stores it, and then this activity, in the shared SketcherApplication, which tools and dialogs
 * read. onOptionsItemSelected first closes an open text layer when another tool is chosen, then
 * updates which toolbar CustomButton looks pressed. It then installs a tool as the surface's touch
 * listener, opens the color or settings dialog, steps undo or redo, or commits text or saves and
 * finishes. The dialogs report back through onItemPicked, onRotate and restorePressedButton.
 */
package com.android.sketcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.sketcher.tool.CurveTool;
import com.android.sketcher.tool.EraserTool;
import com.android.sketcher.tool.SmoothStrokeTool;
import com.android.sketcher.tool.SplineTool;
import com.android.sketcher.actionbar.ActionBarActivity;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.MainIds;
import com.callavo.imindmap.resources.ResourceIds;

/**
 * Main Activity class for Sketcher. Manages user actions from the Action Bar
 * and application setup.
 */
public class SketcherActivity extends ActionBarActivity implements RotationListener, ItemPickedListener {
    public SketcherApplication app;
    
    /**
     * Comes from the "savePath" extra; it is both the output path for saving and the value
     * returned in the result intent.
     */
    private String savePath;

    public CustomButton undoButton = null;
    public CustomButton redoButton = null;
    
    /**
     * An index into the action bar's children, not a menu id; -1 means no button needs restoring.
     */
    private int lastToolId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        
        // initialize application
        app = (SketcherApplication) getApplication();
        app.finished = false;

        String path = null;

        // check if an image path was provided
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("imagePath");
            savePath = extras.getString("savePath");
        }

        // initialize the drawing surface
        Display display = getWindowManager().getDefaultDisplay();
        // path stays null when the intent has no extras.
        app.sketchView = new SketchSurfaceView(app, display.getWidth(), display.getHeight(), path);
        setContentView(app.sketchView);

        // give the application a handle to this activity
        app.activity = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back disables the orientation listener and finishes. app.reset then nulls sketchView
            // and sets finished, so later menu calls return early. The key is still passed to
            // super afterwards.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // BACK soft key pressed
                app.sketchView.orientationListener.disable();
                finish();
                app.reset();
                app.undoHistory.clear();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MainIds.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onItemPicked(Counters cs) {
        app.style = cs;

        if (app.textTool != null) {
            app.textTool.setColor(cs.first);
        } else {
            if (app.drawTool != null) {
                app.drawTool.setCanvas(app.style);
            }
        }
        app.brushCache.rebuildForColor(cs.first);
    }
    
    /**
     * Used after text is committed: the undo button is disabled and the redo button enabled.
     */
    public final void resetToolbar() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finished is set by app.reset (after Done or Back), so every menu action is ignored from
        // then on.
        if (app.finished) {
            return true;
        }
        int selectedId;
        
        if (item != null) {
            selectedId = item.getItemId();
        } else {
            // A null item replays the last selected tool id from app.toolId without a real menu
            // event.
            selectedId = app.toolId;
        }        

        // close the text layer when another tool is chosen,
        // except for the items that keep it open
        if ((app.textTool != null)
                && (selectedId != ResourceIds.done)
                && (selectedId != ResourceIds.color) 
                && (selectedId != ResourceIds.settings)
                && (selectedId != ResourceIds.text)) 
        {
            // we've switched to a new tool
            hideKeyboard();
            app.textTool.release(false);
            app.textTool = null;
            
            app.idle = true;
            app.sketchView.redrawSurface();
        }

        // Walks the action bar's children and keeps only CustomButtons that have a tag and are not
        // the undo or redo button. It remembers the index of a button currently pressed (the last
        // one, if several are), then presses the button whose tag equals selectedId and unpresses
        // the others.
        ViewGroup actionBar = (ViewGroup) findViewById(ResourceIds.actionbar_compat);
        
        boolean foundView = false;
        int toolIndex = -1;
        
        int numChildren = actionBar.getChildCount();
        for(int i = 0; i < numChildren; i++) {
            View child = actionBar.getChildAt(i);
            
            if (child.getClass().getName().equalsIgnoreCase(CustomButton.class.getName())) {
                // toggle the selected tools image
                if ((((CustomButton)child).getTag() != null) && (((CustomButton)child).getTag().equals(ResourceIds.undo) == false) && (((CustomButton)child).getTag().equals(ResourceIds.redo) == false)) {
                    if (((CustomButton)child).isPressed()) {
                        toolIndex = i;
                    }
                    // selectedId is autoboxed, so this matches only a tag that is an Integer with
                    // the same value.
                    if (((CustomButton)child).getTag().equals(selectedId)) {
                        foundView = true;
                        ((CustomButton)child).setPressed(true);
                    } else {
                        ((CustomButton)child).setPressed(false);
                    }
                }
            }
        }
        
        // When no button matches (for example color or settings), the previously pressed one is
        // pressed again and its index saved. Example: pen pressed at index 2 and the user taps
        // color, so foundView is false, toolIndex is 2 and lastToolId becomes 2.
        if ((foundView == false) && (toolIndex != -1)) {
            lastToolId = toolIndex;
            CustomButton button = (CustomButton) actionBar.getChildAt(toolIndex);
            button.setPressed(true);
        } else {
            lastToolId = -1;
        }
        
        /**
         * Determine which button was selected from the Action Bar and switch
         * behavior accordingly.
         */
        if (selectedId == ResourceIds.pencil) { 
            // User pressed Pencil button.
            app.drawTool = new SmoothStrokeTool(app);
            // Each drawing tool gets its own particle bitmap decoded from resources. Only the
            // pencil also builds the brush cache, from that bitmap and the current primary color;
            // rebuildForColor later rebuilds from this same base.
            app.drawTool.setBitmap(BitmapFactory.decodeResource(getResources(), Drawables.airbrush));
            app.sketchView.setOnTouchListener(app.drawTool.touchListener);
            app.brushCache.buildBrushes(app.drawTool.bitmap, app.style.first);
            
            app.toolId = selectedId;
        } else if (selectedId == ResourceIds.pen) { 
            // User pressed Pen button.
            app.drawTool = new SplineTool(app);
            app.drawTool.setBitmap(BitmapFactory.decodeResource(getResources(), Drawables.markerparticle));
            app.sketchView.setOnTouchListener(app.drawTool.touchListener);
            
            app.toolId = selectedId;
            
        } else if (selectedId == ResourceIds.brush) { 
            // User pressed Brush button.
            app.drawTool = new CurveTool(app);
            app.drawTool.setBitmap(BitmapFactory.decodeResource(getResources(), Drawables.brush_texture2));
            app.sketchView.setOnTouchListener(app.drawTool.touchListener);
            
            app.toolId = selectedId;            
        } else if (selectedId == ResourceIds.text) { 
            // User pressed Text button.
            float baseRotation = 0;
            float scale = 1.0f;
                        
            // A new text layer inherits the rotation (plus textOffset) and the scale of the layer
            // it replaces, and the old layer is released first.
            if (app.textTool != null) {
                baseRotation = app.textTool.baseRotation + app.textOffset;
                scale = app.textTool.scale;
                app.textTool.release(false);
                hideKeyboard();
            }
            app.textTool = new TextLayer(app, app.fontFamily);
            app.textTool.baseRotation = baseRotation;
            app.textTool.setScale(scale);
            
            app.sketchView.setOnTouchListener(app.textTool.touchListener);
            // Restores buffered text into the editor and puts the cursor at its end.
            if (app.textBuffer != null) {
                app.sketchView.textEditor.setText(app.textBuffer);
                app.sketchView.textEditor.setSelection(app.textBuffer.length());
            }
            app.toolId = selectedId;
            showKeyboard();
        } else if (selectedId == ResourceIds.eraser) { 
            // User pressed Eraser button.
            app.drawTool = new EraserTool(app);
            app.sketchView.setOnTouchListener(app.drawTool.touchListener);
            app.drawTool.setBitmap(BitmapFactory.decodeResource(getResources(), Drawables.airbrush3));
            app.toolId = selectedId;
        } else if (selectedId == ResourceIds.color) {
            // User pressed Color button.
            if (app.textTool != null) {
                hideKeyboard();
            }
            // app.style is passed by reference, so the wheel edits it directly before onItemPicked
            // is called.
            ColorPickerDialog d = new ColorPickerDialog(this, this, app.style);
            d.show();
        } else if (selectedId == ResourceIds.settings) {
            // User pressed Settings button.
            if (app.textTool != null) {
                hideKeyboard();
            }
            // The dialog starts from the current brush size and reports through this activity as
            // its RotationListener.
            SettingsDialog d = new SettingsDialog(this, this, app.brushSize);
            d.show();
        } else if (selectedId == ResourceIds.undo) {
            // User pressed Undo button.
            if (redoButton.isEnabled()) {
                app.sketchView.refreshAfterUndo();
                redoButton.setEnabled(app.undoHistory.canUndo());
                undoButton.setEnabled(true);
            }
        } else if (selectedId == ResourceIds.redo) {
            // User pressed Redo button.
            if (undoButton.isEnabled()) {
                app.sketchView.refreshAfterRedo();
                undoButton.setEnabled(app.undoHistory.canRedo());
                redoButton.setEnabled(true);
            }
        } else if (selectedId == ResourceIds.done) {
            // User pressed Done button.

            // commit an open text layer to the sketch
            if (app.textTool != null) {
                // hide keyboard
                hideKeyboard();

                // merge text editor layer contents into the sketch
                app.sketchView.drawBitmapOnSketch(app.textTool.commitToSketch());
                resetToolbar();
                app.textTool = null;
                app.idle = true;
                app.toolId = -1;

            } else {
                // Without an open text layer, Done saves the cropped bitmap to savePath, resets
                // the shared state (which sets finished) and returns the path in the "path" extra
                // with result code 8.
                app.sketchView.saveCroppedBitmap(app.savedBitmap, savePath);

                app.reset();
                
                String path = savePath;
                
                Intent resultData = new Intent();
                resultData.putExtra("path", path);
                setResult(8, resultData);
                finish();
            }
        }
        boolean ret = true;
        if (item != null) {
            // super is called only for real menu items, not for null-item replays.
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    public final void restorePressedButton() {
        // lastToolId is non-negative only when the last selection matched no tool button.
        if (lastToolId >= 0) {
            ViewGroup actionBar = (ViewGroup) findViewById(ResourceIds.actionbar_compat);
            CustomButton button = (CustomButton) actionBar.getChildAt(lastToolId);
            button.setPressed(true);
        }
    }
    
    @Override
    public final void onRotate(int xOffset) {
        // Stored in app.brushSize, which seeds the next SettingsDialog, and applied to the current
        // draw tool if there is one; an open text layer is not affected.
        app.brushSize = xOffset;
        if (app.drawTool != null) {
            app.drawTool.setStrokeWidth(xOffset);
        }
    }

    public final void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so calling this while the keyboard is already shown hides it.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard by the text editor's window token, so it needs sketchView to be
        // non-null.
        imm.hideSoftInputFromWindow(app.sketchView.textEditor.getWindowToken(), 0);
    }
}
