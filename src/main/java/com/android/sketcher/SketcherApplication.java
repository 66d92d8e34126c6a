/*
 * Process-wide state shared by the activity, dialogs and tools: the current tool and text layer,
 * style, font settings, brush cache and undo history. reset returns all of it to defaults, drops
 * the view and activity references, and sets finished so menu actions are ignored until
 * SketcherActivity.onCreate clears it.
 */
package com.android.sketcher;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;

import com.android.sketcher.tool.PaintTool;

public class SketcherApplication extends Application {
    /* Tracks last chosen item from Action Bar */
    public int toolId = -1;
    public int brushSize = 20;

    public PaintTool drawTool;
    public TextLayer textTool;

    public Bitmap undoBitmap;
    public Bitmap redoBitmap;
    public Bitmap savedBitmap;
    
    public Editable textBuffer;
    /**
     * onItemPicked replaces this with the Counters the color dialog returns, which is this same
     * object passed in.
     */
    public Counters style = new Counters();
    public String fontFamily = "Sans";

    public SketchSurfaceView sketchView;
    public SketcherActivity activity;

    public int fontSize = 16;
    public int lastOffset = 0;
    public int textOffset = 0;

    // set when the text layer has been closed
    public boolean idle = true;

    // when true, menu actions are ignored
    public boolean finished = false;

    // tinted brush bitmaps for the active color
    public BrushCache brushCache = new BrushCache();

    /**
     * Created with a reference to this application.
     */
    public HistoryManager undoHistory = new HistoryManager(this);

    @Override
    public void onCreate() {
        super.onCreate();
        resetStyle();
    }

    /**
     * Both primary and secondary colors start as red, and brightness starts at 100, the middle of
     * the 0 to 200 slider range.
     */
    private void resetStyle() {
        style.first = Color.RED;
        style.second = Color.RED;
        style.third = 100;
    }

    public final void reset() {
        redoBitmap = null;
        undoBitmap = null;
        drawTool = null;

        if (textTool != null) {
            textTool.clear();
            textTool = null;
        }

        if (textBuffer != null) {
            textBuffer.clear();
            textBuffer = null;
        }

        sketchView = null;
        activity = null;

        toolId = -1;
        brushSize = 20;
        textOffset = 0;
        lastOffset = 0;
        idle = true;

        brushCache.clear();
        undoHistory.clear();

        resetStyle();

        // Set last so the menu stays locked after a reset until a new activity's onCreate clears
        // it.
        finished = true;
    }
}
