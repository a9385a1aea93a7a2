/*
 * Exercises both reader screens with MediaPlayService built from the intent the reader starts, so
 * the reader and the service talk over the bus as they would on a device. Tests read the
 * highlighted row from the adapter's private selections, the scroll from the layout manager, the
 * button icons from their drawable resource ids, and the zoom panel from its two text views.
 * Timing runs on the paused main looper, with at() measured from the first play. Each test begins
 * with freshBus and media lasting 40000 ms.
 */
package com.pelmera.namesofallah.ui.ayatalkursi;

import static com.pelmera.namesofallah.TestUtil.field;
import static com.pelmera.namesofallah.TestUtil.freshBus;
import static com.pelmera.namesofallah.TestUtil.idleUntil;
import static com.pelmera.namesofallah.TestUtil.mediaLasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.adapter.SurahLearnAdapter;
import com.pelmera.namesofallah.event.Event;
import com.pelmera.namesofallah.event.GlobalEvent;
import com.pelmera.namesofallah.mediaservices.MediaPlayService;
import com.pelmera.namesofallah.ui.AppSetting;
import com.pelmera.namesofallah.ui.qunoot.DuaQunootActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Both readers, with the service run as the system runs it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * The Arabic of row 0 in both readers, which the zoom panel also shows first when playback
     * starts.
     */
    private static final String BISMILLAH = "بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ";
    private MediaPlayService service;
    /**
     * Uptime when the first play's service was built, the base for at().
     */
    private long playedAt;

    @Before
    public void setUp() throws Exception {
        freshBus();
        // 40000 ms is the kursi audio's end in the test below, where the last row's highlight
        // clears.
        mediaLasts(40000);
    }

    private static <T extends AppCompatActivity> T open(Class<T> reader) throws Exception {
        // setup runs create through resume, but the rows appear only later, so idleUntil waits for
        // an adapter and a laid-out child.
        T activity = Robolectric.buildActivity(reader).setup().get();
        RecyclerView list = activity.findViewById(R.id.frg_sl_rcv);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap, then the idle that lets ButterKnife take the next one. */
    private static void tap(AppCompatActivity activity, int id) {
        activity.findViewById(id).performClick();
        after(0);
    }

    /** The first play: the reader starts the service, and the test runs it as the system would. */
    private void firstPlay(AppCompatActivity activity) {
        tap(activity, R.id.btn_playy);
        // Robolectric records startService without running it; the returned intent is popped, so a
        // later call sees only newer starts.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(MediaPlayService.class.getName(), intent.getComponent().getClassName());
        playedAt = SystemClock.uptimeMillis();
        // Built from the same intent, so the service receives whatever extras the reader put
        // there.
        service = Robolectric.buildService(MediaPlayService.class, intent).create().startCommand(0, 1).get();
        // Reports the service as running in the shadow ActivityManager, the way the system would
        // list it after a real start.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = intent.getComponent();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        after(0);
    }

    /**
     * Runs the clock to this long after the first play. Robolectric moves its clock a few ms on its
     * own while it builds the service and taps, so the tests look 100 ms either side of a tick.
     */
    private void at(long ms) {
        // For example, playedAt 1000 and uptime now 1200: at(3100) idles 2900 ms and lands 3100 ms
        // after the play.
        after(playedAt + ms - SystemClock.uptimeMillis());
    }

    private MediaPlayer player() throws Exception {
        return field(service, "mediaPlayer");
    }

    private static int highlighted(AppCompatActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.frg_sl_rcv);
        // indexOf(true) gives -1 when no row is highlighted, which the stop and end tests expect.
        List<Boolean> selections = field(list.getAdapter(), "mSelections");
        return selections.indexOf(true);
    }

    private static int firstShown(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.frg_sl_rcv);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static int icon(AppCompatActivity activity, int id) {
        // The drawable's source resource id, compared with R.drawable constants to tell play from
        // playing and zoom from zoom out.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String zoomed(AppCompatActivity activity) throws Exception {
        // The Arabic and the transliteration joined by "|", so tests can check either end.
        return ((TextView) field(activity, "tvAyat")).getText() + "|" + ((TextView) field(activity, "tvAyatTransli")).getText();
    }

    private static SurahLearnAdapter.CustomHolder row(AppCompatActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.frg_sl_rcv);
        return (SurahLearnAdapter.CustomHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String texts(SurahLearnAdapter.CustomHolder row) throws Exception {
        List<TextView> views = field(row, "textViews");
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            // A hidden view shows as "-", so row 0 of kursi ends with "-" where row 1 shows its
            // number 1.
            texts.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append('|');
        }
        return texts.toString();
    }

    @Test
    public void eachReaderListsItsRowsUnderItsTitle() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        assertEquals("Ayat al-Kursi", kursi.getTitle().toString());
        // Kursi lists 9 rows and Qunoot 7, counting the opening row 0.
        assertEquals(9, ((RecyclerView) kursi.findViewById(R.id.frg_sl_rcv)).getAdapter().getItemCount());
        assertEquals(BISMILLAH + "|Bismillahir Rahmanir Raheem|In the name of Allah, the Beneficent, the Merciful.|-|", texts(row(kursi, 0)));
        assertEquals("اللَّهُ لَا إِلَٰهَ إِلَّا هُوَ الْحَيُّ الْقَيُّومُ|Allahu la ilaha illa huwal hayyul qayyum|"
                + "Allah! There is no God save Him, the Alive, the Eternal.|1|", texts(row(kursi, 1)));

        DuaQunootActivity qunoot = open(DuaQunootActivity.class);
        assertEquals("Dua Qunoot", qunoot.getTitle().toString());
        assertEquals(7, ((RecyclerView) qunoot.findViewById(R.id.frg_sl_rcv)).getAdapter().getItemCount());
        assertEquals("اللَّهُمَّ إِنَّا نَسْتَعِينُكَ وَنَسْتَغْفِرُكَ|Allahumma inna nasta'inuka wa nastaghfiruk|"
                + "O Allah, we ask You for help and seek Your forgiveness,|1|", texts(row(qunoot, 1)));
    }

    /** Plays a reader from its first press: its audio, then row 0, then row 1 when slice 0 ends. */
    private void assertPlayFollowsTheRows(AppCompatActivity activity, String audio, int firstSlice) throws Exception {
        firstPlay(activity);
        assertEquals(R.drawable.ic_action_playing, icon(activity, R.id.btn_playy));
        assertTrue(player().isPlaying());
        // Looks the raw resource up by name, so the audio parameter must be the raw file's name
        // without extension.
        int resId = activity.getResources().getIdentifier(audio, "raw", activity.getPackageName());
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + resId);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), shadowOf(player()).getDataSource());
        assertEquals(0, highlighted(activity));
        assertTrue(zoomed(activity).startsWith(BISMILLAH + "|"));
        // 100 ms either side of the first tick absorbs the few ms Robolectric's clock drifts
        // during setup.
        at(firstSlice - 100);
        assertEquals(0, highlighted(activity));
        at(firstSlice + 100);
        assertEquals(1, highlighted(activity));
        // The list scrolls so the highlighted row is the first shown.
        assertEquals(1, firstShown(activity));
        // split gives the row's texts, and index 1 is the transliteration, the second part of the
        // zoom text.
        assertTrue(zoomed(activity).endsWith("|" + texts(row(activity, 1)).split("\\|")[1]));
    }

    @Test
    public void qunootPlayFollowsTheRows() throws Exception {
        // Qunoot's first row lasts 3000 ms.
        assertPlayFollowsTheRows(open(DuaQunootActivity.class), "qunoot", 3000);
    }

    @Test
    public void kursiPlayFollowsTheRowsToTheEndThenGoesBackToTheTop() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        // Kursi's first row lasts 4000 ms.
        assertPlayFollowsTheRows(kursi, "ayatal_kursi", 4000);
        // Row 8 is the last of kursi's 9; at 40100 the audio has ended, the highlight clears and
        // the list returns to the top.
        at(39900);
        assertEquals(8, highlighted(kursi));
        at(40100);
        assertEquals(-1, highlighted(kursi));
        assertEquals(0, firstShown(kursi));
        assertEquals(R.drawable.ic_action_play, icon(kursi, R.id.btn_playy));
    }

    @Test
    public void playWhilePlayingPausesAndPlayResumesAtThePausedRow() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        firstPlay(kursi);
        // 5000 ms is in row 1, which starts at 4000 ms for kursi.
        after(5000);
        tap(kursi, R.id.btn_playy);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        assertEquals(R.drawable.ic_action_play, icon(kursi, R.id.btn_playy));
        tap(kursi, R.id.btn_playy);
        assertTrue(player().isPlaying());
        // Resume seeks to 4000, the start of the paused row, not to 5000.
        assertEquals(4000, player().getCurrentPosition());
        assertEquals(R.drawable.ic_action_playing, icon(kursi, R.id.btn_playy));
        assertEquals(1, highlighted(kursi));
        // 4900 and then 200 more bracket the next tick about 5000 ms after the resume, so row 1
        // plays its full length.
        after(4900);
        assertEquals(1, highlighted(kursi));
        after(200);
        assertEquals(2, highlighted(kursi));
    }

    @Test
    public void stopResetsTheListToTheTop() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        firstPlay(kursi);
        after(10000);
        // 10000 ms in, a stop clears the highlight and scrolls back, as the end of playback does.
        tap(kursi, R.id.btn_stop);
        assertFalse(player().isPlaying());
        assertEquals(-1, highlighted(kursi));
        assertEquals(0, firstShown(kursi));
        assertEquals(R.drawable.ic_action_play, icon(kursi, R.id.btn_playy));
    }

    @Test
    public void repeatOpensAndClosesTheZoomPanel() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        // Repeat opens the zoom panel here; with no play, both views turn visible at once.
        tap(kursi, R.id.btn_repeat);
        assertEquals(View.VISIBLE, kursi.findViewById(R.id.frm).getVisibility());
        assertEquals(View.VISIBLE, ((View) field(kursi, "revealLayout")).getVisibility());
        assertEquals(R.drawable.ic_action_zoom_out, icon(kursi, R.id.btn_repeat));
        // The waits of 500 ms let the reveal animations finish; the closed panel ends INVISIBLE,
        // not GONE.
        after(500);
        tap(kursi, R.id.btn_repeat);
        assertEquals(R.drawable.ic_action_zoom, icon(kursi, R.id.btn_repeat));
        after(500);
        assertEquals(View.INVISIBLE, kursi.findViewById(R.id.frm).getVisibility());
        assertEquals(View.INVISIBLE, ((View) field(kursi, "revealLayout")).getVisibility());
    }

    @Test
    public void aJumpSeeksAndMovesTheHighlightKeepingTheTiming() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        firstPlay(kursi);
        after(1000);
        Event.GotoLineNumber jump = new Event.GotoLineNumber();
        jump.setLineNumber(3);
        jump.setSeekTo(12000);
        GlobalEvent.getDefault().post(jump);
        after(0);
        assertEquals(12000, player().getCurrentPosition());
        assertEquals(3, highlighted(kursi));
        // The next tick falls about 5000 ms after the jump, so timing restarts from row 3's start
        // rather than from the old schedule.
        after(4900);
        assertEquals(3, highlighted(kursi));
        after(200);
        assertEquals(4, highlighted(kursi));
    }

    /**
     * A reader recreated, as on a rotation, leaves the bus; the new one shows the playing row at once
     * from the sticky row update.
     */
    @Test
    public void aRecreatedReaderLeavesTheBusAndTheNewOneShowsThePlayingRow() throws Exception {
        ActivityController<DuaQunootActivity> qunoot = Robolectric.buildActivity(DuaQunootActivity.class).setup();
        DuaQunootActivity first = qunoot.get();
        // recreate destroys the first instance and builds a new one, and the destroyed one must be
        // off the bus.
        qunoot.recreate();
        assertFalse(GlobalEvent.getDefault().isRegistered(first));

        ActivityController<AyatalKursiActivity> controller = Robolectric.buildActivity(AyatalKursiActivity.class).setup();
        AyatalKursiActivity kursi = controller.get();
        idleUntil(() -> ((RecyclerView) kursi.findViewById(R.id.frg_sl_rcv)).getChildCount() > 0);
        firstPlay(kursi);
        // 5000 ms after the first play, kursi is in row 1.
        at(5000);
        controller.recreate();
        assertFalse(GlobalEvent.getDefault().isRegistered(kursi));
        AyatalKursiActivity recreated = controller.get();
        idleUntil(() -> ((RecyclerView) recreated.findViewById(R.id.frg_sl_rcv)).getChildCount() > 0);
        // The new instance shows row 1 and scrolls to it before any further tick, from the sticky
        // row update alone.
        assertEquals(1, highlighted(recreated));
        assertEquals(1, firstShown(recreated));
    }

    @Test
    public void backAndUpStopPlaybackAndLeave() throws Exception {
        AyatalKursiActivity kursi = open(AyatalKursiActivity.class);
        firstPlay(kursi);
        after(1000);
        // Back stops the player and finishes the reader.
        kursi.onBackPressed();
        assertFalse(player().isPlaying());
        assertTrue(kursi.isFinishing());

        DuaQunootActivity qunoot = open(DuaQunootActivity.class);
        // The service built for kursi is still alive, so the tap reaches it over the bus with no
        // new build, and the same service plays.
        tap(qunoot, R.id.btn_playy);
        assertTrue(player().isPlaying());
        // A RoboMenuItem with android.R.id.home stands for the action bar's up arrow.
        qunoot.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(player().isPlaying());
        assertTrue(qunoot.isFinishing());
    }

    @Test
    public void readingSettingsShowInTheRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Settings are written before each reader opens, since the rows take them when they bind.
        AppSetting.setSurahTranslation(context, false);
        AppSetting.setSurahTransliteration(context, false);
        AppSetting.setSurahFontSize(context, 40f);
        for (String style : new String[]{AppSetting.SurahFontStyle.FONT_ONE, AppSetting.SurahFontStyle.FONT_TWO, AppSetting.SurahFontStyle.FONT_THREE}) {
            AppSetting.setSurahFontStyle(context, style);
            // A new kursi reader for each font style, checking row 1's views.
            List<TextView> views = field(row(open(AyatalKursiActivity.class), 1), "textViews");
            assertNotNull(views.get(0).getTypeface());
            // The size set through AppSetting reads back as 40 from getTextSize.
            assertEquals(40f, views.get(0).getTextSize(), 0.01);
            // With translation and transliteration off, views 1 and 2 are GONE, not just emptied.
            assertEquals(View.GONE, views.get(1).getVisibility());
            assertEquals(View.GONE, views.get(2).getVisibility());
        }
    }
}
