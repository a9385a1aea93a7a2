/*
 * Shows one name at a time from the list passed in the intent and plays its recitation, with
 * previous and next buttons to step through and a play button to repeat it. The position field is
 * the shared state: onCreate reads it from the extras, playPrevious and playNext move it within 0
 * to size minus 1, and the play button replays the entry at that index. A single MediaPlayer field
 * is replaced on each playSound, and leaving the screen stops any playback still running. A banner
 * ad is loaded, and the shared interstitial is shown if it is already loaded.
 */
package com.pelmera.namesofallah.ui.names;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.application.ISL;
import com.pelmera.namesofallah.model.Names;

import java.util.List;

public class LearnActivity extends AppCompatActivity implements View.OnClickListener {
    private MediaPlayer mediaPlayer;
    private List<Names> namesList;
    private TextView namesCount;
    private TextView nameEnglish;
    private TextView arabicTxt;
    private TextView txtMeaning;
    private AppCompatImageButton buttonNext;
    private AppCompatImageButton buttonPrevious;
    private AppCompatImageButton buttonPlay;
    private int position;
    private Animation zoomInAnimation;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        mAdView = findViewById(R.id.ad_view1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views and the animation must be captured before runAnimation, which uses both.
        captureViews();
        runAnimation();
        Bundle bundle = getIntent().getExtras();
        // Reads the keys that AllahNamesActivity puts in the bundle; position must be a valid
        // index into this list.
        namesList = bundle.getParcelableArrayList("LIST");
        position = bundle.getInt("Position");
        Names currentName = namesList.get(position);
        if (bundle != null) {
            nameEnglish.setText(currentName.getName());
            arabicTxt.setText(currentName.getArabicName());
            txtMeaning.setText(currentName.getMeaning());
            namesCount.setText(currentName.getCount());
            // Recitation of the opening entry starts as soon as the screen opens.
            playSound(namesList.get(position).getResId());
        }
        buttonPlay.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        buttonPrevious.setOnClickListener(this);
        if (ISL.mInterstitialAd.isLoaded()) {
            ISL.mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // the player may already be released after playback completed
        if (mediaPlayer != null && isMediaPlayerPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Calling super skips this class's own onBackPressed override, so the stop logic above is
        // what ends playback on the up arrow.
        super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void captureViews() {
        namesCount = findViewById(R.id.itemcount);
        nameEnglish = findViewById(R.id.engNames);
        arabicTxt = findViewById(R.id.araName);
        txtMeaning = findViewById(R.id.textMeaning);
        buttonNext = findViewById(R.id.nextbutton);
        buttonPrevious = findViewById(R.id.previousbutton);
        buttonPlay = findViewById(R.id.playbutton);
        // A single animation instance is reused for every name change and rewound in runAnimation.
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, because all three buttons share this listener.
        switch (v.getId()) {
            case R.id.previousbutton:
                playPrevious(namesList, namesCount, nameEnglish, arabicTxt, txtMeaning);
                break;
            case R.id.nextbutton:
                playNext(namesList, namesCount, nameEnglish, arabicTxt, txtMeaning);
                break;
            case R.id.playbutton:
                playSound(namesList.get(position).getResId());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops and releases the recitation so the audio does not keep playing after leaving the
        // screen.
        if (mediaPlayer != null) {
            // A player that already finished was released by its completion listener;
            // isMediaPlayerPlaying then reports false instead of throwing, so it is not released
            // twice.
            if (isMediaPlayerPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        super.onBackPressed();
    }

    private void playPrevious(List<Names> namesList, TextView namesCount, TextView nameEnglish,
                              TextView arabicTxt, TextView txtMeaning) {
        // At the first entry the button does nothing; position 0 stays 0.
        if (position > 0) {
            position--;
            Names currentName = namesList.get(position);
            nameEnglish.setText(currentName.getName());
            arabicTxt.setText(currentName.getArabicName());
            txtMeaning.setText(currentName.getMeaning());
            namesCount.setText(currentName.getCount());
            playSound(currentName.getResId());
            arabicTxt.startAnimation(zoomInAnimation);
        }
    }

    private void playNext(List<Names> namesList, TextView namesCount, TextView nameEnglish,
                          TextView arabicTxt, TextView txtMeaning) {
        // For a list of size n the last index is n minus 1; at that index the check fails and the
        // button does nothing.
        if ((position + 1) < namesList.size()) {
            position++;
            Names currentName = namesList.get(position);
            nameEnglish.setText(currentName.getName());
            arabicTxt.setText(currentName.getArabicName());
            txtMeaning.setText(currentName.getMeaning());
            namesCount.setText(currentName.getCount());
            playSound(currentName.getResId());
            arabicTxt.startAnimation(zoomInAnimation);
        }
    }

    /**
     * An id of 0, meaning an unresolved resource name, skips playback entirely and leaves any
     * current player as it is.
     */
    private void playSound(int resId) {
        if (resId > 0) {
            if (mediaPlayer != null) {
                // Only a playing player is stopped and released; one that completed was already
                // released and is simply replaced by the new one.
                if (isMediaPlayerPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            // create returns a player that is already prepared, so start can follow straight away.
            mediaPlayer = MediaPlayer.create(this, resId);
            mediaPlayer.start();
            // Releases the player once playback ends but leaves the field non-null, which is why
            // later checks go through isMediaPlayerPlaying.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            });
        }
    }

    /**
     * reset rewinds the shared animation and clearAnimation drops any run in progress, so each
     * start plays the zoom from the beginning.
     */
    private void runAnimation() {
        zoomInAnimation.reset();
        arabicTxt.clearAnimation();
        arabicTxt.startAnimation(zoomInAnimation);
    }

    // a released player throws IllegalStateException; treat it as not playing
    private boolean isMediaPlayerPlaying() {
        // Stays false when the catch below fires, so a released player counts as stopped.
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isPlaying;
    }
}
