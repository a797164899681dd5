/*
 * Wraps single Android platform calls in static methods that hold no state: builders for content
 * info, media capabilities, jobs and companion association requests, plus a display query. Callers
 * create a builder with a factory method, then pass it to the matching apply or add methods. Those
 * methods either change the builder in place or return it.
 */
package builders;

/**
 * Thin static wrappers around platform builder and display calls.
 */
public abstract class Api31Helpers {
    public static void applyFlags(android.view.ContentInfo.Builder b, int f) { b.setFlags(f); }
    public static void applyLinkUri(android.view.ContentInfo.Builder b, android.net.Uri u) { b.setLinkUri(u); }
    public static void applyExtras(android.view.ContentInfo.Builder b, android.os.Bundle e) { b.setExtras(e); }
    /**
     * Flags, link URI and extras are not set here; the caller passes the new builder to the apply
     * methods, which return nothing and change it in place.
     */
    public static android.view.ContentInfo.Builder newContentInfoBuilder(android.content.ClipData c, int s) {
        return new android.view.ContentInfo.Builder(c, s);
    }

    public static android.media.ApplicationMediaCapabilities.Builder newMediaCapabilitiesBuilder() {
        return new android.media.ApplicationMediaCapabilities.Builder();
    }
    /**
     * Each add method returns what the platform call returns, so calls can be nested, for example
     * addHdr10Type(addHevcVideoType(newMediaCapabilitiesBuilder())).
     */
    public static android.media.ApplicationMediaCapabilities.Builder addHevcVideoType(android.media.ApplicationMediaCapabilities.Builder b) {
        return b.addSupportedVideoMimeType("video/hevc");
    }
    public static android.media.ApplicationMediaCapabilities.Builder addHdr10Type(android.media.ApplicationMediaCapabilities.Builder b) {
        return b.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }
    public static android.media.ApplicationMediaCapabilities.Builder addHdr10PlusType(android.media.ApplicationMediaCapabilities.Builder b) {
        return b.addSupportedHdrType("android.media.feature.hdr.hdr10_plus");
    }
    public static android.media.ApplicationMediaCapabilities.Builder addDolbyVisionType(android.media.ApplicationMediaCapabilities.Builder b) {
        return b.addSupportedHdrType("android.media.feature.hdr.dolby_vision");
    }
    public static android.media.ApplicationMediaCapabilities.Builder addHlgHdrType(android.media.ApplicationMediaCapabilities.Builder b) {
        return b.addSupportedHdrType("android.media.feature.hdr.hlg");
    }

    /**
     * Always passes true; no wrapper here clears the expedited flag.
     */
    public static void applyExpedited(android.app.job.JobInfo.Builder b) { b.setExpedited(true); }

    public static void setWatchDeviceProfile(android.companion.AssociationRequest.Builder b) {
        b.setDeviceProfile(android.companion.AssociationRequest.DEVICE_PROFILE_WATCH);
    }

    /**
     * The position is passed to the display unchanged, with no range check here.
     */
    public static android.view.RoundedCorner getRoundedCorner(int position, android.view.Display d) {
        return d.getRoundedCorner(position);
    }
}
