/*
 * Tests the ten video tiles, which must be watched in order. Each tile opens its video link and,
 * after its timer, adds 80 points and sets its watchvisit mark. A tile ahead of the next one
 * refuses with a toast, and a watched tile clicked again after a pause and resume asks to wait for
 * its timer. The second test finishes the tenth video, then checks the home screen's five-hour
 * break and the reset of all ten marks.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class WorkVideoTest extends AppTest {

    static final int[] TILES = {R.id.workvideo1, R.id.workvideo2, R.id.workvideo3, R.id.workvideo4, R.id.workvideo5,
            R.id.workvideo6, R.id.workvideo7, R.id.workvideo8, R.id.workvideo9, R.id.workvideo10};

    @Test
    public void videosOpenInOrderEachPayingWatchvideoPointAfterItsTimer() {
        ActivityController<WorkVideo> controller = start(WorkVideo.class);
        WorkVideo work = controller.get();
        assertEquals("Watch each video to the end to earn its points.", text(work, R.id.tv_notice));
        for (int i = 0; i < TILES.length; i++) {
            if (i + 1 < TILES.length) {
                click(work, TILES[i + 1]);
                assertEquals("Please finish previous visit", toast());
            }
            click(work, TILES[i]);
            assertEquals("https://video.example/" + (i + 1), started(work).getDataString());
            idle(120);
            // Points add up at 80 per video: after the third, 240.
            assertEquals(80 * (i + 1), prefs("AMWRewards").getInt("point", 0));
            assertEquals(1, prefs("AMWRewards").getInt("watchvisit" + (i + 1), 0));

            controller.pause().resume();
            click(work, TILES[i]);
            assertEquals("Please wait for finish the timer", toast());
        }
    }

    @Test
    public void tenthVideoRestsForBreakTimeThenAllStartAgain() {
        for (int i = 1; i <= 9; i++) {
            prefs("AMWRewards").edit().putInt("watchvisit" + i, 1).commit();
        }
        WorkVideo work = open(WorkVideo.class);
        click(work, R.id.workvideo10);
        idle(120);
        assertEquals(1, prefs("AMWRewards").getInt("watchvisit10", 0));

        assertEquals(WorkVideo.class.getName(), afterBreak(open(MainActivity.class), R.id.tv_workvideo, 5));
        for (int i = 1; i <= 10; i++) {
            // A default of -1 tells a stored 0 apart from a removed key.
            assertEquals(0, prefs("AMWRewards").getInt("watchvisit" + i, -1));
        }
        work = open(WorkVideo.class);
        click(work, R.id.workvideo1);
        assertEquals("https://video.example/1", started(work).getDataString());
    }
}
