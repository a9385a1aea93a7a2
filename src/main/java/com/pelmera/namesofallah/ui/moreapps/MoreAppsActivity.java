/*
 * Shows a list of other apps fetched from a remote API, together with a banner ad and, when one is
 * ready, the shared interstitial ad. onCreate finds the views and starts loadData before setting
 * up the ads. loadData checks connectivity, shows the progress bar and enqueues an asynchronous
 * call. On success, the response's nested data list backs a new AppDetailAdapter on the ListView.
 * On an HTTP error a Snackbar is shown, and on a network failure only the progress bar is hidden.
 */
package com.pelmera.namesofallah.ui.moreapps;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.adapter.AppDetailAdapter;
import com.pelmera.namesofallah.api.ApiService;
import com.pelmera.namesofallah.api.AppClient;
import com.pelmera.namesofallah.application.ISL;
import com.pelmera.namesofallah.model.Datum;
import com.pelmera.namesofallah.model.MoreApps;
import com.pelmera.namesofallah.utils.InternetConnection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsActivity extends AppCompatActivity {
    private ListView listView;
    private Context mContext;
    private List<Datum> appList;
    private ProgressBar pb;
    private View parentView;
    private AppDetailAdapter adapter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // The theme must supply an action bar for the up arrow set here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;
        appList = new ArrayList<>();
        // parentView must be found before loadData runs, because both Snackbar messages anchor to
        // it.
        parentView = findViewById(R.id.parentLayout);
        listView = findViewById(R.id.listView);
        pb = findViewById(R.id.pb);
        // The request is only enqueued here, so the ad setup below is not held up by the network.
        loadData();
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        //GUI Views declaration
        mAdView = findViewById(R.id.ad_view1);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // The interstitial is a shared static object; it is shown only if already loaded, and no
        // load is requested here.
        if (ISL.mInterstitialAd.isLoaded()) {
            ISL.mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        if (InternetConnection.checkConnection(getApplicationContext())) {
            pb.setVisibility(View.VISIBLE);
            ApiService api = AppClient.getApiService();
            Call<MoreApps> call = api.getMoreApps();
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be touched directly.
            call.enqueue(new Callback<MoreApps>() {
                @Override
                public void onResponse(Call<MoreApps> call, Response<MoreApps> response) {
                    pb.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // The apps sit two levels down (body, then data, then data) and replace
                        // the empty list created in onCreate.
                        appList = response.body().getData().getData();
                        adapter = new AppDetailAdapter(mContext, appList);
                        listView.setAdapter(adapter);
                    } else {
                        Snackbar.make(parentView, R.string.string_some_thing_wrong, Snackbar.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MoreApps> call, Throwable t) {
                    // A transport failure hides the spinner but shows no message, unlike the HTTP
                    // error branch above.
                    pb.setVisibility(View.GONE);
                }
            });
        } else {
            Snackbar.make(parentView, R.string.string_internet_connection_not_available, Snackbar.LENGTH_LONG).show();
        }
    }
}
