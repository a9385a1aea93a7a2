/*
 * Robolectric tests of the names grid and the learn screen it opens. The grid loads 99 names in
 * the background into a two-column RecyclerView. A tap passes the tapped position and the whole
 * list to LearnActivity as extras. LearnActivity shows one name, recites the raw sound
 * name_<position + 1> through a MediaPlayer, steps with next and previous, and stops the sound on
 * Back or Up. The helpers join four texts into one string and check the player's data source, so
 * each check is a single assertion.
 */
package com.pelmera.namesofallah.ui.names;

import static com.pelmera.namesofallah.TestUtil.field;
import static com.pelmera.namesofallah.TestUtil.idleUntil;
import static com.pelmera.namesofallah.TestUtil.mediaLasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.model.Names;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {

    @Before
    public void setUp() {
        // playRecitesTheCurrentNameAgain idles the looper for 700 ms, which goes past this 600.
        mediaLasts(600);
    }

    /**
     * The names arrive in the background, so the helper waits until the adapter is set and at
     * least one cell is laid out.
     */
    private static RecyclerView loadedGrid(AllahNamesActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.rcv);
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * Joins the cell's number, transliteration, Arabic name and meaning with "|", for example
     * "1|Ar-Rahman|الرحمن|The Most Gracious".
     */
    private static String texts(View cell) {
        return ((TextView) cell.findViewById(R.id.numberCount)).getText() + "|" + ((TextView) cell.findViewById(R.id.tvName)).getText()
                + "|" + ((TextView) cell.findViewById(R.id.arabicName)).getText() + "|" + ((TextView) cell.findViewById(R.id.meaning)).getText();
    }

    /**
     * The same four texts, read from the learn screen's views.
     */
    private static String shown(LearnActivity activity) {
        return ((TextView) activity.findViewById(R.id.itemcount)).getText() + "|" + ((TextView) activity.findViewById(R.id.engNames)).getText()
                + "|" + ((TextView) activity.findViewById(R.id.araName)).getText() + "|" + ((TextView) activity.findViewById(R.id.textMeaning)).getText();
    }

    /** The learn screen as the grid's tap opens it, at the given position. */
    private static LearnActivity learnAt(int position) throws Exception {
        // Loads a real grid to take its list, so the Bundle under "Position" and "LIST" matches
        // what a tap on the grid sends.
        AllahNamesActivity grid = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        loadedGrid(grid);
        Bundle bundle = new Bundle();
        bundle.putInt("Position", position);
        bundle.putParcelableArrayList("LIST", new ArrayList<Names>(field(grid, "list")));
        return Robolectric.buildActivity(LearnActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    /**
     * Checks that the player is playing the raw resource soundName, compared by the
     * android.resource URI built from its id.
     */
    private static void assertReciting(LearnActivity activity, String soundName) throws Exception {
        MediaPlayer player = field(activity, "mediaPlayer");
        assertNotNull(player);
        assertTrue(player.isPlaying());
        int resId = activity.getResources().getIdentifier(soundName, "raw", activity.getPackageName());
        // getIdentifier gives 0 when there is no such resource.
        assertTrue(resId > 0);
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + resId);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), shadowOf(player).getDataSource());
    }

    @Test
    public void gridShowsAllNinetyNineNamesInTwoColumns() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // Collects the background loads instead of running them, so the progress bar can be seen
        // VISIBLE. Running them on the next lines finishes the load.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        View progress = activity.findViewById(R.id.pb);
        assertEquals(View.VISIBLE, progress.getVisibility());
        loads.forEach(Runnable::run);
        RecyclerView grid = loadedGrid(activity);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(99, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("1|Ar-Rahman|الرحمن|The Most Gracious", texts(grid.getChildAt(0)));
        // Index 98 is the 99th name. The test waits until its holder is bound before reading it.
        grid.scrollToPosition(98);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(98) != null);
        assertEquals("99|As-Sabur|الصبور|The Patient", texts(grid.findViewHolderForAdapterPosition(98).itemView));
    }

    @Test
    public void tappingACellOpensLearnWithItsPositionAndTheList() throws Exception {
        AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        RecyclerView grid = loadedGrid(activity);
        // The fourth cell, tapped at its centre by a down and an up 50 ms apart. These are
        // dispatched to the grid, so the grid's own touch handling sees the tap.
        View cell = grid.getChildAt(3);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getExtras().getInt("Position"));
        ArrayList<Names> list = intent.getExtras().getParcelableArrayList("LIST");
        assertEquals(99, list.size());

        // create() alone is enough to show the name and start the recitation. Position 3 shows the
        // fourth name and plays name_4.
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class, intent).create().get();
        assertEquals("4|Al-Quddus|القدوس|The Most Holy", shown(learn));
        assertNotNull(learn.findViewById(R.id.araName).getAnimation());
        assertReciting(learn, "name_4");
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtBothEnds() throws Exception {
        LearnActivity learn = learnAt(0);
        // Previous at position 0 keeps the first name. The same holds for next at 98 further down.
        learn.findViewById(R.id.previousbutton).performClick();
        assertEquals("1|Ar-Rahman|الرحمن|The Most Gracious", shown(learn));
        learn.findViewById(R.id.nextbutton).performClick();
        assertEquals("2|Ar-Raheem|الرحيم|The Most Merciful", shown(learn));
        assertReciting(learn, "name_2");
        learn.findViewById(R.id.previousbutton).performClick();
        assertEquals("1|Ar-Rahman|الرحمن|The Most Gracious", shown(learn));
        assertReciting(learn, "name_1");

        LearnActivity last = learnAt(98);
        last.findViewById(R.id.nextbutton).performClick();
        assertEquals("99|As-Sabur|الصبور|The Patient", shown(last));
    }

    @Test
    public void playRecitesTheCurrentNameAgain() throws Exception {
        LearnActivity learn = learnAt(9);
        // Waits past the recitation's end so the play button is seen to start it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(((MediaPlayer) field(learn, "mediaPlayer")).isPlaying());
        learn.findViewById(R.id.playbutton).performClick();
        // Position 9 recites name_10, since the sound number is the position plus one.
        assertReciting(learn, "name_10");
    }

    @Test
    public void upAndBackStopARecitation() throws Exception {
        LearnActivity learn = learnAt(5);
        // The player is held before leaving so the same object can be checked after the activity
        // finishes.
        MediaPlayer player = field(learn, "mediaPlayer");
        learn.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(learn.isFinishing());

        learn = learnAt(6);
        player = field(learn, "mediaPlayer");
        // A menu item with android.R.id.home imitates the action bar's Up button.
        learn.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(player.isPlaying());
        assertTrue(learn.isFinishing());
    }
}
