/*
 * Feeds the help dialog's expandable list from a list of help menus: each group is one HelpMenu,
 * and its children are the entries of that menu's getItems() list. Every count and lookup indexes
 * groups first and then that inner list. getChildView and getGroupView each build a new row from
 * the owner's context and fill its single text view with a title; items of any other type yield
 * null. Every id is zero and ids are declared unstable.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.help.HelpMenu;
import com.callavo.imindmap.help.HelpMenuItem;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.ArrayList;

/**
 * An expandable list adapter to populate the help dialog.
 */
public final class HelpListAdapter extends BaseExpandableListAdapter {

    /** The collection of HelpMenu's. */
    private ArrayList groups;

    /** The dialog that this adapter supports. */
    private HelpDialog owner;

    /**
     * Creates a new adapter for the help dialog's expandable list view.
     * 
     * @param owner The dialog the adapter is attached to.
     * @param groups The list of groups to show.
     */
    public HelpListAdapter(HelpDialog owner, ArrayList groups) {
        super();
        this.owner = owner;
        // The list is held by reference, not copied, so later changes to it show up on the next
        // count or view request.
        this.groups = groups;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Every element of groups must be a HelpMenu. childPosition indexes that menu's item list,
        // so (1, 2) gives the third item of the second menu.
        return ((HelpMenu) groups.get(groupPosition)).getItems().get(childPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public final long getChildId(int arg0, int arg1) {
        // All children share id 0; hasStableIds returning false goes with this.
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
        if (item != null && item instanceof HelpMenuItem) {
            HelpMenuItem menuItem = (HelpMenuItem) item;
            // A new row is inflated on every call and convertView is not reused, so each child row
            // is built from scratch.
            LayoutInflater inflater =
                    (LayoutInflater) owner.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root gives a detached row for the list to attach.
            LinearLayout layout =
                    (LinearLayout) inflater.inflate(LayoutIds.templatesdialogchildview, null);
            final TextView list = (TextView) layout.findViewById(ResourceIds.textViewChildName);
            list.setText(menuItem.getTitle());
            return layout;
        }
        // Only HelpMenuItem children get a row; any other child object yields null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        // Must agree with getChild: valid child positions run from 0 to this size minus one.
        return ((HelpMenu) groups.get(groupPosition)).getItems().size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public final int getGroupCount() {
        return groups.size();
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
        // Groups that are not HelpMenu instances get no row.
        if (item != null && item instanceof HelpMenu) {
            HelpMenu menuItem = (HelpMenu) item;
            LayoutInflater inflater =
                    (LayoutInflater) owner.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Group rows use the group-row template and its group name text view, which the
            // templates dialog also uses.
            LinearLayout layout =
                    (LinearLayout) inflater.inflate(LayoutIds.templatesdialoggroupview, null);
            final TextView list = (TextView) layout.findViewById(ResourceIds.textViewGroupName);
            list.setText(menuItem.getTitle());

            return layout;
        }
        return null;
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
        // Every child is selectable, so taps on help items reach the list's child click handling.
        return true;
    }

}
