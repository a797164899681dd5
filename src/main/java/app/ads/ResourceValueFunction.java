/*
 * Kotlin Function1 that casts its argument to Resources and returns the stored boolean for every
 * kind; the resources are never read.
 */
package app.ads;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

public final class ResourceValueFunction
        implements Function1 {
    public final boolean value;
    public final int kind;

    public ResourceValueFunction(final boolean value, final int index) {
        this.kind = index;
        this.value = value;
    }

    @Override
    public Object invoke(final Object argument) {
        final boolean value = this.value;
        // The cast still runs, so any non-null argument that is not a Resources throws
        // ClassCastException.
        final Resources res = (Resources) argument;
        switch (this.kind) {
            default:
            {
                int resultNone = CompanionDeviceActivity.RESULT_NONE;
                return value;
            }

            case 0:
            {
                return value;
            }
        }
    }
}
