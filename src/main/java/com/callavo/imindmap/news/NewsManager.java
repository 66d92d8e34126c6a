/*
 * Downloads a versions file, picks the news edition for a locale, shows that edition's page in a
 * WebView dialog, and keeps the last fetched edition on disk through Java serialization.
 * fetchEdition saves any match and falls back to the saved edition; isNewsAvailable compares saved
 * and fetched versions. Phone and tablet builds read different folders under one base URL, chosen
 * by package name. Version 0 marks the placeholder edition used when nothing can be read.
 */
package com.callavo.imindmap.news;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.resources.StringIds;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class NewsManager {

	Context context;
	/**
	 * Server root comes from the imindmap.server system property, with a default, and has a slash
	 * appended so that folder paths can follow.
	 */
	private static String BASE_URL = System.getProperty("imindmap.server", "https://news.cdn.example") + "/";
	private static String PHONE_NEWS_FILE =  "android_phone/latestnews_versions.xml";
	private static String TABLET_NEWS_FILE = "android_tablet/latestnews_versions.xml";
	private static String STORED_NEWS_FILE = "storedNews";
	
	public NewsManager(Context activity) {
		context = activity;
	}
	
	/**
	 * A saved version of 0 counts as news. Otherwise the saved locale is fetched again. If that
	 * download fails, fetchEdition returns the saved edition, the versions match, and the result
	 * is false. fetchEdition also saves a match to disk, so the next check sees the new version as
	 * the stored one.
	 */
	public boolean isNewsAvailable() {
		
		NewsEdition ne = loadStoredEdition();
		
		if (ne.getVersion() == 0) {
			return true;
		}
		
		NewsEdition fetchedEd = fetchEdition(ne.getLocale());	
		
		return (fetchedEd != null && fetchedEd.getVersion() !=  ne.getVersion());
	}
	
	public NewsEdition fetchEdition(final String requestedLocale) {
		
		try { 
			
			DefaultHttpClient httpClient = new DefaultHttpClient();

			String fileUrl = BASE_URL;
			if (isTablet()) {
				fileUrl = fileUrl + TABLET_NEWS_FILE;
			}else {
				fileUrl = fileUrl + PHONE_NEWS_FILE;
			}
			
			HttpGet getRequest = new HttpGet(fileUrl);
			
			HttpResponse httpResponse = httpClient.execute(getRequest);
			
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// keep the downloaded file from pulling in external entities
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					dbf.setExpandEntityReferences(false);
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(httpResponse.getEntity().getContent());

				doc.getDocumentElement().normalize();
				
				NodeList nList = doc.getElementsByTagName("edition");
				// The first edition element whose locale attribute equals the requested one wins.
				// A version attribute that is not an integer throws, lands in the outer catch, and
				// yields the saved edition.
				for (int temp = 0; temp < nList.getLength(); temp++) {

					Element nNode = (Element) nList.item(temp);
					String loc =  nNode.getAttribute("locale");
					if (requestedLocale.equals(loc)) {
						NewsEdition ne = new NewsEdition(loc, Integer.parseInt(nNode.getAttribute("version")), nNode.getAttribute("location"));
						
						// A failed save is only printed, and the fetched edition is still
						// returned.
						try {
							//write stored edition
							FileOutputStream fo = DataStore.openOutput(context, STORED_NEWS_FILE);
							ObjectOutputStream oos = new ObjectOutputStream(fo);
							
							oos.writeObject(ne);
							oos.flush();
							oos.close();
							fo.flush();
							fo.close();
						}catch (Exception e) {
							e.printStackTrace();
						}
						
						return ne;
						
					}
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached on a non-200 status, on no matching locale, or on any exception, including a
		// null requestedLocale.
		return loadStoredEdition();
		
	}
	public Dialog createDialog(final NewsEdition edition, final NewsListener listener) {
		
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(620, 580));
		
		WebView wv1 = new WebView(context);
		wv1.setBackgroundColor(Color.parseColor("#dedede"));
		wv1.clearCache(true);
		wv1.setWebViewClient(new NewsWebViewClient(this, listener)); 
		
		String newsBaseUrl = BASE_URL;
		if (isTablet()) {
			newsBaseUrl = newsBaseUrl + "android_tablet/";
			wv1.loadUrl(newsBaseUrl+edition.getLocation());
			wv1.setInitialScale(1);
		}else {
			newsBaseUrl = newsBaseUrl + "android_phone/";
			wv1.loadUrl(newsBaseUrl+edition.getLocation());
			WindowManager wm = (WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			int screenWidth = display.getWidth();  // deprecated
			// Scales the 620-pixel-wide page to the screen as a percentage. For example, a
			// 480-pixel screen gives 480/620 = 0.774, so the initial scale is 77.
			Double foo = Double.valueOf(screenWidth)/Double.valueOf(620);
			wv1.setInitialScale(Double.valueOf(foo*100).intValue());
		}

		ll.addView(wv1);
	
		Dialog dialog = new Dialog(context);
		
		if (isTablet()) {
			dialog.setTitle(context.getResources()
					.getString(StringIds.com_callavo_i18n_common_welcometab_latestnews));
  
			dialog.addContentView(ll, new ViewGroup.LayoutParams(630, 580));
			
			
		}else {
			dialog.setTitle(context.getResources()
					.getString(StringIds.com_callavo_i18n_common_welcometab_latestnews));
	
			dialog.setContentView(ll);
		}
		dialog.setCanceledOnTouchOutside(true);
		return dialog;	
	}
	
	/**
	 * Returns the serialized edition from the store. If the file is missing or unreadable, or
	 * holds another type, it returns an en_GB placeholder with version 0 and an empty location.
	 */
	private NewsEdition loadStoredEdition() {
		
		try {	
			//open stored edition

			FileInputStream fi = DataStore.openInput(context, STORED_NEWS_FILE);

			ObjectInputStream ois = new ObjectInputStream(fi);

			Object input = ois.readObject();


			if (input != null && input instanceof NewsEdition) {
				return (NewsEdition) input;
			}
			ois.close();

		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return new NewsEdition("en_GB", 0, "");
	}
	
	private boolean isTablet() {
		return context.getPackageName().equals(
				"com.callavo.imindmap.tablet");
		
	}
	
}
