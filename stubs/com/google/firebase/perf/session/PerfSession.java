// Stand-in for firebase-perf's PerfSession (Performance Monitoring is not served here): a session
// id, rebuilt from a parcel by the app's creator.
package com.google.firebase.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfSession implements Parcelable {
    public final String sessionId;

    public PerfSession(Parcel in, Object unused) {
        this.sessionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sessionId);
    }
}
