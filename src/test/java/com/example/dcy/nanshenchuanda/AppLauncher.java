/*
 * Starts MainActivity against the local server from AppTestBase, waits until the first tab has
 * loaded its video list, then saves a screenshot to target/launch.png and prints the visible
 * texts. The tab indicators are moved into the TabWidget first so the picture shows the tab bar as
 * Android lays it out.
 */
package com.example.dcy.nanshenchuanda;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.dcy.nanshenchuanda.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Start command (README): runs the app from its manifest under Robolectric against the API stand-in,
 * saves target/launch.png and prints the texts on screen. Not a test: mvn test does not pick it up.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        // startMain runs the activity's full setup before any view lookup.
        MainActivity activity = startMain();
        // Robolectric's TabHost adds each tab indicator to the TabHost itself (stacked over the
        // content); Android puts them side by side in its TabWidget, as done here.
        TabHost tabHost = activity.findViewById(R.id.tabfragment);
        // Index 1 is always the next indicator, since removing it shifts the rest down; the loop
        // ends when only the content is left.
        while (tabHost.getChildCount() > 1) {
            View indicator = tabHost.getChildAt(1);
            tabHost.removeView(indicator);
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            tabHost.getTabWidget().addView(indicator);
        }
        // The first tab (逛逛) has shown its data once its video feed has rows; then a little longer for the pictures.
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_one_video_main)).getChildCount() > 0);
        // Waits about one more second so image downloads can finish before the picture is taken.
        long settle = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > settle);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be set up and laid
        // out first.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target when it does not yet exist, so the FileOutputStream can open.
        new File("target").mkdirs();
        try (OutputStream os = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + new File("target/launch.png").getAbsolutePath());
        System.out.println("Texts on screen:");
        for (String text : texts(decor)) {
            // Blank and whitespace-only texts are left out of the listing.
            if (text.trim().length() > 0) System.out.println("  " + text);
        }
    }
}
