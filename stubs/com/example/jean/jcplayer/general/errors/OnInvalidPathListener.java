// Stand-in for the player library's listener for audio paths that can't be played (no registry
// serves the library). The app implements it; nothing here calls it, so it declares nothing.
package com.example.jean.jcplayer.general.errors;

public interface OnInvalidPathListener {
}
