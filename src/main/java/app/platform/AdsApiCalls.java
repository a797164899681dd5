package app.platform;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;
import android.os.OutcomeReceiver;

import com.google.android.material.search.SearchBar;

import java.util.concurrent.Executor;

/**
 * Wrappers for ad services and other platform calls.
 */
public abstract class AdsApiCalls {

    /**
     * Creates a new topics request builder
     *
     * @return the constructed builder
     */
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Set AppLovin Sdk name
     *
     * @param builder the GetTopicsRequest.Builder to add name to
     * @return the builder for chaining
     */
    public static GetTopicsRequest.Builder setAppLovinSdkName(
            GetTopicsRequest.Builder builder) {
        // Sets a fixed SDK name string and returns the same builder.
        return builder.setAdsSdkName("AppLovin");
    }

    /**
     * Register an attribution source
     *
     * @param mm the measurement manager to register source for
     * @param attributionSource the attribution uri
     * @param executor the executor
     * @param receiver the receiver
     */
    public static void registerAttributionSource(
            MeasurementManager mm, Uri attributionSource,
            Executor executor, OutcomeReceiver receiver) {
        // A null input event registers the source as a view rather than a click.
        mm.registerSource(attributionSource, null, executor,
                receiver);
    }

    /**
     * Creates a deletion request builder and discards it
     */
    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void emptyDeletionHook() {}

    public static void emptyTopicsHook() {}

    /**
     * Set handwriting offsets
     *
     * @param searchBar the search bar to set offsets on
     * @param leftOffset the left offset
     * @param rightOffset the right offset
     */
    public static void setHandwritingOffsets(
            SearchBar searchBar, float leftOffset,
            float rightOffset) {
        // Top and bottom offsets are zero, so only the horizontal handwriting bounds are widened.
        searchBar.setHandwritingBoundsOffsets(leftOffset, 0f,
                rightOffset, 0f);
    }
}
