/*
 * Hosts the list factory for the base widget and keeps its latest instance in a static field,
 * which StackRemoteViewsFactory reads through get() as the Context for loading data.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class StackWidgetService extends RemoteViewsService {
    private static final String TAG = StackWidgetService.class.getSimpleName();
    private static StackWidgetService sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Log.d(TAG, "onCreate");
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.d(TAG, "onGetViewFactory");
        // Each call builds a new factory with the application context and the adapter intent that
        // setUpList prepared.
        return new StackRemoteViewsFactory(this.getApplicationContext(), intent);
    }

    public static Service get() {
        return sInstance;
    }
}
