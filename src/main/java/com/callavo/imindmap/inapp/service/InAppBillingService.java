package com.callavo.imindmap.inapp.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.callavo.imindmap.user.entitlements.EntitlementsPurchaseTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * In App Billing service
 * <br />
 * Implement the In App Billing Service for Google Play.
 * Bind to the Billing Service
 * <pre>Calling {code}bindBillingService(){code} will bind to the in-app billing service</pre>
 * Call {@link #purchase(String)} to initiate an In App Billing Purchase
 */
public class InAppBillingService extends Service implements ServiceConnection {
    
	/**
	 * Static, so every instance and every onStart call shares the one binding; it is null until
	 * onServiceConnected runs and again after a disconnect.
	 */
	private static IMarketBillingService billingService;
    
    public InAppBillingService(Context context){
    	super();
    	// A service built with new gets no context from the framework, so one must be attached
    	// before bindService or getPackageName can be used.
    	attachBaseContext(context);
    	bindBillingService();
    }

    public InAppBillingService() {
    	super();
    }
    
    /**
     * Fire off an intent to purchase an IAP item.
     * @param productId String
     */
    public final void purchase(final String productId){
    	Bundle request = createRequestBundle("REQUEST_PURCHASE");
    	request.putString("ITEM_ID", productId);
    	
    	try {
			// Throws a NullPointerException while the binding is still pending; the catch below
			// then logs it and no purchase intent is sent.
			Bundle response = billingService.sendBillingRequest(request);
			PendingIntent pendingIntent = (PendingIntent)response.getParcelable("PURCHASE_INTENT");
			pendingIntent.send();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Additional request bundle creation.
     * @param request String
     * @return Bundle
     */
    private Bundle createRequestBundle(final String request) {
    	Bundle bundle = new Bundle();
    	bundle.putString("BILLING_REQUEST", request);
    	// Version 1 of the market billing API; the request keys used in this class follow that
    	// version.
    	bundle.putInt("API_VERSION", 1);
    	bundle.putString("PACKAGE_NAME", getPackageName());
    	return bundle;
    }

    /**
     * On Start - Consume the intent from the Market service.
     */
    @Override
    public void onStart(final Intent intent, final int startId) {
    	// An intent that arrives before the binding is ready is not queued: it only starts the
    	// bind, and its action is dropped.
    	if (billingService == null) {
    		bindBillingService();
    	} else {
    		String action = intent.getAction();
    		if ("com.callavo.imindmap.CONFIRM_NOTIFICATION".equals(action)) {
    			try {		
    				String[] notifyIds = intent.getStringArrayExtra("notification_id");
    				Bundle request = createRequestBundle("CONFIRM_NOTIFICATIONS");
    				request.putStringArray("NOTIFY_IDS", notifyIds);
    				Bundle response = billingService.sendBillingRequest(request);
    				Log.d("imm", "confirmNotifications: +" + response);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		} else if ("com.callavo.imindmap.GET_PURCHASE_INFORMATION".equals(action)) {
    			try {
    				String notifyId = intent.getStringExtra("notification_id");
    				// The nonce is remembered here so that the later PURCHASE_STATE_CHANGED reply
    				// carrying it is accepted.
    				long nonce = NonceTracker.nextNonce();
    				Bundle request = createRequestBundle("GET_PURCHASE_INFORMATION");
    				request.putLong("NONCE", nonce);
    				request.putStringArray("NOTIFY_IDS", new String[] { notifyId });
    				Bundle response = billingService.sendBillingRequest(request);
    				Log.d("imm", "getPurchaseInformation: +" + response);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
    			try {
    				String signedData = intent
    						.getStringExtra("inapp_signed_data");
    				String signature = intent
    						.getStringExtra("inapp_signature");

    				// Read the nonce and the orders out of the signed response
    				JSONObject responseJSON = new JSONObject(signedData);
    				// The nonce is read from the signed data, not from an intent extra, so the
    				// reply must carry the nonce sent earlier.
    				long nonce = responseJSON.getLong("nonce");
    				JSONArray orders = responseJSON.getJSONArray("orders");
    				// Every order's notification id is collected, whether or not its nonce is
    				// known, so all of them get confirmed below.
    				String[] notifyIds = new String[orders.length()];
    				for (int i = 0; i < orders.length(); i++) {
    					JSONObject order = orders.getJSONObject(i);
    					int purchaseState = order.getInt("purchaseState");
    					notifyIds[i] = order.getString("notificationId");
    					// Orders are handled only for a nonce from nextNonce that has not been
    					// forgotten; for any other nonce they are still confirmed but nothing is
    					// granted.
    					if (NonceTracker.isKnown(nonce)) {
    						switch (purchaseState) {
    						// Only state 0 starts an entitlement task; other states are confirmed
    						// without further action.
    						case 0:
    							String productId = order.getString("productId");
    							
    							Context context = getBaseContext();
    							if (context != null){
	    							
	    							EntitlementsPurchaseTask task = new EntitlementsPurchaseTask(getBaseContext());
	    							task.execute(productId, encodeSignedData(signedData, signature), "googleplay");
    							}
    						}
    					}
    				}

    				// Forgotten once the whole reply has been handled, so a second delivery with
    				// the same nonce grants nothing.
    				NonceTracker.forget(nonce);
    				try {
    					// confirm that we have received the purchase information
    					Bundle request = createRequestBundle("CONFIRM_NOTIFICATIONS");
    					request.putStringArray("NOTIFY_IDS", notifyIds);
    					// Confirming tells the market the notifications were received; an
    					// exception thrown earlier while parsing skips this step.
    					Bundle response = billingService.sendBillingRequest(request);
    					Log.d("imm", "confirmNotifications: +" + response);
    				} catch (RemoteException e) {
    					e.printStackTrace();
    				}

    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }
    
    /**
     * Encode the billing response into <code>Base64</code> String to be passed
     * as arguments to the async task.
     * @param signedData String
     * @param signature String
     * @return String
     */
    private static String encodeSignedData(final String signedData, final String signature){
    	// Stays null if building the JSON fails, and the task then receives null in place of the
    	// encoded data.
    	String encodedData = null;
    	
    	try {
    		JSONObject jsonObject = new JSONObject();
    		jsonObject.put("data", signedData);
    		jsonObject.put("signature", signature);
    		String signData = jsonObject.toString();
    		// The data and signature are wrapped as one JSON object, e.g. {"data":...,
    		// "signature":...}, so a single Base64 string carries both; DEFAULT flags insert line
    		// breaks into long output.
    		encodedData = new String(Base64.encode(signData.getBytes(), Base64.DEFAULT));
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return encodedData;
    }
    
    /**
     * @param componentName ComponentName
     * @param iBinder IBinder
     */
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
    	billingService = IMarketBillingService.Stub.asInterface(iBinder);
        Log.d("imm", "Billing service connected...");
    }

    /**
     * @param componentName ComponentName
     */
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        Log.d("imm", "billing service disconnected.");
        billingService = null;
    }
    
    /**
     * @param intent Intent
     * @return IBinder
     */
	@Override
	public IBinder onBind(final Intent intent) {
		// Nothing binds to this service; it only receives intents through onStart.
		return null;
	}
    
    /**
     * Bind the application to the In App Billing Service with {@code BIND_AUTO_CREATE} flag.
     * @return boolean result.
     */
    private boolean bindBillingService() {
    	boolean result = false;
    	
        try {
        	Intent iapService = new Intent("com.android.vending.billing.MarketBillingService.BIND");
        	// Service intents must name their package since Android 5, or bindService throws.
        	iapService.setPackage("com.android.vending");
			// BIND_AUTO_CREATE starts the market service if needed; the interface becomes
			// available only later, in onServiceConnected.
			if(bindService(iapService, this, BIND_AUTO_CREATE)){
				result = true;
			}
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    	
    	return result;
    }
}
