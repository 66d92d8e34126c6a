/*
 * Sends a crash report from a background thread, started by CrashReporter. It joins the
 * throwable's stack frames into text and reads the app's package name and version name. It then
 * posts all three as a UTF-8 form to a crash endpoint. Any exception along the way is swallowed,
 * so a failed report never escapes run.
 */
package com.callavo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @see CrashReporter
 *
 */
final class CrashReportTask implements Runnable{
	private Throwable throwable;
	private Context context;
	
	CrashReportTask(Throwable throwable, Context context){
		this.throwable = throwable;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {

			String stack = "";

			StackTraceElement[] trace =	throwable.getStackTrace();

			// Each frame's text is followed by " \n". Only this throwable's own frames are
			// included, not those of its cause.
			for(int i =0;i<trace.length;i++){			
				stack+=(trace[i]+" \n");
			}

			// get current application package info
			PackageManager manager = context.getPackageManager();
			// Flags 0 requests no extra package details; a lookup failure is caught below like any
			// other error.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); 

			String version = info.versionName;
			String packageName = info.packageName; 

			// create a new post to send the stack trace to server
			HttpClient httpclient = new DefaultHttpClient();
			// The base URL comes from the system property when it is set, otherwise from the
			// default, and "/crash" is appended.
			HttpPost httppost = new HttpPost(System.getProperty("imindmap.server", "http://crash-reports.example") + "/crash");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("package_name", packageName));
			nameValuePairs.add(new BasicNameValuePair("package_version", version));
			nameValuePairs.add(new BasicNameValuePair("stacktrace", stack));
			// The form is encoded as UTF-8 so that non-ASCII text in the stack survives.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpclient.execute(httppost);
		} catch (Exception e) {
			// pass quietly ..

		}
	}

}
