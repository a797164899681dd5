// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;

    VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) { this.startMuted = startMuted; return this; }

        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
