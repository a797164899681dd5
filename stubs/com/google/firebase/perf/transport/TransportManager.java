// Stand-in for firebase-perf's TransportManager (Performance Monitoring is not served here): a
// trace handed to it (const_, the app's name for log) is dropped, as nothing is sent anywhere.
package com.google.firebase.perf.transport;

import app.proto.ApplicationState;
import app.proto.TraceMetric;

public class TransportManager {

    public void const_(TraceMetric traceMetric, ApplicationState state) {
    }
}
