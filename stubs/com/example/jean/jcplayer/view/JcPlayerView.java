// Stand-in for the player library's view (no registry serves the library): plays assets with
// MediaPlayer, shows the current title and reports to the listener.
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;

/**
 * Shows only the current audio's title as text, unlike the player library's view, which also lays
 * out playback buttons and a seek bar; each new audio gets its own MediaPlayer, and the previous
 * one is released first.
 */
public class JcPlayerView extends TextView {

    private static final long POSITION_REPORT_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<f2.a_2> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private f2.a_2 current;

    private final Runnable positionReport = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                listener.onTimeChanged(status());
                handler.postDelayed(this, POSITION_REPORT_MS);
            }
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the playlist and the listener.
    public void initPlaylist(List<f2.a_2> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<f2.a_2> getMyPlaylist() {
        return playlist;
    }

    // Plays the audio; the paused current audio continues, another one stops the current first.
    public void playAudio(f2.a_2 audio) {
        if (audio == current && player != null) {
            if (!player.isPlaying()) {
                player.start();
                listener.onContinueAudio(status());
                reportPositions();
            }
            return;
        }
        if (player != null) {
            JcStatus stopped = status();
            kill();
            listener.onStopped(stopped);
        }
        current = audio;
        setText(audio.getTitle());
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletedAudio();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onJcpError(new IOException("Can't play " + current.getTitle() + " (error " + what + ", " + extra + ")"));
                return true;
            }
        });
        // Every audio is opened as an asset of the app, unlike the player library, whose audios
        // can also come from a URL, a raw resource or a file path.
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(audio.getAssetPath())) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            listener.onPreparedAudio(status());
            player.start();
            listener.onPlaying(status());
            reportPositions();
        } catch (IOException e) {
            kill();
            listener.onJcpError(e);
        }
    }

    // Pauses a playing audio.
    public void pause() {
        if (isPlaying()) {
            player.pause();
            listener.onPaused(status());
        }
    }

    // Whether an audio is playing.
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    // Stops and releases the player.
    public void kill() {
        handler.removeCallbacks(positionReport);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void reportPositions() {
        handler.removeCallbacks(positionReport);
        handler.postDelayed(positionReport, POSITION_REPORT_MS);
    }

    private JcStatus status() {
        return new JcStatus(current, player.getCurrentPosition(), player.getDuration());
    }
}
