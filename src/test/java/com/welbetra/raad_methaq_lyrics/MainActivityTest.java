/*
 * Drives MainActivity in Robolectric through the home list, favourites, playback, ads and search.
 * Each test clears the static player and ad counters first, because statics keep their values
 * across activities. Tapping calls the list's item click and reads the shadow MediaPlayer's data
 * source and state. Runs of the main looper decide when prepared players start and when filter
 * results arrive.
 */
package com.welbetra.raad_methaq_lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    ListView list;

    @Before
    public void start() {
        MainActivity.mediaPlayer = null;
        MainActivity.count_ad_int = 0;
        MainActivity.count_ad_int_id = 0;
        // Every source reports a 1000 ms length and no preparation delay, so the prepared callback
        // needs only one looper run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Setup runs onCreate, which also loads the first ad.
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.l_v_home);
    }

    /**
     * Builds a fresh row view through the adapter, so it reads rows that are not on screen.
     */
    String name(int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView)).getText().toString();
    }

    int favouriteIcon(ListView list, int row) {
        View button = list.getAdapter().getView(row, null, list).findViewById(R.id.favoraite_button);
        // Reads which drawable resource the button's background was inflated from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    void tap(int row) {
        // Passing no view is enough here, because the test reads only the position and id.
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
    }

    void assertPlaying(int raw, State state) {
        ShadowMediaPlayer player = shadowOf(MainActivity.mediaPlayer);
        // Builds the URI the same way play_song_function does, so this also checks which raw id
        // was picked.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw), player.getDataSource());
        assertEquals(state, player.getState());
    }

    /**
     * Passing false to setQuery fires onQueryTextChange without a submit.
     */
    void search(String query, int rows) throws InterruptedException {
        ((SearchView) activity.findViewById(R.id.search_song)).setQuery(query, false);
        // The filter runs on its own thread, then posts its results to the main looper.
        for (int i = 0; i < 100 && list.getCount() != rows; i++) {
            // Waits up to 100 rounds of 20 ms for the filtered count to settle.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(rows, list.getCount());
    }

    /** An ad that stays on screen, so the state the tap left the player in can be read. */
    static class OpenAd extends InterstitialAd {
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
        }
    }

    // Home screen and favourites

    @Test
    public void showsTheSongsInOrderWithTheirButtons() {
        assertEquals(31, list.getCount());
        assertEquals(" 2022 ذنبك", name(0));
        assertEquals("يا دنيا غداره", name(30));
        // A favourite is off by default.
        assertEquals(R.drawable.favourite_icon, favouriteIcon(list, 0));
    }

    @Test
    public void favouriteButtonStoresAndRemovesTheSong() {
        SharedPreferences store = activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        // The third visible row stores its name and id under keys ending in 1, with id "1".
        View button = list.getChildAt(2).findViewById(R.id.favoraite_button);

        button.performClick();
        assertEquals(" 2021 اول مره", store.getString("favorite_song_name1", null));
        assertEquals("1", store.getString("favorite_song_id1", null));
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_icon_on, shadowOf(button.getBackground()).getCreatedFromResId());

        // A second click removes both keys and turns the icon back off.
        button.performClick();
        assertFalse(store.contains("favorite_song_name1") || store.contains("favorite_song_id1"));
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_icon, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void storedFavouriteShowsAfterRedrawAndRestart() {
        list.getChildAt(0).findViewById(R.id.favoraite_button).performClick();

        assertEquals(R.drawable.favourite_icon_on, favouriteIcon(list, 0));
        assertEquals(R.drawable.favourite_icon, favouriteIcon(list, 1));
        // A new activity reads the stored favourite back from the shared preferences.
        ListView restarted = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.l_v_home);
        assertEquals(R.drawable.favourite_icon_on, favouriteIcon(restarted, 0));
        assertEquals(R.drawable.favourite_icon, favouriteIcon(restarted, 1));
    }

    // Playing

    @Test
    public void tappedRowPlaysItsOwnSong() {
        tap(4);
        // The player stays preparing until the main looper runs onPrepared.
        assertPlaying(R.raw.song5, State.PREPARING);
        ShadowLooper.idleMainLooper();
        assertPlaying(R.raw.song5, State.STARTED);

        // A second tap resets the player and plays the new row's song.
        tap(1);
        ShadowLooper.idleMainLooper();
        assertPlaying(R.raw.song2, State.STARTED);
    }

    @Test
    public void tapResetsAPreparingPlayerAndPausesAPreparedOne() {
        MainActivity.mInterstitialAd_int = new OpenAd();
        tap(0);
        MainActivity.count_ad_int = 4;
        // With count_ad_int at 4, this tap shows the ad that never closes, so the player is left
        // reset on song1's source.
        tap(1);
        assertPlaying(R.raw.song1, State.IDLE);

        MainActivity.count_ad_int = 0;
        tap(2);
        ShadowLooper.idleMainLooper();
        MainActivity.count_ad_int = 4;
        // A prepared player is paused instead of reset, while song_number_list already holds the
        // next song.
        tap(3);
        assertPlaying(R.raw.song3, State.PAUSED);
        assertEquals(4, MainActivity.song_number_list);
    }

    @Test
    public void fifthTapShowsTheAdThenPlays() {
        InterstitialAd first = MainActivity.mInterstitialAd_int;
        for (int row = 0; row < 5; row++) {
            tap(row);
        }
        // The ad dismissed at once, so the count went back to 0 and another ad was loaded.
        assertEquals(0, MainActivity.count_ad_int);
        assertNotNull(MainActivity.mInterstitialAd_int);
        assertNotSame(first, MainActivity.mInterstitialAd_int);
        ShadowLooper.idleMainLooper();
        assertPlaying(R.raw.song5, State.STARTED);
    }

    @Test
    public void withNoAdTheTapPlaysAtOnce() {
        MainActivity.mInterstitialAd_int = null;
        MainActivity.count_ad_int = 4;
        tap(6);
        // With no ad loaded, the counter and count_ad_int_id stay as they were and the song plays
        // straight away.
        assertEquals(4, MainActivity.count_ad_int);
        assertEquals(0, MainActivity.count_ad_int_id);
        ShadowLooper.idleMainLooper();
        assertPlaying(R.raw.song7, State.STARTED);
    }

    // Search and status text

    @Test
    public void showsTheStatusText() {
        assertEquals("All Downloads Are Done", ((TextView) activity.findViewById(R.id.text_newold)).getText().toString());
    }

    @Test
    public void searchFiltersTheListAndClearingRestoresIt() throws InterruptedException {
        search("2020", 3);
        assertEquals(" 2020 تحبك روحي", name(0));
        search("ريمكس", 11);
        // Clearing the query brings back all 31 rows.
        search("", 31);
        search("no such song", 0);
    }

    @Test
    public void filteredRowPlaysItsOwnSong() throws InterruptedException {
        search("نسه", 1);
        tap(0);
        ShadowLooper.idleMainLooper();
        // Row 0 of the filtered list plays song30, so the song comes from the row's own song and
        // not its position.
        assertPlaying(R.raw.song30, State.STARTED);
    }
}
