package f5;

/** One entry of assets/lyric.json's "lyric" array, as Gson maps it. */
public class a_2 {

    private String title;

    // The song title this entry is matched on.
    public String b() {
        return title;
    }
}
