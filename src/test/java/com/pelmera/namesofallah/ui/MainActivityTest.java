/*
 * Runs the launcher under Robolectric in two ways. start checks the action bar title and the
 * button labels, then draws the decor view into a bitmap and writes it as a PNG.
 * eachButtonOpensItsScreen clicks each button, checks the started intent's class, then builds that
 * screen from the intent and checks it is not finishing.
 */
package com.pelmera.namesofallah.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.ui.ayatalkursi.AyatalKursiActivity;
import com.pelmera.namesofallah.ui.moreapps.MoreAppsActivity;
import com.pelmera.namesofallah.ui.names.AllahNamesActivity;
import com.pelmera.namesofallah.ui.qunoot.DuaQunootActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order here must match both the joined label string and the screens array below.
     */
    private static final int[] BUTTONS = {R.id.btn_names, R.id.btn_ayatal_kursi, R.id.btn_qunoot, R.id.btn_more_apps};

    /** The start: the launcher under Robolectric, its title and labels printed, a screenshot written. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        // visible() attaches the window, giving the decor view the size the bitmap needs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        String[] labels = new String[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            labels[i] = ((Button) activity.findViewById(BUTTONS[i])).getText().toString();
            System.out.println("Button: " + labels[i]);
        }
        assertEquals("Names of Allah", activity.getSupportActionBar().getTitle().toString());
        assertEquals("99 Names of Allah|Ayat al-Kursi|Dua Qunoot|More Apps", String.join("|", labels));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on the view having been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if target does not exist
        // there.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        Class<?>[] screens = {AllahNamesActivity.class, AyatalKursiActivity.class, DuaQunootActivity.class, MoreAppsActivity.class};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop sees only its own
            // click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass turns the Class<?> into an Activity class so buildActivity accepts it;
            // setup runs create through resume.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(false, screen.isFinishing());
        }
    }
}
