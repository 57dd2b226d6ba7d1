// Stand-in for the player library's playback listener (no registry serves the library).
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {

    void onPreparedAudio(JcStatus status);

    void onPlaying(JcStatus status);

    void onContinueAudio(JcStatus status);

    void onPaused(JcStatus status);

    void onStopped(JcStatus status);

    void onCompletedAudio();

    // About every second while playing.
    void onTimeChanged(JcStatus status);

    void onJcpError(Throwable throwable);
}
