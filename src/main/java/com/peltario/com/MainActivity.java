/*
 * Drives a playlist screen: a fixed list of bundled songs is handed to a JcPlayerView, shown
 * through a PlaylistAdapter in a RecyclerView, and filtered by a SearchView when a query is
 * submitted. The activity listens to the player. It starts and stops a VU meter with playback,
 * forwards each position tick to the adapter as a progress fraction, and requests an interstitial
 * every time playback stops. Adapter row actions play a song, copy its asset into a folder on
 * external storage, or register it in the media store as the default ringtone. Downloads stop if a
 * storage permission request had to be started. Ringtone setting asks for write-settings access
 * but carries on at once, and a later grant only shows a prompt to try again.
 */
package com.peltario.com;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.peltario.com.application.App;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the player's callback target; onCreate passes this to the player together
 * with the playlist, and the playback callbacks below react to it.
 */
public class MainActivity extends AppCompatActivity implements JcPlayerManagerListener, OnInvalidPathListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private JcPlayerView playerView;
    /**
     * Set in initPlaylist; position ticks dereference it in updateSongProgress, so initPlaylist
     * must run before any playback starts.
     */
    private PlaylistAdapter playlistAdapter;

    private AdView adView;
    private VuMeterView vuMeter;
    private SearchView searchView;
    private ImageView searchButton;
    /**
     * Holds the most recently loaded interstitial and is cleared when the ad is dismissed, fails
     * to show, or a newer load fails; maybeShowInterstitial only counts while it is non-null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Static, so one count is shared by every instance of this activity in the process and
     * outlives re-creation of the screen; maybeShowInterstitial wraps it back to 0 on reaching 5.
     */
    private static int clickCount = 0;
    /**
     * Created in onCreate, so downloadAsset must not run before that; it is made non-cancelable so
     * it can't be dismissed by touch or back while a copy runs.
     */
    private ProgressDialog progressDialog;

    /**
     * Copies the first root asset whose name matches fileName into a folder named after the app on
     * external storage, synchronously on the calling thread. A name matches when it equals
     * fileName ignoring case or contains fileName followed by a dot: for the title X, the asset
     * X.mp3 matches through the second test.
     */
    private void downloadAsset(String fileName) {
        progressDialog.setMessage("Downloading ...");
        progressDialog.show();
        AssetManager assetManager = getAssets();

        String[] files = null;
        try {
            // Lists only the top level of the assets; files inside subfolders are never
            // considered.
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
            // On a listing failure files stays null, so the loop below is skipped and the dialog
            // is dismissed here instead.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (files != null) for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            // The test uses contains, so any asset holding fileName plus a dot anywhere in its
            // name also matches; only the first in listing order is copied.
            if (fileName.equalsIgnoreCase(filename) || filename.contains(fileName + ".")) {
                boolean copied = false;
                try {
                    in = assetManager.open(filename);
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
                    // exists() is checked first because mkdirs() returns false when nothing had to
                    // be created, so an existing folder still counts as success.
                    boolean success = file.exists() || file.mkdirs();

                    if (success) {
                        File outFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/", filename);
                        // FileOutputStream truncates by default, so an earlier download with the
                        // same name is overwritten.
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                        // Set only after copyStream returns, so a copy that throws partway shows
                        // no success toast.
                        copied = true;
                    } else {
                        Toast.makeText(MainActivity.this, "Can't download file", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    // Both streams are closed whatever happened above; each close has its own
                    // guard so a failure closing one still lets the other close.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Dismissed once the matching asset has been handled, whether the copy worked or
                // not.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (copied) {
                    Toast.makeText(MainActivity.this, "Download success", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Copies until read returns -1, writing only the bytes each read filled: a 2500-byte asset
     * goes out as writes of 1024, 1024 and 452. Neither stream is closed here; both callers close
     * them.
     */
    private void copyStream(InputStream fromInputStream, OutputStream toOutputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = fromInputStream.read(buffer)) != -1)
            toOutputStream.write(buffer, 0, read);
    }

    // Shows the loaded interstitial on every fifth load.
    private void maybeShowInterstitial() {
        // With no ad loaded the count does not advance. Trace: loads raise clickCount to 1, 2, 3
        // and 4 without showing; the fifth reaches 5, resets it to 0 and shows the ad.
        if (interstitialAd != null) {
            clickCount++;
            if (clickCount >= 5) {
                clickCount = 0;
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Nothing happens when a track is prepared; the meter starts from onPlaying instead.
     */
    @Override
    public void onPreparedAudio(@NonNull JcStatus playbackStatus) {

    }

    // Playback started or continued: animate the meter.
    @Override
    public void onPlaying(@NonNull JcStatus playbackStatus) {
        vuMeter.resume(true);
    }

    /**
     * Resuming after a pause animates the meter the same way a fresh start does.
     */
    @Override
    public void onContinueAudio(@NonNull JcStatus playbackStatus) {
        vuMeter.resume(true);
    }

    // Playback paused: stop the meter.
    @Override
    public void onPaused(@NonNull JcStatus playbackStatus) {
        vuMeter.stop(true);
    }

    /**
     * Every stop both halts the meter and requests a new interstitial, so stops are what feed
     * maybeShowInterstitial's count.
     */
    @Override
    public void onStopped(@NonNull JcStatus playbackStatus) {
        vuMeter.stop(true);
        loadInterstitialAd();
    }

    /**
     * A track ending on its own halts the meter; unlike onStopped it requests no ad.
     */
    @Override
    public void onCompletedAudio() {
        vuMeter.stop(true);
    }

    // Playback position changed.
    @Override
    public void onTimeChanged(@NonNull JcStatus playbackStatus) {
        updateSongProgress(playbackStatus);
    }

    /**
     * Reports the player's error message as a long toast and halts the meter.
     */
    @Override
    public void onJcpError(@NonNull Throwable errorMessage) {
        Toast.makeText(this, errorMessage.getMessage(), Toast.LENGTH_LONG).show();
        vuMeter.stop(true);
    }

    /**
     * Logs each tick, then posts the computation and adapter update with runOnUiThread so the
     * adapter is touched on the main thread whatever thread delivered the tick.
     */
    private void updateSongProgress(final JcStatus status) {
        Log.d(TAG, "Song duration = " + status.getDuration() + "\n song position = " + status.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result equals position/duration: with duration 200 and position 50 it gives
                // 1 - 150/200 = 0.25. The cast keeps the division in floating point; with integer
                // division, 150/200 would be 0 and the result would be 1. If the duration is 0 the
                // float division does not throw, and progress comes out NaN or infinite.
                float progress = 1 - (float) (status.getDuration() - status.getCurrentPosition()) / status.getDuration();
                // Passing the JcAudio along with the fraction ties the value to the song it
                // belongs to.
                playlistAdapter.setSongProgress(status.getJcAudio(), progress);
            }

        });
    }

    /**
     * Builds the adapter over the player's own playlist and wires row actions and search. It reads
     * playerView.getMyPlaylist(), so playerView.initPlaylist must have run first, as onCreate
     * arranges; App.getPreference with an empty key supplies the adapter's third argument.
     */
    protected void initPlaylist() {
        playlistAdapter = new PlaylistAdapter(this, playerView.getMyPlaylist(), App.getPreference(""));
        playlistAdapter.setItemListener(new PlaylistAdapter.ItemListener() {
            @Override
            public void onItemClick(final int index) {
                // The guard only skips playback; the meter is resumed either way.
                if (playerView != null) {
                    playerView.playAudio(playerView.getMyPlaylist().get(index));
                }
                vuMeter.resume(true);
            }

            @Override
            public void onItemLongClick(int index) {

            }

            @Override
            public void onTitleSelected(String title) {
                // loadLyrics re-reads and parses the bundled JSON on every call; with no lines the
                // handler returns early.
                ArrayList<Lyric> lyricLines = loadLyrics();
                if (lyricLines.size() == 0)
                    return;
                Gson gson = new Gson();
                // Scans for the first line whose title equals the selected title ignoring case,
                // and stops there.
                for (int i = 0; i < lyricLines.size(); i++) {
                    Lyric lyricLine = lyricLines.get(i);
                    if (lyricLine.getTitle().equalsIgnoreCase(title)) {
                        break;
                    }
                }
            }

            @Override
            public void onSetRingtone(int position) {
                // Starts the write-settings request without waiting for its answer; the steps
                // below run at once, and anything they throw lands in the catch at the end.
                requestWriteSettingsPermission();
                try {

                    // The asset name is the item's title plus .mp3 exactly, unlike the looser
                    // matching in downloadAsset.
                    String filename = playerView.getMyPlaylist().get(position).getTitle() + ".mp3";

                    //path of the songs folder in external storage, where downloads go
                    String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/";
                    // file only supplies a path and a size for the media store entry; the bytes
                    // come from the assets, and File.length() gives 0 when nothing exists at that
                    // path.
                    File file = new File(path, filename);

                    ContentValues values = new ContentValues();
                    // From API 29 the media store refuses a given _data path and names the file itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    }
                    // Drops the suffix for the title, so X.mp3 becomes X; replace removes every
                    // occurrence of .mp3, not only the last.
                    values.put(MediaStore.MediaColumns.TITLE, filename.replace(".mp3", ""));
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    // Marks the entry as usable by ringtone, notification and alarm pickers while
                    // keeping it flagged as not music.
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    // getContentUriForPath picks the external or internal audio table from where
                    // the path lies; the row is created before any bytes are written to it.
                    Uri uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                    // The entry gets the song's bytes; a null uri throws here and reports failure.
                    try (InputStream in = getAssets().open(filename);
                         OutputStream out = getContentResolver().openOutputStream(uri)) {
                        copyStream(in, out);
                    }

                    // Makes the new entry the system default ringtone; the success toast runs only
                    // if every earlier step in the block finished.
                    RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
                    Toast.makeText(MainActivity.this, "Music set as ringtone", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Ringtone set failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownload(int position) {
                // Downloads only when permission is already held; otherwise checkStoragePermission
                // starts a request and this tap does nothing more.
                if (checkStoragePermission()) {
                    downloadAsset(playerView.getMyPlaylist().get(position).getTitle());
                }
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playlistAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        searchView.setActivated(true);
        searchView.setQueryHint("Search");
        // Both iconified calls keep the text field expanded rather than collapsed to an icon;
        // clearFocus afterwards keeps it from taking focus on its own.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter gets the raw query, then notifyDataSetChanged rebinds every row.
                playlistAdapter.setFilter(query);
                playlistAdapter.notifyDataSetChanged();
                // Submitting an empty query also hides the field again until the search button
                // shows it.
                if (TextUtils.isEmpty(query)) {
                    searchView.setVisibility(View.GONE);
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter; only submit applies the query.
                return true;
            }
        });
    }

    /**
     * Parses lyric.json through readLyricsJson into a new list on each call; nothing is cached
     * between calls.
     */
    public ArrayList<Lyric> loadLyrics() {
        ArrayList<Lyric> lyricsList = new ArrayList<>();
        String json = readLyricsJson();
        JSONObject jsonObject = null;
        try {
            // Expects a JSON object whose "lyric" array holds one object per line, each mapped by
            // Gson to Lyric. A JSONException, such as a missing "lyric" key, leaves whatever was
            // parsed before it, which may be an empty list.
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("lyric");
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into text and parsed again by Gson, which fills
                // Lyric's fields by matching them to the element's key names.
                Lyric lyric = gson.fromJson(jsonArray.get(i).toString(), Lyric.class);
                lyricsList.add(lyric);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lyricsList;
    }

    /**
     * Back starts HomeActivity without calling super, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, HomeActivity.class));
    }

    /**
     * Order matters here: views are looked up first, the player gets its list before initPlaylist
     * reads it, and the search field starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        playerView = findViewById(R.id.jcplayer);
        vuMeter = findViewById(R.id.vumeter);
        searchView = findViewById(R.id.search_view);
        searchButton = findViewById(R.id.search_button);

        // The playlist is fixed in code; nothing here reads it from storage or the network.
        ArrayList<f2.a_2> mySongs = new ArrayList<>();

        // Each entry passes a string and the same string with .mp3 appended; onSetRingtone opens
        // assets named title plus .mp3, so a new entry needs an asset with exactly that name.
        mySongs.add(f2.a_2.a("مهرجان الجمال ده هولندي", "مهرجان الجمال ده هولندي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان انا قلبي في حفله", "مهرجان انا قلبي في حفله.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اه ياما هفضل جانن الاخصام", "مهرجان اه ياما هفضل جانن الاخصام.mp3"));
        mySongs.add(f2.a_2.a("مهرجان بجننها", "مهرجان بجننها.mp3"));
        mySongs.add(f2.a_2.a("مهرجان تعبان من الصدمات", "مهرجان تعبان من الصدمات.mp3"));
        mySongs.add(f2.a_2.a("مهرجان رجعلي فلوسي", "مهرجان رجعلي فلوسي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان شياطين", "مهرجان شياطين.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قرب", "مهرجان قرب.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مشكلتى انى طيب", "مهرجان مشكلتى انى طيب.mp3"));
        mySongs.add(f2.a_2.a("مهرجان واخد مليون سهم في قلبي", "مهرجان واخد مليون سهم في قلبي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان وشك مخيف قلبك ضعيف", "مهرجان وشك مخيف قلبك ضعيف.mp3"));
        mySongs.add(f2.a_2.a("مهرجان لسا مجاش اللي يخربشنا(يتوب علينا ربنا)", "مهرجان لسا مجاش اللي يخربشنا(يتوب علينا ربنا).mp3"));
        mySongs.add(f2.a_2.a("مهرجان مخصماني يختي قميله هصالحك تاني", "مهرجان مخصماني يختي قميله هصالحك تاني.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عليا الطلاق كله بيكدب", "مهرجان عليا الطلاق كله بيكدب.mp3"));
        mySongs.add(f2.a_2.a("محمد رمضان أغنية خمسة", "محمد رمضان أغنية خمسة.mp3"));
        mySongs.add(f2.a_2.a("مهرجان انا الفخامه", "مهرجان انا الفخامه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان دكن في جهتكو بالسكاكين", "مهرجان دكن في جهتكو بالسكاكين.mp3"));
        mySongs.add(f2.a_2.a("مهرجان شامريخ ركبنا صاوريخ", "مهرجان شامريخ ركبنا صاوريخ.mp3"));
        mySongs.add(f2.a_2.a("مهرجان شوفت الجعانين ولاد الجعانين", "مهرجان شوفت الجعانين ولاد الجعانين.mp3"));
        mySongs.add(f2.a_2.a("مهرجان صاحبي الانتيم مش ضامنو", "مهرجان صاحبي الانتيم مش ضامنو.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عارف يا صحبي اني جامد", "مهرجان عارف يا صحبي اني جامد.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عندكو وبعلم اللى فى عبكو", "مهرجان عندكو وبعلم اللى فى عبكو.mp3"));
        mySongs.add(f2.a_2.a("مهرجان فى داهية", "مهرجان فى داهية.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كله بألف وش", "مهرجان كله بألف وش.mp3"));
        mySongs.add(f2.a_2.a("مهرجان ليه حب عمري قدر ونصيب", "مهرجان ليه حب عمري قدر ونصيب.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مش هاخد غير نور عيني", "مهرجان مش هاخد غير نور عيني.mp3"));
        mySongs.add(f2.a_2.a("مهرجان نزلت قعدت انا وسط مجالي", "مهرجان نزلت قعدت انا وسط مجالي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان يالهوى الدنيا فى الساحل", "مهرجان يالهوى الدنيا فى الساحل.mp3"));
        mySongs.add(f2.a_2.a("اغنية تطبطب", "اغنية تطبطب.mp3"));
        mySongs.add(f2.a_2.a("اغنية كدابين", "اغنية كدابين.mp3"));
        mySongs.add(f2.a_2.a("اغنية نيسيسار", "اغنية نيسيسار.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اخرس هوس", "مهرجان اخرس هوس.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اسامينا تكفينا", "مهرجان اسامينا تكفينا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اسلك اصلك بتنسى أصلك", "مهرجان اسلك اصلك بتنسى أصلك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان السجن و السجان", "مهرجان السجن و السجان.mp3"));
        mySongs.add(f2.a_2.a("مهرجان الغل منى هاريكوا", "مهرجان الغل منى هاريكوا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان المسحور", "مهرجان المسحور.mp3"));
        mySongs.add(f2.a_2.a("مهرجان دوكة", "مهرجان دوكة.mp3"));
        mySongs.add(f2.a_2.a("مهرجان شايف كلابش في ايديك", "مهرجان شايف كلابش في ايديك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان طب بص يا خصمي انا بتجاهلك", "مهرجان طب بص يا خصمي انا بتجاهلك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عبيت سلاحي ورفعت شريط", "مهرجان عبيت سلاحي ورفعت شريط.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عين من كله واخد عين", "مهرجان عين من كله واخد عين.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قالو زميلك مش كويس", "مهرجان قالو زميلك مش كويس.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قلبي ياللي كلامي عندك", "مهرجان قلبي ياللي كلامي عندك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كله بوش", "مهرجان كله بوش.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كلو بلاش في بلاش", "مهرجان كلو بلاش في بلاش.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مليون سلام على اللى باعونى", "مهرجان مليون سلام على اللى باعونى.mp3"));
        mySongs.add(f2.a_2.a("مهرجان واخد اللقطه", "مهرجان واخد اللقطه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان الاخصام مش حمل معارك", "مهرجان الاخصام مش حمل معارك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان إمبابة أجمل من باريس", "مهرجان إمبابة أجمل من باريس.mp3"));
        mySongs.add(f2.a_2.a("مهرجان بدا الدكن", "مهرجان بدا الدكن.mp3"));
        mySongs.add(f2.a_2.a("مهرجان دبابه بشريه بتعارك في جيها", "مهرجان دبابه بشريه بتعارك في جيها.mp3"));
        mySongs.add(f2.a_2.a("مهرجان دكتور تعبان اكتبلي روشته اصلي بحب في ست الحته", "مهرجان دكتور تعبان اكتبلي روشته اصلي بحب في ست الحته.mp3"));
        mySongs.add(f2.a_2.a("مهرجان ركبتو ع السلام", "مهرجان ركبتو ع السلام.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عينى عليك يلى مابتصونش", "مهرجان عينى عليك يلى مابتصونش.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قراميط قراميط و الهلافيت عاملين مظابيط", "مهرجان قراميط قراميط و الهلافيت عاملين مظابيط.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مات المفترى", "مهرجان مات المفترى.mp3"));
        mySongs.add(f2.a_2.a("أغنية كم بيبي كم", "أغنية كم بيبي كم.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اخطر عمدة فى المجال", "مهرجان اخطر عمدة فى المجال.mp3"));
        mySongs.add(f2.a_2.a("مهرجان الهيبه", "مهرجان الهيبه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان جولة قلة ادب", "مهرجان جولة قلة ادب.mp3"));
        mySongs.add(f2.a_2.a("مهرجان حاسب ياصحبى", "مهرجان حاسب ياصحبى.mp3"));
        mySongs.add(f2.a_2.a("مهرجان خمسة", "مهرجان خمسة.mp3"));
        mySongs.add(f2.a_2.a("مهرجان شقيان بحلال", "مهرجان شقيان بحلال.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كفاية كلام عن التقدير", "مهرجان كفاية كلام عن التقدير.mp3"));
        mySongs.add(f2.a_2.a("مهرجان ماذا لو شوفت حبيب قلبى بيحلو", "مهرجان ماذا لو شوفت حبيب قلبى بيحلو.mp3"));
        mySongs.add(f2.a_2.a("مهرجان ماشين بهبتنا", "مهرجان ماشين بهبتنا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مبقتش فاهم حاجه", "مهرجان مبقتش فاهم حاجه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مهما اتألم انا هفضل ساكت", "مهرجان مهما اتألم انا هفضل ساكت.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مين اللى قالك انى هحلك", "مهرجان مين اللى قالك انى هحلك.mp3"));
        mySongs.add(f2.a_2.a("مهرجان نقابل دول يقولو ع دول", "مهرجان نقابل دول يقولو ع دول.mp3"));
        mySongs.add(f2.a_2.a("مهرجان واخد علي خطري من الدنيا", "مهرجان واخد علي خطري من الدنيا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان انا الاسد سايق عرينى", "مهرجان انا الاسد سايق عرينى.mp3"));
        mySongs.add(f2.a_2.a("مهرجان انا محتاج قلب سليم", "مهرجان انا محتاج قلب سليم.mp3"));
        mySongs.add(f2.a_2.a("مهرجان بس بابا", "مهرجان بس بابا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان سكه الغلط", "مهرجان سكه الغلط.mp3"));
        mySongs.add(f2.a_2.a("مهرجان صحبه من اجل الرزمه", "مهرجان صحبه من اجل الرزمه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كازابلانكا", "مهرجان كازابلانكا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان مش عايز حد عني يدافع", "مهرجان مش عايز حد عني يدافع.mp3"));
        mySongs.add(f2.a_2.a("مهرجان ولا يابن قلبي", "مهرجان ولا يابن قلبي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان يلا ندي للي باعنا بوسه", "مهرجان يلا ندي للي باعنا بوسه.mp3"));
        mySongs.add(f2.a_2.a("اغنية  انا جيت اكحلها عميت", "اغنية  انا جيت اكحلها عميت.mp3"));
        mySongs.add(f2.a_2.a("مهرجان سلامتك يا دماغي", "مهرجان سلامتك يا دماغي.mp3"));
        mySongs.add(f2.a_2.a("مهرجان يا ساتر من الخلق يا ساتر", "مهرجان يا ساتر من الخلق يا ساتر.mp3"));
        mySongs.add(f2.a_2.a("مهرجان العمر راح جمايل", "مهرجان العمر راح جمايل.mp3"));
        mySongs.add(f2.a_2.a("مهرجان اوعي تفكر الحبسه موضه", "مهرجان اوعي تفكر الحبسه موضه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان حمرا", "مهرجان حمرا.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عذرا قد حضر العو", "مهرجان عذرا قد حضر العو.mp3"));
        mySongs.add(f2.a_2.a("مهرجان عيشكو وملحكو ده كان بجد جوع", "مهرجان عيشكو وملحكو ده كان بجد جوع.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قرار ازاله", "مهرجان قرار ازاله.mp3"));
        mySongs.add(f2.a_2.a("مهرجان كرتونتين سقاره او ايدي", "مهرجان كرتونتين سقاره او ايدي.mp3"));
        mySongs.add(f2.a_2.a("بكيفى عايشها - كريم ذكى", "بكيفى عايشها - كريم ذكى.mp3"));
        mySongs.add(f2.a_2.a("مهرجان حبك كان وهم", "مهرجان حبك كان وهم.mp3"));
        mySongs.add(f2.a_2.a("مهرجان النسور على الدببات", "مهرجان النسور على الدببات.mp3"));
        mySongs.add(f2.a_2.a("مهرجان متغاظ عارفك يلا مننا متغاظ", "مهرجان متغاظ عارفك يلا مننا متغاظ.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قمر التيك توكايه", "مهرجان قمر التيك توكايه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان قلبى عايز صرمه", "مهرجان قلبى عايز صرمه.mp3"));
        mySongs.add(f2.a_2.a("مهرجان بنت الجيران", "مهرجان بنت الجيران.mp3"));
        mySongs.add(f2.a_2.a("مهرجان هاتلى فوديكا وجيفاز", "مهرجان هاتلى فوديكا وجيفاز.mp3"));
        mySongs.add(f2.a_2.a("مهرجان وداع يا دنيا وداع", "مهرجان وداع يا دنيا وداع.mp3"));

        // Gives the list to the player along with this activity; it has to come before
        // initPlaylist, which reads getMyPlaylist().
        playerView.initPlaylist(mySongs, this);
        initPlaylist();
        // The meter is stilled at start and stays so until a playing callback or a row tap resumes
        // it.
        vuMeter.pause();
        vuMeter.stop(true);

        // Only downloadAsset uses this dialog, and it sets its own message before showing it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait...");

        // Hidden until the search button is tapped; an empty submit hides it again.
        searchView.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
            }
        });

        // Initializes the ads SDK with an empty completion callback; the banner request below does
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once per creation of the activity.
        adView.loadAd(adRequest);
    }

    /**
     * Requests a new interstitial under the unit id from resources. A successful load replaces
     * interstitialAd and counts straight away toward maybeShowInterstitial, so every fifth
     * successful load is shown as soon as it arrives; a failed load clears the field, and the next
     * stop tries again.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.team_dz_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {

                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        maybeShowInterstitial();
                        // The content callback clears interstitialAd after it is dismissed or
                        // fails to show, so a used ad is never counted or shown again.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing here means no older ad remains to be counted or shown after a
                        // failed load.
                        interstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    /**
     * Reads the whole lyric.json asset into one UTF-8 string, sizing the buffer from available().
     * It returns null if the asset can't be opened or read, and loadLyrics passes that result
     * straight to JSONObject.
     */
    public String readLyricsJson() {
        String json;
        try {
            InputStream is = getAssets().open("lyric.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose item ids onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed; onPause and onStop only pause it.
        playerView.kill();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // Share breaks instead of returning, so after starting the chooser it falls through to
            // super's result.
            case R.id.mShare:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.text_share_button));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share_button)));

                break;
            case R.id.rateMe:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // The market scheme with this package's name opens the store page of the app
                // itself.
                rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateIntent);
                return true;
            case R.id.moreAds:
                startActivity(new Intent(MainActivity.this, MoreAds.class));
                return true;
            case R.id.about:
                startActivity(new Intent(MainActivity.this, AboutApp.class));
                return true;
            case R.id.privacyPolicy:
                String url = "http://policy.example/privacy";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            // The action bar's up arrow goes to HomeActivity the same way back does.
            case android.R.id.home:
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops audio as soon as the screen leaves the foreground, even partly.
        playerView.pause();
    }


    //Request code for the storage permission.
    private static final int EXTERNAL_STORAGE_PERMISSION_CODE = 1001;

    /**
     * Request code shared by the settings-screen launch on API 23 and up and the runtime request
     * below that, so onActivityResult and onRequestPermissionsResult both check it.
     */
    private static final int WRITE_SETTINGS = 1002;


    /**
     * Returns true only when writing to external storage may go ahead now. From API 23, without
     * the grant, it starts a runtime request and returns false, so the caller stops and the user
     * taps again after granting. Below 23 the manifest grant is taken as held.
     */
    public boolean checkStoragePermission() {
        boolean shouldProceed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
                shouldProceed = false;
            } else {
                Log.e("Permission error", "You have permission");
                shouldProceed = true;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error", "You already have the permission");
            shouldProceed = true;
        }
        return shouldProceed;
    }


    /**
     * Checks write-settings access and asks for it only when missing; it returns nothing and
     * doesn't wait. From API 23 the check is Settings.System.canWrite and the request opens the
     * system screen for this package; below that the manifest permission is checked and requested
     * through the runtime API.
     */
    public void requestWriteSettingsPermission() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        boolean permissionGranted = false;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                permissionGranted = false;
            } else {
                permissionGranted = true;
            }

        } else {
            int permisssionCheck = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_SETTINGS);
            if (permisssionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            } else {
                permissionGranted = true;
            }
        }

        if (!permissionGranted) {
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, WRITE_SETTINGS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, WRITE_SETTINGS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant of the first requested permission gets an answer, a prompt to repeat the
        // action; denials show nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case EXTERNAL_STORAGE_PERMISSION_CODE:
                    Toast.makeText(MainActivity.this, "Please download again", Toast.LENGTH_SHORT).show();
                    break;
                case WRITE_SETTINGS:
                    Toast.makeText(MainActivity.this, "Please set Ringtone again", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        switch (requestCode) {
            // Result of the settings screen launched with WRITE_SETTINGS. On RESULT_OK the
            // picked-ringtone extra is stored through App, or an empty string when the extra is
            // absent.
            case WRITE_SETTINGS: {
                if (resultCode == RESULT_OK) {
                    Uri uri = i.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    App.setRingtone(uri != null ? uri.toString() : "");
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the meter when the screen returns while the player still reports playing.
        if (playerView != null &&
                playerView.isPlaying()) {
            vuMeter.resume(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback and halts the meter on stop; onResume restarts only the meter, and only
        // if the player still reports playing.
        playerView.pause();
        vuMeter.stop(true);
    }

}
