/*
 * Plays a short tone through a ToneGenerator, which prepare creates once and only if the ringer is
 * in normal mode; until then playBeep does nothing.
 */
package cn.norratix.wearaday.utils.camera;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * A short beep when a code has been read.
 */
public final class BeepManager {
    private final Activity activity;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * No beep while the ringer is silent or vibrating.
     */
    public synchronized void prepare() {
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The ringer mode is checked only when the generator is first made, so a later switch to
        // silent does not stop the beeps.
        if (tone == null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
    }

    public synchronized void playBeep() {
        if (tone != null) {
            // The 80 given to the constructor is the volume out of 100; the tone lasts 150 ms.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }
}
