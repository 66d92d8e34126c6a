/*
 * Saves the current map on a background thread in three stages, each run only if the one before it
 * succeeded. First the map is encoded to XML and the data file is overwritten; next that file is
 * copied to a .bak file; last the meta file is rewritten with the current settings. The
 * controller's saving flag turns away a second run while one is in progress. Encoding or writing
 * failures show an error dialog on the UI thread, and dismissing it finishes the activity; backup
 * and meta failures are only logged.
 */
package com.callavo.imindmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.codec.CodecRegistry;
import com.callavo.imindmap.codec.MapMetaCodec;
import com.callavo.imindmap.codec.MindMapCodec;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MindMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class SaveMapTask implements Runnable {

    /**
     * When true, a successful data write also deletes unreferenced files from the image folder.
     */
    private boolean clearImages;
    private MindMapController controller;

    SaveMapTask(MindMapController controller, boolean clearImages) {
        this.controller = controller;
        this.clearImages = clearImages;
    }

    @Override
    public final void run() {
        // A save already in progress makes this run a no-op; the flag is cleared at the end of the
        // run whether or not the stages succeeded.
        if (!controller.saving) {
            controller.saving = true;

            // The codec is looked up by the map class's simple name.
            MindMapCodec codec = (MindMapCodec)CodecRegistry.codecFor(MindMap.class.getSimpleName());
            boolean success = writeData(codec);

            if (success) {
                // The backup copies the file just written, so the .bak file matches the new save.
                success = backupDataFile(success);
            }

            if (success) {
                new MapMetaCodec("MapMeta");
                // The meta file is read back, its first node receives the current settings, and
                // the document is serialised again without an XML declaration.
                String mapXML = controller.readMapFile(CodecRegistry.getLastImagePath());
                try {
                    // A null result from a failed read throws on getBytes and ends in the catch
                    // below.
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(mapXML.getBytes("utf-8"))));

                    Node node = doc.getFirstChild();
                    MapMetaCodec.writeSettings(node);

                    Transformer xformer = TransformerFactory.newInstance().newTransformer();
                    xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                    xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                    StreamResult output = new StreamResult(new StringWriter());
                    Source input = new DOMSource(doc);
                    xformer.transform(input, output);
                    // The meta file is overwritten only when it already exists; otherwise the
                    // serialised XML is not kept.
                    if (CodecRegistry.getLastImagePath() != null &&
                                new File(CodecRegistry.getLastImagePath()).exists())
                    {
                        FileWriter writer = new FileWriter(CodecRegistry.getLastImagePath());
                        writer.write(output.getWriter().toString());
                        writer.close();
                    }
                    Log.d(this.getClass().getName(), "Output meta file written " + CodecRegistry.getLastImagePath());
                } catch (Exception e) {
                    // A meta failure leaves the data file and the backup as written.
                    Log.e(this.getClass().getName(), "Error encoding meta " + e);
                    e.printStackTrace();
                    //Should we alert the user? Their data file has already been written ok
                }
            }

            controller.saving = false;
        }
    }

    /**
     * Copies the data file to the same path plus .bak in 1024-byte chunks. It returns the given
     * flag, set to false if the copy throws. A missing data file is not an error: nothing is
     * copied and the flag is returned unchanged.
     */
    private boolean backupDataFile(boolean success) {
        try {
            if (CodecRegistry.getLastFileName() != null &&
                    new File(CodecRegistry.getLastFileName()).exists())
            {
                InputStream in = new FileInputStream(CodecRegistry.getLastFileName());

                //Open the output file
                OutputStream out = new FileOutputStream(CodecRegistry.getLastFileName() + ".bak");

                //Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            }
            Log.d(this.getClass().getName(), "Output backup file written " + CodecRegistry.getLastFileName() + ".bak");
        } catch (Exception e) {
            success = false;
            Log.e(this.getClass().getName(), "Error creating backup file " + e);
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Encodes into a new DOM document, then serialises it and overwrites the data file; either
     * step throwing makes the result false.
     */
    private boolean writeData(MindMapCodec codec) {
        boolean success;
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
            doc = (Document) codec.encode(controller.getMindMap(), doc);
            success = true;
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "Error encoding data " + e);
            e.printStackTrace();
            // Shows an error dialog on the UI thread and writes nothing, so the data file keeps
            // its last good copy.
            success = false;
            Context context = controller.scrollingView.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("iMindMap failed to auto-save your data.");
                builder.setMessage("Please re-open the file and we will attempt to restore your data.");
                builder.setPositiveButton("Report", new ReportErrorListener(controller, context, e));
                builder.setNeutralButton("OK", new NoOpClickListener(controller));
                // This runs on a background thread, so showing the dialog is posted to the UI
                // thread.
                activity.runOnUiThread(new ShowDialogTask(controller, builder, activity));
            }
            return false;
        }

        try {
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StreamResult output = new StreamResult(new StringWriter());
            Source input = new DOMSource(doc);
            xformer.transform(input, output);
            // The data file is overwritten only if it already exists, so a save never creates it.
            if (CodecRegistry.getLastFileName() != null && new File(CodecRegistry.getLastFileName()).exists()) {
                FileWriter writer = new FileWriter(CodecRegistry.getLastFileName());
                writer.write(output.getWriter().toString());
                writer.close();
            }
            Log.d(this.getClass().getName(), "Output data file written " + CodecRegistry.getLastFileName());
        } catch (Throwable e) {
            Log.e(this.getClass().getName(), "Error writing data to file " + e);
            e.printStackTrace();
            success = false;
            Context context = controller.scrollingView.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("iMindMap failed to auto-save your data.");
                builder.setMessage("Please re-open the file and we will attempt to restore your data.");
                builder.setPositiveButton("Report", new ReportErrorListener(controller, context, e));
                builder.setNeutralButton("OK", new NoOpClickListener(controller));
                activity.runOnUiThread(new ShowDialogTask(controller, builder, activity));
            }
        }

        if (success) {
            // Images are pruned only when neither step threw, so a failed save leaves every image
            // file in place.
            deleteUnusedImages(clearImages);
        }

        return success;
    }

    /**
     * Collects the last path segment of the image path on each free image, each idea and each
     * image on an idea's branches. It then deletes each file in the image folder whose name is not
     * among them. Names are compared exactly and case-sensitively.
     */
    private void deleteUnusedImages(boolean clearImages) {
        if (clearImages) {
            try {
                List<String> imageIds = new ArrayList<String>();
                for (Image image : controller.getMindMap().getImages()) {
                    String fileName = image.getImagePath();
                    if (fileName != null) {
                        // Splitting on the separator keeps the final segment: a/b/pic.png gives
                        // pic.png.
                        String[] parts = fileName.split(File.separator);
                        // A path made only of separators splits into an empty array and is
                        // skipped.
                        if (parts.length > 0) {
                            imageIds.add(parts[parts.length-1]);
                        }
                    }
                }

                for (FloatingIdea idea: controller.getMindMap().getIdeas()) {
                    String fileName = idea.getImagePath();
                    if (fileName != null) {
                        String[] parts = fileName.split(File.separator);
                        if (parts.length > 0) {
                            imageIds.add(parts[parts.length-1]);
                        }
                    }

                    for (Branch branch: (List<Branch>) controller.getMindMap().getIdeaBranches(idea)) {
                        for (Image image: branch.getImages()) {
                            fileName = image.getImagePath();
                            if (fileName != null) {
                                String[] parts = fileName.split(File.separator);
                                if (parts.length > 0) {
                                    imageIds.add(parts[parts.length - 1]);
                                }
                            }
                        }
                    }
                }

                // The folder is the path CodecRegistry reports as its last version; a failed
                // delete is ignored and the loop goes on.
                File dataFolder = new File(CodecRegistry.getLastVersion());
                File[] files = dataFolder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File imageFile = files[i];
                    if (!imageIds.contains(imageFile.getName())) {
                        imageFile.delete();
                    }
                }
            } catch (Exception e) {
                // Any exception stops the pruning where it is and is only logged; the save still
                // counts as successful.
                Log.e(this.getClass().getName(), "Error clearing old image data " + e);
            }
        }
    }
}
