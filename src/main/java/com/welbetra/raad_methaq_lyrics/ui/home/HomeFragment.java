/*
 * Shows a fixed list of 31 songs, publishes their names and count to static fields on
 * MainActivity, and starts playback through MainActivity when a row is tapped. Each row's heart
 * button reads and writes a favorite flag in the "favorite_list_db_new" shared preferences, keyed
 * by the song's favorite id. Rows come from MyCustomAdapter, whose shown list the nested
 * CustomFilter swaps for a name-filtered copy. A tap reads the row's song_id through getItemId, so
 * the right song plays even in a filtered list.
 */
package com.welbetra.raad_methaq_lyrics.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welbetra.raad_methaq_lyrics.MainActivity;
import com.welbetra.raad_methaq_lyrics.R;
import com.welbetra.raad_methaq_lyrics.Songinfofavorite;
import com.welbetra.raad_methaq_lyrics.databinding.FragmentHomeBinding;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * The list has 31 rows, so positions 0 to 30 fit the favorite-state array and song ids 1 to 31
     * fall inside the tap loop's range of 0 to 31.
     */
    final int to_code_mp3_number_on_click_list = 32;
    /**
     * Per-row favorite state, indexed by the row's position in whatever list the adapter currently
     * shows, so after filtering the same slot can describe a different song; getView resets the
     * slot from preferences each time a row is drawn.
     */
    boolean isButtonClickedfavorite[] = new boolean[to_code_mp3_number_on_click_list];
    SharedPreferences settings_favorite;
    public static MyCustomAdapter myadapter;

    ArrayList<Songinfofavorite> fullsongpath;
    ListView ls;
    View root;

    private FragmentHomeBinding binding;



    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // to check of search_state
        MainActivity.play_song_id_search=1;


        // Each entry holds a name, song_id (the number passed to playback on a tap) and
        // song_id_fav (the suffix of its favorite keys). The first two get favorite ids above 200
        // (1+201 = 202, 2+199 = 201), while the rest use id minus 2, e.g. song 3 gets 1 and song
        // 31 gets 29, so no two favorite ids collide.
        fullsongpath=new ArrayList<Songinfofavorite>();
        fullsongpath.add(new Songinfofavorite(" 2022 ذنبك",1,1+201));
        fullsongpath.add(new Songinfofavorite(" 2022 يخنك",2,2+199));
        fullsongpath.add(new Songinfofavorite(" 2021 اول مره",3,3-2));
        fullsongpath.add(new Songinfofavorite(" 2021 مختنك",4,4-2));
        fullsongpath.add(new Songinfofavorite(" 2020 تحبك روحي",5,5-2));
        fullsongpath.add(new Songinfofavorite(" 2020 العمر فات",6,6-2));
        fullsongpath.add(new Songinfofavorite(" 2020 الى كل من",7,7-2));
        fullsongpath.add(new Songinfofavorite(" لا يا قلب",8,8-2));
        fullsongpath.add(new Songinfofavorite(" مهموم",9,9-2));
        fullsongpath.add(new Songinfofavorite(" اذيه",10,10-2));
        fullsongpath.add(new Songinfofavorite(" وين صرتي",11,11-2));
        fullsongpath.add(new Songinfofavorite(" مخنوك",12,12-2));
        fullsongpath.add(new Songinfofavorite("اذا مريت",13,13-2));
        fullsongpath.add(new Songinfofavorite("الدنيا ذلتني",14,14-2));
        fullsongpath.add(new Songinfofavorite("تغيرت الناس",15,15-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - اذيه",16,16-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - الدنيا ذلتني 1",17,17-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - العمر فات",18,18-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - تحبك روحي",19,19-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - تغيرت الناس",20,20-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - لا يا قلب 1",21,21-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - مختنك",22,22-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - مخنوك",23,23-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - مهموم",24,24-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - ناوي تروح 1",25,25-2));
        fullsongpath.add(new Songinfofavorite("ريمكس - وين صرتي",26,26-2));
        fullsongpath.add(new Songinfofavorite("موال غلطه حبك مع حاتم العراقي",27,27-2));
        fullsongpath.add(new Songinfofavorite("موال يا نائمين اليل",28,28-2));
        fullsongpath.add(new Songinfofavorite("ناوي تروح",29,29-2));
        fullsongpath.add(new Songinfofavorite("نسه",30,30-2));
        fullsongpath.add(new Songinfofavorite("يا دنيا غداره",31,31-2));

        // Exports the list to MainActivity: its size, an array of names in list order, and
        // add_songs_check, the count of entries whose favorite id is above 200, which is 2 for
        // this list.
        MainActivity.contents_size_list=fullsongpath.size();
        MainActivity.content_name_list=new String[MainActivity.contents_size_list];
        MainActivity.add_songs_check=0;
        for (int g=0;g<fullsongpath.size();g++){
            MainActivity.content_name_list[g]=fullsongpath.get(g).song_name;
            if (fullsongpath.get(g).song_id_fav>200){
                MainActivity.add_songs_check++;
            }
        }
        // The adapter is kept in the static field as well as set on the ListView, so code holding
        // MainActivity-level access can reach it while this view exists.
        myadapter= new MyCustomAdapter(fullsongpath);
        ls =root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);

        // The handler works from id, which the adapter's getItemId fills with song_id rather than
        // position, so a tap on the first row of a filtered list still plays the matching song.
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an id in 0..31 does anything; with ids 1..31 every row matches exactly once
                // and break ends the search.
                for (int k = 0 ; k < to_code_mp3_number_on_click_list ;k++){
                    if (k==id) {

                        MainActivity.song_number_list = (int) id;
                        MainActivity.play_song_id_list=1;

                        // A prepared player is paused if it is playing; one not yet prepared is
                        // reset instead, so the next song can be loaded into it.
                        if (MainActivity.mediaPlayer != null) {
                            if (MainActivity.mp_prepared == true) {
                                if (MainActivity.mediaPlayer.isPlaying()) {
                                    MainActivity.mediaPlayer.pause();
                                }
                            } else {
                                MainActivity.mediaPlayer.reset();
                            }
                        }

                        ///ad_movment_play_song
                        MainActivity.count_ad_int++;
                        Log.d("TAG_Movment", "The fragment is clicked");
                        // Each tap adds one to the shared counter; from the fifth tap on (counter
                        // above 4) the interstitial is shown when one is loaded, and that path
                        // does not call play_song_function itself. With no ad loaded the counter
                        // is stepped back and count_ad_int_id cleared, so the next tap tries
                        // again, and the song plays at once.
                        if (MainActivity.count_ad_int>4) {
                            MainActivity.count_ad_int_id = 7;
                            if (MainActivity.mInterstitialAd_int != null) {
                                MainActivity.mInterstitialAd_int.show(requireActivity());
                            } else {
                                Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                MainActivity.count_ad_int--;
                                MainActivity.count_ad_int_id = 0;
                                MainActivity.play_song_function(HomeFragment.this.getActivity());
                            }
                        }

                        else {
                            MainActivity.play_song_function(HomeFragment.this.getActivity());
                        }

                        break;
                    }
                }
            }
        });



        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views and this fragment's static adapter are dropped too, as they hold the same
        // hierarchy and its activity; a newer fragment's adapter stays.
        if (myadapter == ls.getAdapter()) {
            myadapter = null;
        }
        ls = null;
        root = null;
        binding = null;
    }

    /**
     * Keeps two lists: fullsongpath, the rows currently shown, and filterfullsongpath, the
     * original list every search starts from. Both point at the fragment's list until the first
     * filter result replaces fullsongpath.
     */
    public class MyCustomAdapter extends BaseAdapter implements Filterable {

        ArrayList<Songinfofavorite> fullsongpath;
        ArrayList<Songinfofavorite> filteredsongpath;
        final ArrayList<Songinfofavorite> filterfullsongpath;
        CustomFilter filter;

        public MyCustomAdapter (ArrayList<Songinfofavorite> fullsongpath)
        {
            this.fullsongpath = fullsongpath;
            this.filterfullsongpath =fullsongpath;
        }


        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the song name rather than the entry, while getItemId returns
            // song_id, the value the tap handler plays.
            return fullsongpath.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            return fullsongpath.get(position).song_id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call, ignoring the recycled view, so the favorite
            // background and listener are always set on a new button.
            View v=getLayoutInflater().inflate(R.layout.items ,parent,false);
            TextView songname_txt=v.findViewById(R.id.textView);
            songname_txt.setText(fullsongpath.get(position).song_name);

            Button favoraite =v.findViewById(R.id.favoraite_button);
            // The row starts unmarked and is marked only when the stored name exists and the
            // stored id string parses to this song's favorite id. For example, the song with
            // song_id 7 has favorite id 5, so it needs favorite_song_name5 present and
            // favorite_song_id5 holding "5". Keying by song_id_fav makes the state follow the
            // song, not its row position.
            isButtonClickedfavorite[position]=false;


            //to check item for the favorite or deleted

            settings_favorite = HomeFragment.this.requireActivity().getSharedPreferences("favorite_list_db_new" , Context.MODE_PRIVATE);
            String check_fav_store_vlaue=settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav, null);
            String check_fav_store_id=settings_favorite.getString("favorite_song_id" + fullsongpath.get(position).song_id_fav, null);
            if (check_fav_store_vlaue!=null) {
                if (Integer.parseInt(check_fav_store_id)==fullsongpath.get(position).song_id_fav) {
                    isButtonClickedfavorite[position]=true;
                    favoraite.setBackgroundResource(R.drawable.favourite_icon_on);

                }
            }

            // to add favorite part

            favoraite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the favorite button reaches the toggle. The row's state is flipped
                    // first and the icon is set from the new value. Turning on writes both the
                    // name and id keys; turning off removes both only when the name key exists.
                    // commit writes synchronously, so the next redraw through getView sees the
                    // change.
                    switch(v.getId()) {
                        case R.id.favoraite_button:
                            isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];
                            v.setBackgroundResource(isButtonClickedfavorite[position] ? R.drawable.favourite_icon_on : R.drawable.favourite_icon);
                            //store the favorite list.
                            if (isButtonClickedfavorite[position]){
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new" , Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_fav = settings_favorite.edit();
                                editor_fav.putString("favorite_song_name" + fullsongpath.get(position).song_id_fav, fullsongpath.get(position).song_name);
                                editor_fav.putString("favorite_song_id" + fullsongpath.get(position).song_id_fav, String.valueOf(fullsongpath.get(position).song_id_fav));
                                editor_fav.commit();
                                Toast.makeText(HomeFragment.this.getActivity(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                            } else {
                                String check_fav_store_vlaue=settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav, null);
                                if (check_fav_store_vlaue!=null) {

                                    settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new" , Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_fav = settings_favorite.edit();
                                    editor_fav.remove("favorite_song_name" + fullsongpath.get(position).song_id_fav);
                                    editor_fav.remove("favorite_song_id" + fullsongpath.get(position).song_id_fav);
                                    editor_fav.commit();
                                }
                                Toast.makeText(HomeFragment.this.getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                            }

                            break;

                    }
                }
            });
            return v;

        }

        /**
         * One CustomFilter is created lazily and reused for every search.
         */
        public Filter getFilter() {
            if (filter==null)
            {
                filter=new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter{
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results=new FilterResults();
                // Results travel through the filteredsongpath field rather than results.values;
                // publishResults reads that field.
                filteredsongpath=new ArrayList<Songinfofavorite>();
                // A non-empty constraint is upper-cased and matched as a substring of each
                // upper-cased name in the original list, with matches copied into a new list; e.g.
                // "ريمكس" keeps the eleven remix rows, song ids 16 to 26. A null or empty
                // constraint restores the original list itself.
                if(constraint !=null &&constraint.length()>0)
                {
                    constraint=constraint.toString().toUpperCase();
                    ArrayList<Songinfofavorite> filters=new ArrayList<Songinfofavorite>();

                    for(int i=0;i<filterfullsongpath.size();i++)
                    {
                        if(filterfullsongpath.get(i).song_name.toUpperCase().contains(constraint))
                        {
                            filters.add(new Songinfofavorite(filterfullsongpath.get(i).song_name,filterfullsongpath.get(i).song_id,filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    filteredsongpath=filters;
                    // Only the count is filled in; results.values stays unset.
                    results.count=filters.size();
                }
                else
                {
                    filteredsongpath=filterfullsongpath;
                    results.count=filterfullsongpath.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swapping the shown list and notifying makes getCount, getItem, getItemId and
                // getView all read the filtered rows when the list next redraws.
                fullsongpath=filteredsongpath;
                notifyDataSetChanged();

            }
        }
    }

}
