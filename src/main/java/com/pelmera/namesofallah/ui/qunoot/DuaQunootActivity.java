/*
 * Shows the Qunoot supplication as a scrolling list of verses with transliteration and
 * translation, plus a zoom panel for the current verse. A background task reads the verses,
 * timings and audio name from a raw property-list resource into qunootInfo; onPostExecute copies
 * them into fields, attaches the adapter and only then registers on the event bus. Playback is
 * requested by posting sticky MediaEventFragment events that carry a MediaQueue and the file name.
 * UpdateRow, MediaPlayPause and MediaStop events from the bus then move the highlighted row, swap
 * the play icon and reset the list. selectedRow, mPressed and hidden are the shared state between
 * these handlers.
 */
package com.pelmera.namesofallah.ui.qunoot;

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
import com.pelmera.namesofallah.ui.AppSetting;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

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

public class DuaQunootActivity extends AppCompatActivity {

  /**
   * Key of the entry in the property list's root dictionary that holds this supplication's arrays.
   */
  private static final String QUNOOT = "dua-e-qunoot";
  @BindView(R.id.frg_sl_rcv) RecyclerView recyclerView;
  @BindView(R.id.row) RelativeLayout revealLayout;
  @BindView(R.id.frm) RevealFrameLayout revealFrameLayout;
  @BindView(R.id.frg_sl_tv_ayat) TextView tvAyat;

  @BindView(R.id.frg_sl_tv_ayat_count) TextView tvAyatCount;
  @BindView(R.id.frg_sl_tv_translation) TextView tvAyatTrans;
  @BindView(R.id.frg_sl_tv_transliteration) TextView tvAyatTransli;

