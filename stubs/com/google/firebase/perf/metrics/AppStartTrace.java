// Stand-in for firebase-perf's app start trace (Performance Monitoring is not served here): holds
// the start time it is given, whether it came too late to time the first screen, and the transport
// its traces would go to (do__2).
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

public class AppStartTrace {
    public Timer this_;
    public boolean k;
    public TransportManager do__2 = new TransportManager();
}
