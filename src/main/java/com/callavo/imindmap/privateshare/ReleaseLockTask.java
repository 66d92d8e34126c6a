/*
 * Releases the server lock on one map file in the background through FileLockClient.releaseLock,
 * returning 1 on SUCCESS and -1 otherwise.
 */
package com.callavo.imindmap.privateshare;

import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.user.account.UserSessionStore;

public final class ReleaseLockTask extends AsyncTask<String, Void, Integer> {
    private Context context;

    public ReleaseLockTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected final Integer doInBackground(String... params) {
        return unlock(params);
    }

    private Integer unlock(String... params) {
        // Exactly one file id is expected; otherwise no request is sent.
        if (params.length != 1) {
            return Integer.valueOf(-1);
        }
        String fileId = params[0];
        FileLockClient lockClient = new FileLockClient(this.context);
        try {
            if (lockClient.releaseLock(UserSessionStore.loadCredentials(this.context), fileId) == UnlockResult.SUCCESS) {
                return Integer.valueOf(1);
            }
            return Integer.valueOf(-1);
        } catch (Exception e) {
            // Any exception is printed and reported as -1, like any other failed release.
            e.printStackTrace();
            return Integer.valueOf(-1);
        }
    }
}
