/*
 * Feeds the template dialog's expandable list with one group per template entry, showing each
 * entry through the locale whose key equals localeKey. A local entry's group row shows that
 * locale's title with the lock icon hidden, and its children are that locale's templates, listed
 * by name. A remote entry shows its matching remote title with the lock icon visible and never has
 * children. getChild and getChildrenCount run the same locale scan, so they agree: no matching
 * locale means a count of zero and a null child. Rows reuse convertView when one is given, so each
 * view method resets every field it shows.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.templates.Template;
import com.callavo.imindmap.templates.TemplateEntry;
import com.callavo.imindmap.templates.TemplatePack;
import com.callavo.imindmap.templates.TemplatePackLocale;
import com.callavo.imindmap.templates.remote.model.RemoteTemplate;
import com.callavo.imindmap.templates.remote.model.TemplateLocale;

import java.util.ArrayList;

/**
 * An expandable list adapter to populate our custom list view within the Template dialog.
 */
public final class TemplatesAdapter extends BaseExpandableListAdapter {

    /** The local representation of the pack entries. */
    private ArrayList packs;

    /** The dialog that this adapter supports. */
    private TemplatesDialog owner;

    /** 
     * The current locale wanted to be displayed.
     */
    private String localeKey;
    
    /**
     * Creates a new adapter for the template dialog's expandable list view.
     * 
     * @param owner The dialog the adapter is attached to.
     * @param packs The list of packs to show.
     * @param locale The locale to display.
     */
    public TemplatesAdapter(TemplatesDialog owner, ArrayList packs, String locale) {
        super();
        this.owner = owner;
        this.packs = packs;
        // Compared with equals against each locale's key; only an exact match shows a title or
        // templates, so a key that matches no locale leaves every group blank and childless.
        this.localeKey = locale;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Each element of packs must be a TemplateEntry for this cast to succeed.
        TemplateEntry entry = ((TemplateEntry) packs.get(groupPosition));
        if (!entry.isRemote()) {
            TemplatePack pack = entry.getPack();
            TemplatePackLocale templateLocale = null;
            // The first locale whose key equals localeKey wins. For example, with locales en and
            // de and localeKey de, the children come from the de templates.
            for (int i = 0; i < pack.getLocales().size(); i++) {
                if (((TemplatePackLocale) pack.getLocales().get(i)).getLocale().equals(localeKey)) {
                    templateLocale = (TemplatePackLocale) pack.getLocales().get(i);
                    break;
                }
            }
            if (templateLocale != null) {
                return templateLocale.getTemplates().get(childPosition);
            }
        }
        // Remote entries and packs lacking the locale give null, matching the zero count that
        // getChildrenCount reports for them.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public final long getChildId(int arg0, int arg1) {
        // Child and group ids are all zero and hasStableIds is false, so ids carry no identity.
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        if (item != null && item instanceof Template) {
            Template template = (Template) item;

            View layout;
            // A recycled row is reused as is; only the name text is rewritten, and that is all
            // this row shows.
            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) owner.getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflater.inflate(LayoutIds.templatesdialogchildview, null);
            } else {
                layout = convertView;
            }
            final TextView list = (TextView) layout.findViewById(ResourceIds.textViewChildName);
            list.setText(template.getName());
            return layout;
        }
        // Children that are not Template instances get no row.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        // Repeats getChild's locale scan so the count equals the size of the list getChild
        // indexes. For example, a local pack whose matching locale holds 4 templates reports 4.
        TemplateEntry entry = ((TemplateEntry) packs.get(groupPosition));
        if (!entry.isRemote()) {
            TemplatePack pack = ((TemplateEntry) packs.get(groupPosition)).getPack();
            for (int i = 0; i < pack.getLocales().size(); i++) {
                TemplatePackLocale templateLocale = (TemplatePackLocale) pack.getLocales().get(i);
                if (templateLocale.getLocale().equals(localeKey)) {
                    return templateLocale.getTemplates().size();
                }
            }
        }
        // remote templates show no children
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the TemplateEntry itself; getGroupView checks its type before using it.
        return packs.get(groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public final int getGroupCount() {
        // One group per entry; remote and local entries both count.
        return packs.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public final long getGroupId(int arg0) {
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        Object item = getGroup(groupPosition);
        if (item != null && item instanceof TemplateEntry) {
            TemplateEntry templateEntry = (TemplateEntry) item;
            View layout;
            // Local and remote entries keep their locales in different types, so each branch runs
            // its own scan.
            if (!templateEntry.isRemote()) {
                TemplatePack template = templateEntry.getPack();
                TemplatePackLocale foundLocale = null;
                for (int i = 0; i < template.getLocales().size(); i++) {
                    TemplatePackLocale locale = (TemplatePackLocale) template.getLocales().get(i);
                    if (locale.getLocale().equals(localeKey)) {
                        foundLocale = locale;

                        // Reuse the recycled group row when one is given, otherwise inflate the
                        // group template. The same row type serves local, remote and blank groups,
                        // so any of them may arrive here.
                        if (convertView == null) {
                            LayoutInflater inflater =
                                    (LayoutInflater) owner.getContext().getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            layout =
                                    (LinearLayout) inflater.inflate(
                                            LayoutIds.templatesdialoggroupview, null);
                        } else {
                            layout = convertView;
                        }
                        final TextView list = (TextView) layout.findViewById(ResourceIds.textViewGroupName);
                        // The lock icon is hidden next because a recycled row may come from a
                        // remote group that showed it.
                        list.setText(foundLocale.getTitle());
                        ((ImageView) layout.findViewById(ResourceIds.imageViewGroupLocked)).setVisibility(View.GONE);

                        return layout;
                    }
                }
            } else {
                // Remote entries have no children, so only their group row is built here.
                RemoteTemplate remoteTemplate = templateEntry.getRemoteTemplate();
                for (int i = 0; i < remoteTemplate.getLocales().size(); i++) {
                    TemplateLocale remoteLocale = (TemplateLocale) remoteTemplate.getLocales().get(i);
                    if (remoteLocale.getLocale().equals(localeKey)) {
                        if (convertView == null) {
                            LayoutInflater inflater =
                                    (LayoutInflater) owner.getContext().getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            layout =
                                    (LinearLayout) inflater.inflate(
                                            LayoutIds.templatesdialoggroupview, null);
                        } else {
                            layout = convertView;
                        }
                        // set the label of the remote pack
                        final TextView list = (TextView) layout.findViewById(ResourceIds.textViewGroupName);
                        list.setText(remoteLocale.getTitle());
                        
                        // show the locked icon
                        ((ImageView) layout.findViewById(ResourceIds.imageViewGroupLocked)).setVisibility(View.VISIBLE);
                       
                        // Remote rows leave the lock shown; the local and blank paths set it back
                        // to gone, so a reused row never keeps it by mistake.
                        return layout;
                    }
                }
            }
        }
        // A blank row when the item is not a TemplateEntry or none of its locales equals localeKey.
        View layout = convertView;
        // The fallback still returns a real row, reused if one is given and inflated otherwise.
        if (layout == null) {
            LayoutInflater inflater =
                    (LayoutInflater) owner.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(LayoutIds.templatesdialoggroupview, null);
        }
        ((TextView) layout.findViewById(ResourceIds.textViewGroupName)).setText("");
        ((ImageView) layout.findViewById(ResourceIds.imageViewGroupLocked)).setVisibility(View.GONE);
        // Clearing the text and hiding the lock wipe whatever a recycled row last showed, such as
        // a remote pack's title and lock.
        return layout;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public final boolean isChildSelectable(int arg0, int arg1) {
        // Template rows are selectable, so taps on them reach the list's child click handling.
        return true;
    }
}
