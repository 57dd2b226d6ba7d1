package com.peltario.com;

/** One entry of assets/lyric.json's "lyric" array, as Gson maps it. */
public class Lyric {

    private String title;

    // The song title this entry is matched on.
    public String getTitle() {
        return title;
    }
}
