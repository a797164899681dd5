// Stand-in for firebase-perf's RemoteConfigManager (Performance Monitoring is not served here):
// the single instance the app's provider hands out.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
