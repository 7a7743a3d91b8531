/*
 * Sets up the main screen and holds the playback and ad state shared through static fields. On
 * create it shows the status text from a view model, sends each change of the search text to the
 * home list's adapter filter, and loads an interstitial ad. play_song_function resets one shared
 * MediaPlayer, points it at the raw resource for song_number_list and starts it once asynchronous
 * preparation ends. When a shown ad is dismissed, the song is played only if count_ad_int_id is 7;
 * then the next ad is loaded.
 */
package com.welbetra.raad_methaq_lyrics;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welbetra.raad_methaq_lyrics.ui.home.HomeFragment;
import com.welbetra.raad_methaq_lyrics.ui.newold.NewoldViewModel;

import java.io.IOException;

public class MainActivity extends FragmentActivity {

    /**
     * Static fields outlive any one activity instance, so a recreated activity reads and writes
     * the same values.
     */
    public static int play_song_id_search;
    public static int contents_size_list;
    public static String[] content_name_list;
    public static int add_songs_check;
    public static int song_number_list;
    public static int play_song_id_list;
    /**
     * Created on the first play and then reused for every later song.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * False from each reset until onPrepared runs.
     */
    public static boolean mp_prepared;
    public static int count_ad_int;
    public static int count_ad_int_id;
    /**
     * Holds the latest loaded ad and is cleared when that ad is dismissed.
     */
    public static InterstitialAd mInterstitialAd_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView text_newold = findViewById(R.id.text_newold);
        // Observing with this activity as owner updates the text only while the activity is
        // active.
        new ViewModelProvider(this).get(NewoldViewModel.class).getText().observe(this, text_newold::setText);

        ((SearchView) findViewById(R.id.search_song)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering already follows each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter runs on a worker thread and posts its results back, so the list
                // updates after this returns.
                HomeFragment.myadapter.getFilter().filter(newText);
                return true;
            }
        });
        load_interstitial_ad();
    }

    void load_interstitial_ad() {
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Stored statically so other code can read it; a new load replaces it.
                        mInterstitialAd_int = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // An ad is shown once; the song tapped before it plays now.
                                mInterstitialAd_int = null;
                                // Resetting count_ad_int here starts the count towards the next ad
                                // only when the song is played.
                                if (count_ad_int_id == 7) {
                                    count_ad_int = 0;
                                    play_song_function(MainActivity.this);
                                }
                                // Loading again right away keeps an ad ready for the next time one
                                // is due.
                                load_interstitial_ad();
                            }
                        });
                    }
                });
    }

    /**
     * Plays raw resource song{song_number_list}; mp_prepared is true once it is prepared.
     */
    public static void play_song_function(Activity activity) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Reset returns the player to the idle state whether it was preparing, prepared or
        // playing, which setDataSource needs.
        mediaPlayer.reset();
        mp_prepared = false;
        // For example, song_number_list 5 resolves the name "song5" to R.raw.song5.
        int song = activity.getResources().getIdentifier("song" + song_number_list, "raw", activity.getPackageName());
        try {
            mediaPlayer.setDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/" + song));
        } catch (IOException e) {
            // On failure the player stays reset and mp_prepared stays false.
            Log.e("TAG_play", "Song " + song_number_list + " can't be played", e);
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp_prepared = true;
                mp.start();
            }
        });
        // Preparation runs asynchronously; start happens in onPrepared, on a later turn of the
        // main looper.
        mediaPlayer.prepareAsync();
    }
}
