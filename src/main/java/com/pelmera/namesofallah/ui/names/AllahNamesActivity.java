/*
 * Builds the list of names from parallel string-array resources on a background task and shows it
 * in a two-column grid. Tapping a cell opens LearnActivity with the tapped position and the whole
 * list. The list field stays null until the task's onPostExecute assigns it, and the click handler
 * reads that field. A banner ad is loaded, and the shared interstitial is shown if it is already
 * loaded.
 */
package com.pelmera.namesofallah.ui.names;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.adapter.NamesAdapter;
import com.pelmera.namesofallah.application.ISL;
import com.pelmera.namesofallah.model.Items;
import com.pelmera.namesofallah.model.Names;
import com.pelmera.namesofallah.ui.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllahNamesActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private List<Names> list;
    private AdView mAdView;
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        //GUI Views declaration
        mAdView = findViewById(R.id.ad_view1);
        pb = findViewById(R.id.pb);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = findViewById(R.id.rcv);
        // Loading runs asynchronously, so the grid and the list field are filled only when the
        // task finishes, after onCreate returns.
        getNames();
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The keys "Position" and "LIST" must match what LearnActivity reads from
                        // its extras.
                        Intent intent = new Intent(AllahNamesActivity.this, LearnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Position", position);
                        // The cast succeeds because fillArray returns an ArrayList; element types
                        // are not checked at runtime, so Names must be Parcelable for the bundle
                        // to hold it.
                        bundle.putParcelableArrayList("LIST", (ArrayList<? extends Parcelable>) list);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
        );
        if (ISL.mInterstitialAd.isLoaded()) {
            ISL.mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getNames() {
        // onPreExecute and onPostExecute run on the main thread and may touch views, while
        // doInBackground runs on a worker thread.
        AsyncTask<Void, Void, List<Names>> task = new AsyncTask<Void, Void, List<Names>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected List<Names> doInBackground(Void... params) {
                return fillArray();
            }

            @Override
            protected void onPostExecute(List<Names> names) {
                super.onPostExecute(names);
                // A null or empty result leaves the grid without an adapter, but the spinner is
                // still hidden below.
                if (names != null && names.size() > 0) {
                    list = names;
                    mRecyclerView.setLayoutManager(new GridLayoutManager(AllahNamesActivity.this, 2));
                    mRecyclerView.setAdapter(new NamesAdapter(list));
                }
                pb.setVisibility(View.GONE);
            }
        };
        task.execute();
    }

    /**
     * The five arrays are read in parallel by index: entry i of names pairs with entry i of
     * item_count, names_arabic, meaning and music. The loop runs over the names array, so each
     * other array needs at least that many entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<Names> fillArray() {
        String[] countArray = getResources().getStringArray(R.array.item_count);
        String[] nameArray = getResources().getStringArray(R.array.names);
        String[] arabicArray = getResources().getStringArray(R.array.names_arabic);
        String[] meaningArray = getResources().getStringArray(R.array.meaning);
        String[] music = getResources().getStringArray(R.array.music);
        List<Names> namesList = new ArrayList<>();
        for (int i = 0; i < nameArray.length; i++) {
            Names names = new Names();
            names.setCount(countArray[i]);
            names.setName(nameArray[i]);
            names.setArabicName(arabicArray[i]);
            names.setMeaning(meaningArray[i]);
            // Each music entry is a raw resource name turned into an id; an unknown name yields 0,
            // which LearnActivity's playSound skips because it needs an id above 0.
            names.setResId(getId(music[i]));
            namesList.add(names);
        }
        Items items = new Items();
        List<String> list = new ArrayList<>();
        items.setArabicList(list);
        return namesList;
    }

    /**
     * Returns 0 when no raw resource in this package has that name.
     */
    public int getId(String resName) {
        return getResources().getIdentifier(resName, "raw", getPackageName());
    }
}