  @BindView(R.id.btn_playy) AppCompatImageButton btnPlay;
  @BindView(R.id.btn_stop) AppCompatImageButton btnStop;
  @BindView(R.id.btn_repeat) AppCompatImageButton btnRepeat;
  @BindView(R.id.btn_go_to) AppCompatImageButton btnGoTo;
  @BindView(R.id.toolbar_player) Toolbar mPlayerToolbar;
  private SupportAnimator mAnimator;
  /**
   * True from the press that opens the zoom panel until its closing animation ends.
   */
  boolean mPressed = false;
  /**
   * True while revealLayout is not shown; the opening reveal runs only from this state.
   */
  boolean hidden = true;
  private List<String> mAyatList;
  private List<String> mTransliterationList;
  private List<String> mTranslation;
  /**
   * One timing string per verse; its size sets the MediaQueue length.
   */
  private List<String> timeSliceArray;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Index of the highlighted row, also the index into the three text lists; MediaStop sets it back
   * to 0.
   */
  private int selectedRow;
  /**
   * Audio name without extension; it stays null until loading finishes, so play presses before
   * that do nothing.
   */
  private String reciterFile;
  private MediaQueue mediaQueue;
  private SurahInfo qunootInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ayatal_kursi);
    ButterKnife.bind(this);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      setTitle(R.string.dua_e_kunoot);
    }
    Typeface typeface =
        Typeface.createFromAsset(getAssets(), AppSetting.SURAH_FONT_STYLE_DEFAULT);
    tvAyat.setTypeface(typeface);
    // Must exist before the task starts, because doInBackground writes into it and onPostExecute
    // reads from it.
    qunootInfo = new SurahInfo();
    // The adapter is attached when the task completes, while the layout manager and divider are
    // set right away below.
    new LoadDataTask().execute();
    setRecyclerView();
    // The ad is shown only if it has already loaded; nothing waits for it.
    if (ISL.mInterstitialAd.isLoaded()) {
      ISL.mInterstitialAd.show();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow repeats the back-press teardown: stop playback, drop retained sticky events so
    // they are not replayed later, and leave the bus.
    if (item.getItemId() == android.R.id.home) {
      stopMedia();
      GlobalEvent.getDefault().removeAllStickyEvents();
      GlobalEvent.getDefault().unregister(this);
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    stopMedia();
    GlobalEvent.getDefault().removeAllStickyEvents();
    GlobalEvent.getDefault().unregister(this);
    super.onBackPressed();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregisters on exits that skip the back and up paths.
    GlobalEvent.getDefault().unregister(this);
  }

  private void setRecyclerView() {
    recyclerView.setHasFixedSize(true);
    mLinearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mLinearLayoutManager);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  }

  @OnClick({ R.id.btn_repeat, R.id.btn_stop, R.id.btn_playy })
  public void playerButtonClick(View view) {
    switch (view.getId()) {
      case R.id.btn_playy:
        if (reciterFile != null) {
          // When the service is not running it is started first; the play request is posted
          // sticky, so a subscriber that registers after the post still receives it.
          if (isMediaPlayServiceRunning(MediaPlayService.class)) {
            playMedia();
          } else {
            startService(new Intent(this, MediaPlayService.class));
            playMedia();
          }
        }
        break;
      case R.id.btn_stop:
        stopMedia();
        break;
      // The repeat button opens or closes the zoom panel instead of repeating.
      case R.id.btn_repeat:
        openSurahZoom(view);
        break;
    }
  }

  /**
   * As a sticky subscriber, this also runs at registration with the last posted UpdateRow,
   * restoring the highlight. For scroll position 3, row 3 is highlighted, and the zoom panel gets
   * verse 3 through a SurahZoomFragment post that the next handler receives.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event.UpdateRow event) {
    updateSelectionRow(event, false);
    broadCastSurahZoom(selectedRow);
  }

  @Subscribe public void onMessageEvent(Event.SurahZoomFragment event) {
    tvAyat.setText(event.getAyat());
    tvAyatCount.setText(event.getAyatCount());
    tvAyatTrans.setText(event.getTranslation());
    tvAyatTransli.setText(event.getTransliteration());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event.ActivityBack event) {
    if (event.isBackPress()) {
      stopMedia();
      GlobalEvent.getDefault().removeAllStickyEvents();
      GlobalEvent.getDefault().unregister(this);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event.MediaStop event) {
    // The null check covers events that arrive after the views were unbound; the handler scrolls
    // to the top, clears all highlights and resets selectedRow.
    if (event.isMediaStop() && recyclerView != null) {
      mLinearLayoutManager.scrollToPositionWithOffset(0, recyclerView.getTop());
      SurahLearnAdapter adapter = (SurahLearnAdapter) recyclerView.getAdapter();
      adapter.resetRows();
      selectedRow = 0;
      btnPlay.setImageResource(R.drawable.ic_action_play);
    }
  }

  @Subscribe public void onMessageEvent(Event.Download event) {
    if (event.isDownloaded()) {
      Timber.d("Downloaded successfully.");
    }
  }

  @Subscribe public void onMessageEvent(Event.MediaPlayPause event) {
    if (event.isPause()) {
      btnPlay.setImageResource(R.drawable.ic_action_play);
    } else {
      btnPlay.setImageResource(R.drawable.ic_action_playing);
    }
  }

  private void openSurahZoom(View view) {
    // The parent frame is made visible before the reveal, because the panel animates inside it.
    if (revealFrameLayout.getVisibility() == View.INVISIBLE) {
      revealFrameLayout.setVisibility(View.VISIBLE);
    }
    preLollipopAnim(view);
  }

  private void stopMedia() {
    // Play and stop share the event class, and the bus keeps one sticky event per class, so this
    // stop replaces a retained play request.
    Event.MediaEventFragment event = new Event.MediaEventFragment();
    event.setStopPlaying(true);
    GlobalEvent.getDefault().postSticky(event);
    btnPlay.setImageResource(R.drawable.ic_action_play);
  }

  private void playMedia() {
    Event.MediaEventFragment event = new Event.MediaEventFragment();
    event.setPlayNow(true);
    event.setMediaQueue(mediaQueue);
    event.setFileName(reciterFile);
    btnPlay.setImageResource(R.drawable.ic_action_playing);
    GlobalEvent.getDefault().postSticky(event);
  }

  /**
   * Only called with reset false, so highlights are updated but not cleared here.
   */
  private void updateSelectionRow(Event.UpdateRow event, boolean reset) {
    mLinearLayoutManager.scrollToPositionWithOffset(event.getScrollToPosition(),
        recyclerView.getTop());
    SurahLearnAdapter adapter = (SurahLearnAdapter) recyclerView.getAdapter();
    adapter.updateSelection(event);
    selectedRow = event.getScrollToPosition();
    if (reset) {
      adapter.resetRows();
    }
  }

  /**
   * row must be below the size of all three lists; the count shown is the zero-based row as text,
   * so the first verse shows "0".
   */
  private void broadCastSurahZoom(int row) {
    Event.SurahZoomFragment event = new Event.SurahZoomFragment();
    event.setAyat(mAyatList.get(row));
    event.setAyatCount(String.valueOf(row));
    event.setTranslation(mTranslation.get(row));
    event.setTransliteration(mTransliterationList.get(row));
    GlobalEvent.getDefault().post(event);
  }

  private void preLollipopAnim(View view) {
    if (!mPressed) {
      mPressed = true;
      // The cast applies before the division, so a dimension of 25.5 pixels becomes 25 and then
      // 12.
      int dimension = (int) getResources().getDimension(R.dimen._20sdp) / 2;
      // The circle centre is the pressed button's middle plus btnGoTo's width plus that
      // half-dimension: left 100 and right 140 give 120, and a width of 48 gives 120 + 48 + 12 =
      // 180.
      int cx = (view.getLeft() + view.getRight()) / 2 +
          btnGoTo.getLayoutParams().width + dimension;
      int cy = revealLayout.getBottom();
      // An end radius of the larger side of the layout is enough to cover it from a corner on the
      // bottom edge.
      int endradius = Math.max(revealLayout.getWidth(), revealLayout.getHeight());
      mAnimator = ViewAnimationUtils.createCircularReveal(revealLayout, cx, cy, 0, endradius);
      mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      mAnimator.setDuration(400);
      if (hidden) {
        revealLayout.setVisibility(View.VISIBLE);
        mAnimator.start();
        hidden = false;
      }
      btnRepeat.setImageResource(R.drawable.ic_action_zoom_out);
    } else {
      // The close runs as the reverse of the last reveal and only once that reveal has finished.
      if (mAnimator != null && !mAnimator.isRunning()) {
        mAnimator = mAnimator.reverse();
        mAnimator.addListener(new SupportAnimator.AnimatorListener() {
          @Override public void onAnimationStart() {
          }

          // Resetting both flags at the end lets the next press open the panel again.
          @Override public void onAnimationEnd() {
            revealLayout.setVisibility(View.INVISIBLE);
            revealFrameLayout.setVisibility(View.INVISIBLE);
            hidden = true;
            mPressed = false;
          }

          @Override public void onAnimationCancel() {

          }

          @Override public void onAnimationRepeat() {

          }
        });
        mAnimator.start();
      }
      btnRepeat.setImageResource(R.drawable.ic_action_zoom);
    }
  }

  private boolean isMediaPlayServiceRunning(Class<?> serviceClass) {
    ActivityManager manager =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Matches by class name among the running services reported by ActivityManager.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  private class LoadDataTask extends AsyncTask<Void, Void, Void> {
    @Override protected Void doInBackground(Void... voids) {
      // The try-with-resources closes the raw stream whether parsing succeeds or fails.
      try (InputStream ins = getResources().openRawResource(R.raw.data)) {
        NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(ins);
        // The entry is an array of five items in fixed order: verses, transliteration,
        // translation, time slices and the audio file name.
        NSArray entry = (NSArray) rootDict.objectForKey(QUNOOT);
        NSArray ayat = (NSArray) entry.objectAtIndex(0);
        NSArray transliteration = (NSArray) entry.objectAtIndex(1);
        NSArray translation = (NSArray) entry.objectAtIndex(2);
        NSArray timeSlice = (NSArray) entry.objectAtIndex(3);
        NSString filename = (NSString) entry.objectAtIndex(4);
        List<String> ayatList = new ArrayList<>();
        List<String> transliterationList = new ArrayList<>();
        List<String> translationList = new ArrayList<>();
        List<String> timeList = new ArrayList<>();

        for (int j = 0; j < ayat.count(); j++) {
          ayatList.add(ayat.objectAtIndex(j).toString());
        }
        for (int j = 0; j < transliteration.count(); j++) {
          transliterationList.add(transliteration.objectAtIndex(j).toString());
        }
        for (int j = 0; j < translation.count(); j++) {
          translationList.add(translation.objectAtIndex(j).toString());
        }
        for (int j = 0; j < timeSlice.count(); j++) {
          timeList.add(timeSlice.objectAtIndex(j).toString());
        }
        qunootInfo.setAyatArray(ayatList);
        qunootInfo.setTransliterationArray(transliterationList);
        qunootInfo.setTranslationArray(translationList);
        qunootInfo.setTimeSliceArray(timeList);
        qunootInfo.setFileName(filename.toString());

        Log.d("Hello", filename.toString());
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

    @Override protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      mAyatList = qunootInfo.getAyatArray();
      mTransliterationList = qunootInfo.getTransliterationArray();
      mTranslation = qunootInfo.getTranslationArray();
      timeSliceArray = qunootInfo.getTimeSliceArray();
      // The queue is built from the same time list as the count, one slot per timing.
      mediaQueue = new MediaQueue(timeSliceArray.size(), timeSliceArray);
      // The split keeps the text before the first dot, so "name.ext" becomes "name".
      reciterFile = qunootInfo.getFileName().split("\\.")[0];
      recyclerView.setAdapter(new SurahLearnAdapter(mAyatList, mTransliterationList, mTranslation, DuaQunootActivity.this));
      // Registration waits for the list, so a sticky event replayed at registration finds the
      // views and the adapter in place; a screen destroyed while loading stays off the bus.
      if (!isDestroyed()) {
        GlobalEvent.getDefault().register(DuaQunootActivity.this);
      }
    }
  }
}
