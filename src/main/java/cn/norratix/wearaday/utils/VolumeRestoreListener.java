/*
 * Completion callback for playRingtoneAndRestoreVolume: when the ringtone finishes, it frees the
 * player and sets the music stream back to the saved level without showing the volume UI.
 */
package cn.norratix.wearaday.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
    final AudioManager audioManager;
    final int previousVolume;

    VolumeRestoreListener(AudioManager audioManager, int previousVolume) {
        this.audioManager = audioManager;
        this.previousVolume = previousVolume;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.previousVolume, 0);
    }
}
