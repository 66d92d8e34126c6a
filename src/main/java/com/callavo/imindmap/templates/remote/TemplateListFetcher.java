/*
 * Downloads the template-pack index over HTTP and turns its XML into a TemplateList of
 * RemoteTemplate objects, each holding TemplateLocale entries with their map overview image names.
 * It also decides whether a pack is owned, either from a fixed list of free pack ids or from the
 * cached non-consumable entitlements. The index URL is the "imindmap.server" system property (or
 * its default host), then the template base path resource, then the index path resource. A fetch
 * never returns a partial list: it yields either the full parsed list or null.
 */
package com.callavo.imindmap.templates.remote;

import android.content.Context;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.remote.model.RemoteTemplate;
import com.callavo.imindmap.templates.remote.model.TemplateList;
import com.callavo.imindmap.templates.remote.model.TemplateLocale;
import com.callavo.imindmap.user.entitlements.EntitlementsCache;
import com.callavo.imindmap.user.entitlements.data.NonConsumable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class TemplateListFetcher {
	// A list of the ids of free template packs
	private final List freeTemplateIds = Arrays.asList(new String[]{"templatepack_tb_gettingstarted"});
	/**
	 * Used for string resources when building the URL and for loading the entitlements cache.
	 */
	private Context context;

	public TemplateListFetcher(Context context) {
		this.context = context;
	}
	
	/**
	 * Compares with exact, case-sensitive equals: "templatepack_tb_gettingstarted" is owned
	 * without touching the cache, and any other id must match the product id of some cached
	 * non-consumable.
	 */
	public final boolean isOwned(String templateId) {
		// Has to be part of the free template list or part of the users iMindMap purchases.
		if (this.freeTemplateIds.contains(templateId)) { return true; }
		
		// The entitlements are read from the cache on every call, so a purchase recorded there
		// counts at once.
		ArrayList consumables = EntitlementsCache.getEntitlements(context).getNonConsumables();
    	for (int i = 0; i < consumables.size(); i++) {
    		NonConsumable entitlement = (NonConsumable)consumables.get(i);
    		if (entitlement.getProductId().equals(templateId)) {
    			return true;
    		}
    	}
    	
    	return false;
	}
	
	/**
	 * Returns null for any status other than 200 and for any exception, such as a network failure,
	 * malformed XML or a non-numeric size, because all of them are caught below.
	 */
	public final TemplateList fetchTemplateList() {
		TemplateList outList = null;
		
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// The system property replaces only the host part, and the index path is appended
			// after the base path when the request is built.
			String baseUrl = System.getProperty("imindmap.server", "https://templates.cdn.example") + this.context.getResources().getString(StringIds.templatebaseurl);
			String indexUrl = this.context.getResources().getString(StringIds.templatelistindexurl);
			
			HttpGet getRequest = new HttpGet(baseUrl + indexUrl);
			HttpResponse response = client.execute(getRequest);
			
			if(response.getStatusLine().getStatusCode() == 200){
				// Create an XML doc of the response body
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(response.getEntity().getContent());

				doc.getDocumentElement().normalize();
				
				// Matches templatepack elements anywhere in the document, in document order, which
				// sets the order of the packs in the list.
				NodeList templatePackNodes = doc.getElementsByTagName("templatepack");
				ArrayList remoteTemplates = new ArrayList();
				
				for (int tpN = 0; tpN < templatePackNodes.getLength(); tpN++) {
					Element packElement = (Element)templatePackNodes.item(tpN);
					
					// Get the attributes
					int currentVersion = Integer.parseInt(packElement.getAttribute("currentVersion"));
					int packageSize = Integer.parseInt(packElement.getAttribute("size"));
					String storeId = packElement.getAttribute("storeid");
					String path = packElement.getAttribute("path");
					String md5Hash = packElement.getAttribute("md5Hash");
					String sha1Hash = packElement.getAttribute("sha1Hash");
					String tbStoreId = packElement.getAttribute("tbstoreid");
							
					// Now get the langauge attributes too
					NodeList templatePackLocales = packElement.getElementsByTagName("templatepacklocale");
					ArrayList locales = new ArrayList();
					
					for (int lN = 0; lN < templatePackLocales.getLength(); lN++) {
						Element localeElement = (Element)templatePackLocales.item(lN);
						
						// Get the attributes
						String locale = localeElement.getAttribute("locale");
						String localeName = localeElement.getAttribute("localename");
						String name = localeElement.getAttribute("name");
						String tags = localeElement.getAttribute("tags"); 
						String previewImage = localeElement.getAttribute("previewimage");
						
						// Now the list of map overview names for the locale
						NodeList mapOverviewElements = localeElement.getElementsByTagName("templatemapoverview");
						ArrayList mapOverviews = new ArrayList();
						
						for (int oN = 0; oN < mapOverviewElements.getLength(); oN++) {
							Element overviewElement = (Element)mapOverviewElements.item(oN);
							String imageName = overviewElement.getAttribute("name");
							if (imageName != null) { mapOverviews.add(imageName); }
						}
						
						locales.add(new TemplateLocale(locale, localeName, name, tags, previewImage, mapOverviews));
					}
					
					// The tbstoreid value is passed as the last constructor argument, after the
					// locales, not next to storeId.
					remoteTemplates.add(new RemoteTemplate(currentVersion, packageSize, storeId, path, md5Hash, sha1Hash, locales, tbStoreId));
				}
			
				// The list is built only after every pack has parsed, so one bad pack leaves
				// outList null.
				outList = new TemplateList(remoteTemplates);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return outList;
	}
}
