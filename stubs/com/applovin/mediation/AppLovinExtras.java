// Stand-in for the AppLovin MAX SDK, which is not served here: only the members the app calls (no ads are served through it).
package com.applovin.mediation;

public class AppLovinExtras {
    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) { this.muteAudio = muteAudio; return this; }

        public android.os.Bundle build() {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putBoolean("mute_audio", muteAudio);
            return bundle;
        }
    }
}
