package com.callavo.imindmap.application;

import android.content.Context;
import android.provider.Settings;

import com.android.sketcher.SketcherApplication;

import java.util.Random;

public class ImmApplication extends SketcherApplication
{
    public static String PREFS_NAME = "com.callavo.imindmap.prefs";
    
    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    
    public static String FEEDBACK_URL = "http://feedback.example/forums/156708-mindmap-app";
    
    private static String DEV_ID_KEY = "com.callavo.imm.generatedDevId";
    
    /**
     * Retrieves an identifier for this device. Falls back to a random hex Id that is generated once and kept in
     * the preferences when the device has no Android Id.
     * 
     * @return Device Id
     */
    public static String getDeviceId(Context cxt)
    {
        // Settings.Secure.getString returns null when no Android Id is set, which is the only case
        // that falls back to a generated Id.
        String id = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        // No Android Id available, so resort to a generated Id
        if (id == null)
        {
            // Try and retrieve existing generated Id
            id = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(DEV_ID_KEY, null);
            
            // Generate only when none was stored, so the same Id is returned on every later call.
            if (id == null)
            {
                Random rand = new Random();
                String hex = "0123456789abcdef";
                char[] guid = new char[16];
                
                for (int i = 0; i < 16; i++)
                {
                    // Each of the 16 characters is drawn from the 16 hex digits, giving a
                    // 16-character lowercase hex string.
                    guid[i] = hex.charAt(rand.nextInt(hex.length()));
                }
                
                id = new String(guid);
                
                // commit() writes synchronously, so the Id is stored before it is returned.
                cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(DEV_ID_KEY, id).commit();
            }
        }
        
        return id;
    }
}
