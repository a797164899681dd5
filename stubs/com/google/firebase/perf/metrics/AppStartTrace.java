// Stand-in for firebase-perf's app start trace (Performance Monitoring is not served here): holds
// the start time it is given and whether it came too late to time the first screen.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

public class AppStartTrace {
    public Timer this_;
    public boolean k;
}
