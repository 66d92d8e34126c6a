/*
 * Shows a preview when a template inside a local template pack is clicked. Children of remote
 * packs do nothing.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.ExpandableListView;

import com.callavo.imindmap.templates.Template;
import com.callavo.imindmap.templates.TemplateEntry;

final class TemplateChildClickListener implements ExpandableListView.OnChildClickListener {
	private TemplatesDialog owner;
	private ExpandableListView listView;
	
	TemplateChildClickListener(final TemplatesDialog owner, final ExpandableListView listView) {
		super();
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Object c = listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
		Object g = listView.getExpandableListAdapter().getGroup(groupPosition);
		// The group must be a TemplateEntry and the child a Template; any other pair is ignored.
		if(g instanceof TemplateEntry && c instanceof Template){
			TemplateEntry te = (TemplateEntry)g;
			Template t = (Template)c;
			
			if(!te.isRemote()){
				// The preview uses the group entry's pack and the owner's language code.
				TemplatesDialog.showTemplatePreview(this.owner, te.getPack(), t, this.owner.getLanguageCode());
			}
		}
		
		// Always true, so the click is consumed even when nothing is shown.
		return true;
	}
}
