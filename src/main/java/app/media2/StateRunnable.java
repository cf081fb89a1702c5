/*
 * Applies a boolean change to one of three objects, chosen by type, as a deferred task. Type 0
 * updates a player's enabled flag and notifies listeners, type 1 updates a recorder's silenced
 * flag and refreshes its audio state, and any other type sets an audio source's muted flag.
 */
package app.media2;

import audio.AudioSource;

import com.amap.api.col._3sl.X4_2;
import com.amap.api.col._3sl.c0_2;

import logging.Logger;

import player.FlagChangedEvent;
import player.PlayerHandle;
import player.PlayerImpl;

import recorder.AudioRecorder;
import recorder.RecorderAudioListener;

public final class StateRunnable implements Runnable {

    public final int type;

    public final boolean flag;

    public final Object target;

    public StateRunnable(Object target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PlayerHandle playerHandle = (PlayerHandle) ((c0_2) this.target).c_3;
                PlayerImpl player = playerHandle.player;
                boolean enabled = this.flag;
                // Listeners get event 23 only when the value actually changes, so repeated posts
                // of the same flag send nothing.
                if (player.enabledState != enabled) {
                    player.enabledState = enabled;
                    player.listeners.sendEvent(23, new FlagChangedEvent(enabled));
                    return;
                }
                return;
            case 1:
                AudioRecorder audioRecorder = (AudioRecorder) ((X4_2) this.target).c_3;
                boolean silenced = this.flag;
                // A repeated value is only logged as a warning, so refreshAudioState(true) runs
                // once per real transition.
                if (audioRecorder.sourceSilenced != silenced) {
                    audioRecorder.sourceSilenced = silenced;
                    audioRecorder.refreshAudioState(true);
                    return;
                } else {
                    Logger.warn("Recorder", "Audio source silenced transitions to the same state " + silenced);
                    return;
                }
            default:
                AudioSource audioSource = ((RecorderAudioListener) this.target).audioSource;
                audioSource.muted = this.flag;
                // The muted flag is always stored, but it is applied right away only while the
                // source is in state 2.
                if (audioSource.state == 2) {
                    audioSource.applyMuteState();
                    return;
                }
                return;
        }
    }
}
