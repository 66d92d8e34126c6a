package com.callavo.imindmap.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * Makes the HTTP clients that talk to the sign-in and sync servers: plain http, and https through
 * DefaultTrustSocketFactory.
 */
public final class HttpClientFactory {

	public static HttpClient createClient() {
		// Each call builds its own registry and connection manager, so clients made here share no
		// pooled connections.
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new DefaultTrustSocketFactory(), 443));
		// The thread-safe manager lets one client serve requests from several threads at once; no
		// parameters are passed in.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(registry), null);
	}
}
