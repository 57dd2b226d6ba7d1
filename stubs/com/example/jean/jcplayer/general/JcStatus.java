// Stand-in for the player library's playback status (no registry serves the library).
package com.example.jean.jcplayer.general;

public class JcStatus {

    private final f2.a_2 jcAudio;
    private final long currentPosition;
    private final long duration;

    public JcStatus(f2.a_2 jcAudio, long currentPosition, long duration) {
        this.jcAudio = jcAudio;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    // Position in ms.
    public long getCurrentPosition() {
        return currentPosition;
    }

    // Duration in ms.
    public long getDuration() {
        return duration;
    }

    public f2.a_2 getJcAudio() {
        return jcAudio;
    }
}
