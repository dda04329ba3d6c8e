// Stand-in for Google Play services' com.google.android.gms.appset.AppSetIdClient: the app set id
// is made on first use and kept in the app's storage, scoped to this app.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class AppSetIdClient {
    private static final String PREFS = "com.google.android.gms.appset";
    private static final String KEY_ID = "app_set_id";

    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context;
    }

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AppSetIdClient.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).apply();
            }
            source.setResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
        }
        return source.getTask();
    }
}
