/*
 * Shows the Ayat al-Kursi verses in a list with a play, stop and zoom player bar. A background
 * task parses a raw plist into verse, transliteration, translation and time-slice lists plus an
 * audio file name. When it finishes, the task fills the adapter and builds a MediaQueue. The
 * screen registers on the event bus only after that. From then on, sticky events drive it: row
 * updates highlight and scroll the list and refresh a circular-reveal zoom panel, and stop and
 * pause events reset the list and the play icon. Play and stop are sent out as sticky
 * MediaEventFragment posts.
 */
package com.pelmera.namesofallah.ui.ayatalkursi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.adapter.SurahLearnAdapter;
import com.pelmera.namesofallah.application.ISL;
import com.pelmera.namesofallah.event.Event;
import com.pelmera.namesofallah.event.GlobalEvent;
import com.pelmera.namesofallah.mediaservices.MediaPlayService;
import com.pelmera.namesofallah.mediaservices.MediaQueue;
import com.pelmera.namesofallah.model.SurahInfo;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.pelmera.namesofallah.ui.AppSetting;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xml.sax.SAXException;

import timber.log.Timber;

public class AyatalKursiActivity extends AppCompatActivity {

    /**
     * Key of this screen's entry in the root dictionary of the raw data plist.
     */
    private static final String AYATAL_KURSI = "ayatal_kursi";
    @BindView(R.id.btn_go_to)
    AppCompatImageButton btnGoTo;
    @BindView(R.id.btn_repeat)
    AppCompatImageButton btnRepeat;
    @BindView(R.id.btn_playy)
    AppCompatImageButton btnPlay;
    @BindView(R.id.btn_stop)
    AppCompatImageButton btnStop;
    @BindView(R.id.frg_sl_rcv)
    RecyclerView recyclerView;
    @BindView(R.id.row)
    RelativeLayout revealLayout;
    @BindView(R.id.frm)
    RevealFrameLayout revealFrameLayout;
    @BindView(R.id.frg_sl_tv_transliteration)
    TextView tvAyatTransli;
    @BindView(R.id.frg_sl_tv_translation)
    TextView tvAyatTrans;
    @BindView(R.id.frg_sl_tv_ayat)
    TextView tvAyat;
    @BindView(R.id.frg_sl_tv_ayat_count)
    TextView tvAyatCount;
    @BindView(R.id.toolbar_player)
    Toolbar mPlayerToolbar;
    /**
     * True while the zoom panel is open or opening. preLollipopAnim uses it to pick open or close.
     */
    boolean mPressed = false;
    /**
     * True while revealLayout is hidden; set false when the open animation starts, and back to
     * true only in the close animation's end callback.
     */
    boolean hidden = true;
    private LinearLayoutManager mLinearLayoutManager;
    private SurahInfo akInfo;
    /**
     * Index of the highlighted verse; it sets which list entries the zoom panel shows and returns
     * to 0 on a stop event.
     */
    private int selectedRow;
    /**
     * Built in onPostExecute from the time-slice list; it stays null until then.
     */
    private MediaQueue mediaQueue;
    private SupportAnimator mAnimator;
    /**
     * Stays null until LoadDataTask finishes, so play taps before then are ignored.
     */
    private String reciterFile;
    private List<String> mAyatList;
    private List<String> mTransliterationList;
    private List<String> mTranslation;
    /**
     * Assigned only in onPostExecute. The NSArray local in doInBackground with the same name hides
     * this field.
     */
    private List<String> timeSliceArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayatal_kursi);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.ayatal_kursi);
        }


        // Always uses the default font path constant, not the style stored through
        // AppSetting.setSurahFontStyle.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), AppSetting.SURAH_FONT_STYLE_DEFAULT);
        tvAyat.setTypeface(typeFace);
        akInfo = new SurahInfo();
        // Runs asynchronously, so the lists, mediaQueue, adapter and bus registration do not exist
        // yet when onCreate returns.
        new LoadDataTask().execute();

        setRecyclerView();

        // Shows the shared interstitial only if it has already finished loading; otherwise nothing
        // is shown and nothing is requested here.
        if (ISL.mInterstitialAd.isLoaded()) {
            ISL.mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Posts the sticky stop first so current subscribers receive it, then clears all
            // sticky events so a later registration is not replayed stale rows or commands.
            stopMedia();
            GlobalEvent.getDefault().removeAllStickyEvents();
            GlobalEvent.getDefault().unregister(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same teardown order as the home button before the normal back handling.
        stopMedia();
        GlobalEvent.getDefault().removeAllStickyEvents();
        GlobalEvent.getDefault().unregister(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits that skip back and home, such as the system destroying the screen.
        GlobalEvent.getDefault().unregister(this);
    }

    private void setRecyclerView() {
        // Lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    @OnClick({R.id.btn_playy, R.id.btn_stop, R.id.btn_repeat})
    public void playerButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_playy:
                if (reciterFile != null) {
                    // Both branches post the same play event; the only difference is starting
                    // MediaPlayService first when it is not already running. startService returns
                    // before the service is created, which is one reason playMedia posts sticky.
                    if (!isMediaPlayServiceRunning(MediaPlayService.class)) {
                        startService(new Intent(this, MediaPlayService.class));
                        playMedia();
                    } else {
                        playMedia();
                    }
                }
                break;
            case R.id.btn_stop:
                stopMedia();
                break;
            case R.id.btn_repeat:
                // The repeat button toggles the zoom panel rather than repeating playback.
                openSurahZoom(view);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateRow row) {
        // Sticky and on the main thread. A row posted before registration, such as during loading
        // or after a rotation, is delivered as soon as register runs. The update always passes
        // resetRow false here.
        updateSelectionRow(row, false);
        // Reads the lists at selectedRow, which updateSelectionRow has just set from this event.
        broadCastSurahZoom(selectedRow);
    }

    @Subscribe
    public void onMessageEvent(Event.SurahZoomFragment surahZoom) {
        // Fills the zoom panel; broadCastSurahZoom posts this event for the activity itself to
        // receive.
        tvAyat.setText(surahZoom.getAyat());
        tvAyatCount.setText(surahZoom.getAyatCount());
        tvAyatTrans.setText(surahZoom.getTranslation());
        tvAyatTransli.setText(surahZoom.getTransliteration());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ActivityBack activityBack) {
        if (activityBack.isBackPress()) {
            stopMedia();
            GlobalEvent.getDefault().removeAllStickyEvents();
            GlobalEvent.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MediaStop mediaStop) {
        // Moves back to the first verse, clears every highlight and shows the play icon. The
        // adapter is set before registration, so the cast finds a non-null adapter.
        if (mediaStop.isMediaStop()) {
            if (recyclerView != null) {
                mLinearLayoutManager.scrollToPositionWithOffset(0, recyclerView.getTop());
                SurahLearnAdapter adapter = (SurahLearnAdapter) recyclerView.getAdapter();
                adapter.resetRows();
                selectedRow = 0;
                btnPlay.setImageResource(R.drawable.ic_action_play);
            }

        }
    }


    @Subscribe
    public void onMessageEvent(Event.Download download) {
        if (download.isDownloaded()) {
            Timber.d("Downloaded successfully.");
        }
    }


    @Subscribe
    public void onMessageEvent(Event.MediaPlayPause playPause) {
        // Only swaps the play button icon; playback state lives with whoever posts the event.
        if (playPause.isPause()) {
            btnPlay.setImageResource(R.drawable.ic_action_play);
        } else {
            btnPlay.setImageResource(R.drawable.ic_action_playing);
        }
    }


    private void openSurahZoom(View view) {
        // The reveal animates a child of this frame, so the frame is made visible first; the close
        // listener hides it again.
        if (revealFrameLayout.getVisibility() == View.INVISIBLE) {
            revealFrameLayout.setVisibility(View.VISIBLE);
        }

        preLollipopAnim(view);

    }

    private void stopMedia() {
        Event.MediaEventFragment mediaEventFragment = new Event.MediaEventFragment();
        mediaEventFragment.setStopPlaying(true);
        // Sticky, so a subscriber that registers after this post still receives the stop command.
        GlobalEvent.getDefault().postSticky(mediaEventFragment);
        btnPlay.setImageResource(R.drawable.ic_action_play);
    }

    private void playMedia() {
        Event.MediaEventFragment mediaEventFragment = new Event.MediaEventFragment();
        mediaEventFragment.setPlayNow(true);
        // Carries the queue and the file name taken from the plist; both are null if loading has
        // not finished.
        mediaEventFragment.setMediaQueue(mediaQueue);
        mediaEventFragment.setFileName(reciterFile);
        btnPlay.setImageResource(R.drawable.ic_action_playing);
        // Sticky because the service may not be registered yet right after startService, and
        // sticky events replay on registration.
        GlobalEvent.getDefault().postSticky(mediaEventFragment);
    }

    private void updateSelectionRow(Event.UpdateRow row, boolean resetRow) {

        // Offsets by the list's own top edge so the target row lines up with the list's start.
        mLinearLayoutManager.scrollToPositionWithOffset(row.getScrollToPosition(), recyclerView.getTop());
        SurahLearnAdapter adapter = (SurahLearnAdapter) recyclerView.getAdapter();
        adapter.updateSelection(row);
        selectedRow = row.getScrollToPosition();
        // The only caller passes false, so rows are not reset on this path.
        if (resetRow) {
            adapter.resetRows();
        }
    }

    private void broadCastSurahZoom(int selectedRow) {
        Event.SurahZoomFragment surahZoom = new Event.SurahZoomFragment();
        // All three lists must have an entry at selectedRow. For example, row 3 shows entry 3 of
        // each list and the count text "3".
        surahZoom.setAyat(mAyatList.get(selectedRow));
        // The count is the zero-based index as text, not a verse number computed from the data.
        surahZoom.setAyatCount(String.valueOf(selectedRow));
        surahZoom.setTranslation(mTranslation.get(selectedRow));
        surahZoom.setTransliteration(mTransliterationList.get(selectedRow));
        GlobalEvent.getDefault().post(surahZoom);

    }

    private void preLollipopAnim(View view) {
        // First tap opens the panel. mPressed stays true until the close animation ends, so taps
        // in between take the close branch.
        if (!mPressed) {
            mPressed = true;
            int buttonWidth = (int) getResources().getDimension(R.dimen._20sdp) / 2;
            // The centre x is the tapped button's midpoint plus btnGoTo's layout width plus half
            // of the _20sdp dimension. For example, left 100 and right 140 give 120; with a width
            // of 60 and a dimension of 40 that is 120+60+20, so cx = 200.
            int cx = (view.getLeft() + view.getRight()) / 2 + btnGoTo.getLayoutParams().width + buttonWidth;
            int cy = revealLayout.getBottom();
            // The largest side of the panel; for a 300 by 120 panel the circle grows from radius 0
            // to 300.
            int endradius = Math.max(revealLayout.getWidth(), revealLayout.getHeight());
            mAnimator = ViewAnimationUtils.createCircularReveal(revealLayout, cx, cy, 0, endradius);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(400);
            // Only starts the reveal when the panel is marked hidden. Otherwise the animator is
            // built but not started, and only the icon changes.
            if (hidden) {
                revealLayout.setVisibility(View.VISIBLE);
                mAnimator.start();
                hidden = false;
            }
            btnRepeat.setImageResource(R.drawable.ic_action_zoom_out);
        } else {
            // Closing runs only when the last animator has finished; a tap during a running
            // animation just swaps the icon.
            if (mAnimator != null && !mAnimator.isRunning()) {
                // reverse returns a new animator, so the field is replaced and the listener is
                // attached to the reversed one.
                mAnimator = mAnimator.reverse();
                mAnimator.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // Hides both layouts and resets the flags only when the shrink completes,
                        // which allows the next tap to open again.
                        revealLayout.setVisibility(View.INVISIBLE);
                        revealFrameLayout.setVisibility(View.INVISIBLE);
                        hidden = true;
                        mPressed = false;
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                mAnimator.start();
            }
            btnRepeat.setImageResource(R.drawable.ic_action_zoom);
        }
    }

    private boolean isMediaPlayServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE puts no cap on the returned list, and matching is by the service's
        // fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the plist off the main thread and stores the results in akInfo; onPostExecute then
     * copies them into fields on the main thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            NSDictionary rootDict;

            // try-with-resources closes the raw resource stream whether parsing succeeds or
            // throws.
            try (InputStream inputStream = getResources().openRawResource(R.raw.data)) {
                rootDict = (NSDictionary) PropertyListParser.parse(inputStream);


                // The entry must be an array whose items 0 to 3 are arrays (verses,
                // transliterations, translations, time slices) and whose item 4 is a string file
                // name; the casts depend on that order.
                NSArray masterNSArray = (NSArray) rootDict.objectForKey(AYATAL_KURSI);

                NSArray ayatArray = (NSArray) masterNSArray.objectAtIndex(0);
                NSArray transliterationArray = (NSArray) masterNSArray.objectAtIndex(1);
                NSArray translationArray = (NSArray) masterNSArray.objectAtIndex(2);
                NSArray timeSliceArray = (NSArray) masterNSArray.objectAtIndex(3);
                NSString fileName = (NSString) masterNSArray.objectAtIndex(4);

                List<String> mAyatArray = new ArrayList<>();
                List<String> mTransliterationArray = new ArrayList<>();
                List<String> mTranslationArray = new ArrayList<>();
                List<String> mTimeSliceArray = new ArrayList<>();

                // Each element is turned into text with toString, so entries keep their order and
                // list index i matches plist index i.
                for (int i = 0; i < ayatArray.count(); i++) {
                    mAyatArray.add(ayatArray.objectAtIndex(i).toString());
                }

                for (int i = 0; i < transliterationArray.count(); i++) {
                    mTransliterationArray.add(transliterationArray.objectAtIndex(i).toString());
                }

                for (int i = 0; i < translationArray.count(); i++) {
                    mTranslationArray.add(translationArray.objectAtIndex(i).toString());
                }
                for (int i = 0; i < timeSliceArray.count(); i++) {
                    mTimeSliceArray.add(timeSliceArray.objectAtIndex(i).toString());
                }

                akInfo.setAyatArray(mAyatArray);
                akInfo.setTransliterationArray(mTransliterationArray);
                akInfo.setTranslationArray(mTranslationArray);
                akInfo.setTimeSliceArray(mTimeSliceArray);
                akInfo.setFileName(fileName.toString());

                Log.d("Hello", fileName.toString());

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PropertyListFormatException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            mAyatList = akInfo.getAyatArray();
            mTransliterationList = akInfo.getTransliterationArray();
            mTranslation = akInfo.getTranslationArray();
            timeSliceArray = akInfo.getTimeSliceArray();
            // The queue gets one entry per time slice, with the count passed alongside the list.
            mediaQueue = new MediaQueue(timeSliceArray.size(), timeSliceArray);
            // Keeps the text before the first dot, so a name such as "a.mp3" becomes "a"; a name
            // with no dot is kept whole.
            reciterFile = akInfo.getFileName().split("\\.")[0];
            // The adapter must be set before registration, because every sticky handler casts
            // getAdapter to SurahLearnAdapter.
            recyclerView.setAdapter(new SurahLearnAdapter(mAyatList, mTransliterationList, mTranslation, AyatalKursiActivity.this));
            // Registers once the list is in place, so a sticky row replayed now (after a rotation
            // while playing) is highlighted; a screen destroyed while loading stays off the bus.
            if (!isDestroyed()) {
                GlobalEvent.getDefault().register(AyatalKursiActivity.this);
            }

        }
    }
}
