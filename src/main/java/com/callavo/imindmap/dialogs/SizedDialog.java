package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.maps.MapPreferences;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.property.NotesProperty;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

/** The fixed size dialog to show notes and links */
public final class SizedDialog extends Dialog {

    /** The hyperlinks associated with the selected map element. */
    ArrayList links;

    /** The object to handle the notes associated with the selected branch. */
    EditText notesEditor;

    /** The primary entry point for all actions applied to the mind map. */
    private MindMapController mapController;

    /**
     * Constructor to create multiple attachements (Notes & Links) in a fixed sized dialog.
     * 
     * @param context The context this dialog is being created within.
     * @param width The width to size the new dialog.
     * @param height The height to size the new dialog.
     * @param mapController The primary entry point for all actions applied to the mind map.
     */
    public SizedDialog(Context context, int width, int height, MindMapController mapController) {
        super(context);
        this.mapController = mapController;
        // Links are gathered before the views are built because the links list adapter is created
        // from them.
        this.links = collectLinks();
        setCanceledOnTouchOutside(true);
        setTitle(context.getResources()
                .getString(StringIds.com_callavo_i18n_mobile_attachments_title));

        // Initialise tab widget
        setContentView(LayoutIds.attachmentstabbedlayout);
        final TabHost host = (TabHost) findViewById(ResourceIds.TabHostAttachments);
        // setup() must run before tabs are added, since this TabHost is found by id rather than
        // hosted by a TabActivity.
        host.setup();
        host.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // set up notes tab
        TabHost.TabSpec tab1 = host.newTabSpec("tab1");
        tab1.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_notes));
        tab1.setContent(ResourceIds.linearLayoutDialogViewNotes);
        host.addTab(tab1);

        //  set up links tab
        TabHost.TabSpec tab2 = host.newTabSpec("tab2");
        tab2.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_links));
        tab2.setContent(ResourceIds.LinearLayoutDialogLinks);
        host.addTab(tab2);

        // set height of tab widgets
        host.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
        host.getTabWidget().getChildAt(1).getLayoutParams().height = 50;

        // set initially selected tab
        host.setCurrentTab(MapPreferences.getAttachmentsSelected(context));

        // set OnTabChangedListener
        host.setOnTabChangedListener(new TabChangedListener(this, context, host));

        // Set up the notes tab
        notesEditor = (EditText) findViewById(ResourceIds.editTextNotes);

        // A map element must be selected when the dialog is built; its notes property, when
        // present, is a NotesProperty holding HTML text.
        Object property =
                mapController.getScrollingView().getMapLayout().getSelection().getStyle()
                        .getProperty("com.callavo.gaia.cell.notes");
        // With no notes property the editor starts empty.
        notesEditor.setText(property != null ? Html.fromHtml(((NotesProperty) property).getText())
                : Html.fromHtml(""));

        ((Button) this.findViewById(ResourceIds.buttonClearNotes))
                .setOnClickListener(new OwnerRefreshClickListener(SizedDialog.this));

        // Set up the links tab
        final ListView linksList = (ListView) findViewById(ResourceIds.ListViewLinks);

        linksList.setAdapter(new ArrayAdapter<String>(context, LayoutIds.linkslistrow, linkTitles(links)));

        linksList.setOnItemClickListener(new OpenLinkClickListener(this, context));

        linksList.setOnItemLongClickListener(new LinkLongClickListener(this, context, mapController,
                linksList));

        ((Button) this.findViewById(ResourceIds.buttonNewLink))
                .setOnClickListener(new InsertLinkClickListener(this, context, mapController,
                        linksList));

        ((Button) this.findViewById(ResourceIds.buttonDeleteAllLinks))
                .setOnClickListener(new SyncClickListener(this, context, mapController, linksList));
    }

    /**
     * Gathers the hyperlinks of the currently selected map element.
     * 
     * @return The current selected map element's links.
     */
    private ArrayList collectLinks() {
        // Returns an empty list when the element has no hyperlinks property; list entries that are
        // not Hyperlink objects are skipped.
        ArrayList<Hyperlink> links = new ArrayList<Hyperlink>();
        // Get the properties of the selected map element
        CellProperties prop =
                mapController.getScrollingView().getMapLayout().getSelection().getStyle();
        // OK, there are links
        if (prop.hasProperty("com.callavo.gaia.cell.hyperlinks")) {
            List hyperlinks =
                    (List) prop.getProperty("com.callavo.gaia.cell.hyperlinks");
            for (int i = 0; i < hyperlinks.size(); i++) {
                if (hyperlinks.get(i) instanceof Hyperlink) {
                    links.add((Hyperlink) hyperlinks.get(i));
                }
            }
        }
        return links;
    }

    /**
     * Collects the link text of each hyperlink for display in the list view.
     * 
     * @param links The hyperlinks to take the text from.
     * @return ArrayList containing the link text of each hyperlink.
     */
    private static ArrayList linkTitles(List links) {
        // Change the List of hyperlinks into a format useable by the ListView
        ArrayList<String> sLinks = new ArrayList<String>();
        // Every element is cast to Hyperlink; the lists passed in come from collectLinks, which
        // holds only Hyperlinks.
        for (int i = 0; i < links.size(); i++) {
            sLinks.add(((Hyperlink) links.get(i)).getLink());
        }
        return sLinks;
    }

    /**
     * Refresh the links displayed in the dialog. This keeps the dialog but just changes the links
     * to match the current associated links to the selected map element.
     * <p>
     * It does this by getting the latest links from the selected map element then setting the list
     * viewed by the dialogue view to have the same links set as above.
     * 
     * @param context The current context objects information is stored within.
     * @param linksList The list containing the linked items to the selected map element.
     */
    final void refreshLinks(Context context, ListView linksList) {
        // Replaces the links field and the adapter together so row i always shows links.get(i).
        links = collectLinks();
        linksList.setAdapter(new ArrayAdapter<String>(context, LayoutIds.linkslistrow, linkTitles(links)));
    }

    /**
     * Empties the notes; they are saved when the dialog is dismissed.
     */
    final void clearNotes() {
        notesEditor.setText("");
    }

    /**
     * Removes every link of the selected element, then lists what is left.
     */
    final void deleteAllLinks(Context context, MindMapController controller, ListView linksList) {
        controller.runAction("removeAllLinksAction");
        refreshLinks(context, linksList);
    }

    @Override
    public final void dismiss() {
        // Notes are saved on every dismissal, including a cancel or a touch outside the dialog,
        // since cancelling also dismisses.
        super.dismiss();
        MapElement selected = mapController.getScrollingView().getMapLayout().getSelection();
        if (selected != null) {
            // Only branches and floating ideas have their notes written; for other selections the
            // notes are left unchanged.
            if (selected instanceof Branch || selected instanceof FloatingIdea) {
                Editable text = this.notesEditor.getText();
                // Whitespace-only text counts as empty and removes the note; other text is stored
                // as HTML via Html.toHtml, the reverse of the fromHtml used when loading.
                if (text != null && !text.toString().trim().equals("")) {
                    mapController.runAction("insertNoteAction", Html.toHtml(text));
                } else {
                    mapController.runAction("removeNoteAction");
                }
            }
        }
    }
}
