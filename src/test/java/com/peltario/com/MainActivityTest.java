/*
 * Drives MainActivity under Robolectric and checks the launched song list, search and playback,
 * downloads, permission prompts, ringtone setting, lyrics, the options menu, back navigation and
 * the simple screens. setUp gives every media source a fixed length and builds a fresh activity
 * per test. The static helpers list, row and player are shared with PlayerTest.
 */
package com.peltario.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.peltario.com.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Title of the first playlist item; it is also the asset name stem before .mp3 and the first
     * lyric title, as the tests below use it.
     */
    static final String FIRST_SONG = "مهرجان الجمال ده هولندي";

    private MainActivity activity;

    @Before
    public void setUp() {
        // Robolectric decodes no audio, so each data source reports a 60000 ms duration and 0 ms
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() runs create, start, resume and makes the activity visible, so the list and the
        // options menu exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static View row(MainActivity activity, int position) {
        // Runs pending main-looper work first; otherwise the row may not be laid out yet, the
        // holder lookup gives null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static JcPlayerView player(MainActivity activity) {
        return activity.findViewById(R.id.jcplayer);
    }

    @Test
    public void launcherOpensTheSongsWithHiddenSearchAndMenu() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A second activity built from the launch intent, separate from the one setUp made.
        MainActivity launched = (MainActivity) Robolectric.buildActivity(
                MainActivity.class, launch).setup().get();

        assertEquals(100, list(launched).getAdapter().getItemCount());
        assertEquals(FIRST_SONG, ((TextView) row(launched, 0).findViewById(R.id.song_title)).getText());
        assertEquals(View.GONE, launched.findViewById(R.id.search_view).getVisibility());
        Menu menu = shadowOf(launched).getOptionsMenu();
        assertEquals(5, menu.size());
        assertEquals("Privacy policy", menu.findItem(R.id.privacyPolicy).getTitle());
        assertTrue((launched.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void searchFiltersByTitleAndPlaysTheSongOfTheFilteredRow() throws Exception {
        SearchView searchView = activity.findViewById(R.id.search_view);
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // search_src_text is SearchView's inner text field; it takes focus so the next check shows
        // that a query change that is not submitted leaves focus there.
        View field = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        field.requestFocus();
        searchView.setQuery("خ", false);
        assertTrue(field.hasFocus());

        searchView.setQuery("خمسة", true);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Row 0 of the filtered list must play its own title, not playlist item 0, which exercises
        // the adapter's mapping back to the full-playlist index.
        row(activity, 0).performClick();
        assertEquals("محمد رمضان أغنية خمسة", player(activity).getText().toString());
        assertTrue(player(activity).isPlaying());

        // SearchView submits no empty query itself, so its listener is called as it would be.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        // The test depends on this private field name of SearchView.
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(searchView)).onQueryTextSubmit("");
        // An empty submit restores all 100 rows and hides the search view again.
        assertEquals(100, list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, searchView.getVisibility());
    }

    @Test
    public void downloadCopiesTheSongToExternalStorage() throws Exception {
        // With the storage permission granted, the click copies the file instead of asking for
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(activity, 1).findViewById(R.id.song_download).performClick();

        // The copy goes to external storage under the app's songs folder as title plus .mp3 and
        // must match the asset byte for byte.
        String title = player(activity).getMyPlaylist().get(1).getTitle();
        File copy = new File(Environment.getExternalStorageDirectory(), "Peltario Songs/" + title + ".mp3");
        try (InputStream asset = activity.getAssets().open(title + ".mp3")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals("Download success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionsAreAskedForAndAGrantAsksToTryAgain() {
        // Without the permission, the click must only ask for it and create no folder.
        row(activity, 0).findViewById(R.id.song_download).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Peltario Songs").exists());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // 1001 is answered as the storage request and 1002 as the settings request; each granted
        // result asks the user to retry.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals("Please download again", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_SETTINGS}, granted);
        assertEquals("Please set Ringtone again", ShadowToast.getTextOfLatestToast());
        // A denied result shows no toast, so the count stays at the two from the grants.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void ringtoneIsSetAndTheSettingsResultIsSaved() throws Exception {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // The write-settings app op is denied before the click, which is then expected to open the
        // system write-settings screen for this package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        row(activity, 0).findViewById(R.id.song_ringtone).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.peltario.com", settings.getDataString());
        // The click's first MediaStore insert is the ringtone row.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        ContentValues row = insert.getContentValues();
        assertEquals(FIRST_SONG, row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The system ringtone setting must point at a row below the inserted URI: that URI, then a
        // slash and an id.
        assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE)
                .startsWith(insert.getUri() + "/"));
        assertEquals("Music set as ringtone", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        try (InputStream set = activity.getContentResolver().openInputStream(ringtone);
             InputStream asset = activity.getAssets().open(FIRST_SONG + ".mp3")) {
            // Reading the default ringtone back must give the asset's bytes, so the audio was
            // written into the new media row.
            assertArrayEquals(asset.readAllBytes(), set.readAllBytes());
        }

        // Nothing is saved before the settings screen returns a result, so the given default comes
        // back.
        assertEquals("", App.getPreference(""));
        Uri picked = Uri.parse("content://media/external/audio/media/7");
        // A RESULT_OK with a picked URI for the settings request must end up as the preference
        // that App.getPreference reads.
        shadowOf(activity).receiveResult(settings, MainActivity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), App.getPreference(""));
    }

    @Test
    public void lyricsAreReadFromTheAssets() {
        List<Lyric> lyrics = activity.loadLyrics();
        assertEquals(3, lyrics.size());
        assertEquals(FIRST_SONG, lyrics.get(0).getTitle());
    }

    @Test
    public void menuItemsAndBackOpenTheirScreens() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        activity.onOptionsItemSelected(menu.findItem(R.id.mShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser; the actual share intent is the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.text_share_button), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(menu.findItem(R.id.rateMe));
        assertEquals("market://details?id=com.peltario.com", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(menu.findItem(R.id.moreAds));
        assertEquals(MoreAds.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.about));
        assertEquals(AboutApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.privacyPolicy));
        assertEquals("http://policy.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        // RoboMenuItem stands for the action bar's up button, which must open HomeActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // Back starts HomeActivity instead of finishing, and exactly one activity: the started
        // queue is empty afterwards.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeLeadsToTheSongsAndTheOtherScreensShowTheirText() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.songs_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals(activity.getString(R.string.about_text), shownText(AboutApp.class));
        assertEquals("More apps", shownText(MoreAds.class));
    }

    /**
     * Returns the text of the first child of the content frame, so each checked screen's layout
     * must have a TextView as that child.
     */
    private static CharSequence shownText(Class<? extends Activity> screen) {
        ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText();
    }
}
