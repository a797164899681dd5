/*
 * Parcelable creator for PerfSession: it rebuilds an instance through the parcel constructor with
 * a null second argument and allocates PerfSession arrays of the requested size.
 */
package app.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.session.PerfSession;

public final class PerfSessionCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new PerfSession(parcel, null);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new PerfSession[i];
    }
}
