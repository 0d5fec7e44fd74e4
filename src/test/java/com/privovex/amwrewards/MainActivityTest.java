/*
 * Checks that the manifest makes the home screen the launcher activity, that each home tile starts
 * its screen, and that back on each of those screens starts home again.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherOpensEachScreenAndBackReturnsHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        // The arrays pair by index: tile i must start screens[i]. A fresh home is opened each
        // round because a click finishes the previous one.
        int[] tiles = {R.id.tv_mathquiz, R.id.tv_readnews, R.id.tv_workvideo, R.id.tv_reedem};
        Class<?>[] screens = {MathQuiz.class, ReadNewsSelection.class, WorkVideo.class, Reedem.class};
        for (int i = 0; i < tiles.length; i++) {
            MainActivity home = open(MainActivity.class);
            click(home, tiles[i]);
            assertEquals(screens[i].getName(), startedScreen(home));

            // Built by hand, because Robolectric only records the started intent and does not
            // launch the screen.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), startedScreen(screen));
        }
    }
}
