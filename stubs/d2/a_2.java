// Stand-in for the player library's playback status (no registry serves the library).
package d2;

public class a_2 {

    private final f2.a_2 audio;
    private final long position;
    private final long duration;

    public a_2(f2.a_2 audio, long position, long duration) {
        this.audio = audio;
        this.position = position;
        this.duration = duration;
    }

    // Position in ms.
    public long a() {
        return position;
    }

    // Duration in ms.
    public long b() {
        return duration;
    }

    public f2.a_2 c() {
        return audio;
    }
}
