package com.callavo.imindmap.templates.remote.model;

import java.util.ArrayList;

public final class TemplateList {
	/** 
	 * This object represents the template packs listed by the server.
	 **/
	
	private ArrayList templatePacks;
	
	/**
	 * Keeps the caller's list itself, and getTemplatePacks returns that same instance, so later
	 * changes show through.
	 */
	public TemplateList(ArrayList templatePacks) {
		this.templatePacks = templatePacks;
	}
	
	public final ArrayList getTemplatePacks() {
		return this.templatePacks;
	}
}
