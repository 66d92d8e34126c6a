package com.callavo.imindmap.news;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsWebViewClient extends WebViewClient {
	private NewsManager manager;
	private NewsListener listener;
	NewsWebViewClient(NewsManager activity, NewsListener listener2) {
		manager = activity;
		listener = listener2;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
    	
    	// Both template URLs call onTemplatesOpen.
    	if (url.equals("imindmap://templates_list")) {
    		listener.onTemplatesOpen();
    	}else if (url.equals("imindmap://templates_open")){
    		listener.onTemplatesOpen();
    	}else if (url.equals("imindmap://help_open")) {
    		listener.onHelpOpen();
    	}else if (url.equals("imindmap://settings_freedom")) {
    		listener.onFreedomSettings();
    	}else if (url.equals("imindmap://settings_thinkbuzancloud")) {
    		listener.onCloudSettings();
    	}else if (url.equals("imindmap://settings_feedback")) {
    		listener.onFeedback();
    	}else {
	        Intent intent = new Intent(Intent.ACTION_VIEW,
	                 Uri.parse(url));
	        manager.context.startActivity(intent);
    	}
    	// Returning true for every URL means this WebView never loads a clicked link itself; each
    	// one goes to the listener or the intent.
    	return true;
    }
}
