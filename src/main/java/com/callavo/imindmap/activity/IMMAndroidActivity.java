package com.callavo.imindmap.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.action.Action;
import com.callavo.imindmap.action.ShowInsertMenuAction;
import com.callavo.imindmap.action.ListenableFlag;
import com.callavo.imindmap.codec.CodecRegistry;
import com.callavo.imindmap.codec.MapMetaCodec;
import com.callavo.imindmap.codec.MindMapCodec;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.ImageChooser;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.privateshare.FileLockClient;
import com.callavo.imindmap.privateshare.ReleaseLockTask;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.view.ClipPopup;
import com.callavo.imindmap.view.LabelEditor;
import com.callavo.imindmap.view.ScrollingView;
import com.callavo.util.MapFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The map editor. Its extras name the unpacked map's data.xml, mapmeta.xml and data folder; it
 * edits the map through a MindMapController and saves it when it leaves.
 */
public class IMMAndroidActivity extends BaseActivity {

    /**
     * How often the lock on a shared map is renewed while it is edited.
     */
    private static final long LOCK_PERIOD = 60000L;

    /**
     * Scale of the map drawn as its thumbnail.
     */
    private static final float THUMBNAIL_SCALE = 0.25F;

    private MindMapController controller;
    private boolean readOnly;
    private boolean newMap;
    private Timer lockTimer;
    private String lockedFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mmc);

        Intent intent = getIntent();
        String mapData = intent.getStringExtra(MindMapController.MAP_DATA_KEY);
        String mapMeta = intent.getStringExtra(MindMapController.MAP_META_KEY);
        String dataFolder = intent.getStringExtra(MindMapController.MAP_DATA_FOLDER_KEY);
        this.readOnly = intent.getBooleanExtra(MindMapController.READ_ONLY_KEY, false);

        ScrollingView scrollingView = (ScrollingView) findViewById(ResourceIds.scrollingView);
        LabelEditor labelEditor = (LabelEditor) findViewById(ResourceIds.edittext);
        // The popup has no id of its own; its buttons do.
        ClipPopup clipPopup = (ClipPopup) findViewById(ResourceIds.cut).getParent();
        this.controller = new MindMapController(scrollingView, labelEditor, clipPopup, this.readOnly);

        // The codecs read images from the data folder and the save task writes these two files.
        CodecRegistry.setLastFileName(mapData);
        CodecRegistry.setLastImagePath(mapMeta);
        CodecRegistry.setLastVersion(dataFolder);

        String mapXml = this.controller.readMapFile(mapData);
        try {
            String metaXml = this.controller.readMapFile(mapMeta);
            if (metaXml != null) {
                MapMetaCodec.readSettings(parse(metaXml).getFirstChild());
            }
            if (mapXml != null && mapXml.trim().length() > 0) {
                MindMapCodec codec = (MindMapCodec) CodecRegistry.codecFor(MindMap.class.getSimpleName());
                codec.decode(parse(mapXml).getDocumentElement(), this.controller.getMindMap());
            } else if (intent.hasExtra(MindMapController.NEW_MAP_LABEL_KEY)) {
                // A new map starts with its central idea, named and pictured as it was created.
                this.newMap = true;
                String image = intent.getStringExtra(MindMapController.NEW_MAP_IMAGE_KEY);
                this.controller.runAction("insertCentralIdeaAction",
                        intent.getStringExtra(MindMapController.NEW_MAP_LABEL_KEY),
                        image == null ? null : dataFolder + File.separator + image);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Failed to read map " + mapData + ": " + e);
            // a map that could not be read is not saved over when the editor leaves
            this.readOnly = true;
        }
        // Opening the map is not an edit to undo.
        this.controller.getUndoManager().clearHistory();

        followFlag("undoAction", (Button) findViewById(ResourceIds.button9));
        followFlag("redoAction", (Button) findViewById(ResourceIds.button8));

        if (intent.getBooleanExtra(MindMapController.LOCK_MAP_KEY, false)) {
            DataManager manager = DataManager.getInstance(this);
            this.lockedFileId = manager.getCurrentShare() != null ? manager.getCurrentShare().getMapId()
                    : manager.getCurrentFile().getId();
            this.lockTimer = new Timer();
            // the lock is taken as the editor opens and renewed each period after that
            this.lockTimer.schedule(new FileLockTask(this, new FileLockClient(this), this.lockedFileId), 0, LOCK_PERIOD);
        }
    }

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private void followFlag(String actionKey, Button button) {
        Action action = this.controller.getAction(actionKey);
        if (action instanceof ListenableFlag) {
            ButtonEnabledListener listener = new ButtonEnabledListener(this, button);
            listener.onFlagChanged(action.isEnabled());
            ((ListenableFlag) action).addListener(listener);
        }
    }

    /**
     * The top bar's and the clip popup's buttons are tagged with the key of the action they run.
     */
    public void onActionClick(View view) {
        this.controller.runAction((String) view.getTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShowInsertMenuAction.insertMode && resultCode == RESULT_OK && data != null) {
            // a picture from the gallery is copied into the map's data folder
            FileDetails file = DataManager.getInstance(this).getCurrentFile();
            this.controller.runAction("insertImageAction", MapFileUtils.saveImageFromUri(this, file, data.getData()));
        } else if (requestCode == 8 && resultCode == 8 && data != null) {
            String path = data.getStringExtra("path");
            MapElement selection = this.controller.getScrollingView().getMapLayout().getSelection();
            if (selection instanceof Image && path.equals(((Image) selection).getImagePath())) {
                // the sketcher saved over the selected image: draw it again
                ((Image) selection).clearRenderCache();
                this.controller.getScrollingView().invalidate();
            } else {
                this.controller.runAction("insertImageAction", path);
            }
        } else if (requestCode == ImageChooser.pickImageRequest && resultCode == RESULT_OK && data != null) {
            // the insert menu's image chooser: its gallery picture becomes a floating idea, as its clip art does
            FileDetails file = DataManager.getInstance(this).getCurrentFile();
            ScrollingView view = this.controller.getScrollingView();
            this.controller.runAction("insertCentralIdeaAction", "", MapFileUtils.saveImageFromUri(this, file, data.getData()),
                    Integer.valueOf(view.getCenterX()), Integer.valueOf(view.getCenterY()));
        } else if (requestCode == ImageChooser.captureImageRequest && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().containsKey("data")) {
            // and so does its camera's photo, handed to the chooser's callback
            ((ShowInsertMenuAction) this.controller.getAction("showInsertMenuAction"))
                    .onDrawableSelected(new BitmapDrawable(getResources(), (Bitmap) data.getExtras().get("data")));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.readOnly) {
            this.controller.saveInBackground(true);
            FileDetails file = DataManager.getInstance(this).getCurrentFile();
            if (file != null && DataManager.getInstance(this).getCurrentShare() == null) {
                if (this.newMap || this.controller.getUndoManager().canUndo() || this.controller.getUndoManager().canRedo()) {
                    // sync uploads the map, and the next open keeps the edited copy
                    file.bumpVersion();
                    DataManager.getInstance(this).updateFile(file);
                }
                if (file.getThumbnailPath() != null) {
                    this.controller.runAction("exportToPNGAction", file.getThumbnailPath(), Float.valueOf(THUMBNAIL_SCALE));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (this.lockTimer != null) {
            this.lockTimer.cancel();
            new ReleaseLockTask(this).execute(this.lockedFileId);
        }
        super.onDestroy();
    }
}
