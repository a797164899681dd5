/*
 * Content observer that, on each change notification, reads the music stream volume as a 0 to 1
 * fraction. Only when the fraction differs from the last one does it store it and push it to every
 * device entry in the sink's defaults through ChartLogger. lastVolume starts at 0, so a first
 * change that reads volume 0 sends nothing.
 */
package app.audio;

import app.settings.AudioSettings;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.util.ViewEntry;

import java.util.Collections;
import java.util.Iterator;

import app.session.ChartDefaults;
import app.session.ChartLogger;
import app.session.ChartSink;

import app.device.AudioDevice;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final AudioSettings settings;
    public final ChartSink sink;

    public float lastVolume;

    public VolumeObserver(Handler handler, Context context, AudioSettings settings, ChartSink sink) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.sink = sink;
    }

    public final float getVolumeFraction() {
        float volume;
        int audioVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxAudioVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // music stream volume as a fraction of its maximum, clamped to [0, 1]
        if (maxAudioVolume > 0 && audioVolume > 0) {
            // E.g. volume 7 of a maximum 15 gives about 0.467.
            volume = (float) audioVolume / maxAudioVolume;
            if (volume > 1F) volume = 1F;
        } else {
            volume = 0F;
        }

        return volume;
    }

    public final void pushVolume() {
        float volume = this.lastVolume;
        ChartSink sink = this.sink;
        sink.volume = volume;
        if (sink.defaults == null) {
            // Fills in the shared ChartDefaults instance on first use so the loop has entries to
            // iterate.
            sink.defaults = ChartDefaults.instance;
        }
        for (Iterator iterator = Collections.unmodifiableCollection(sink.defaults.entries).iterator(); iterator.hasNext();) {
            ViewEntry entry = (ViewEntry) iterator.next();
            AudioDevice device = entry.device;
            // Each device gets a "setDeviceVolume" message with the fraction and its id, sent to
            // its getTarget().
            ChartLogger.instance.send(device.getTarget(), "setDeviceVolume", volume, device.id);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = getVolumeFraction();
        // Exact float comparison; an unchanged fraction skips the push, so repeated notifications
        // don't resend the same volume.
        if (volume == this.lastVolume) return;
        this.lastVolume = volume;
        pushVolume();
    }

}
