/*
 * Tests the screen that chooses between the two news sets. It shows the stored dollar balance and
 * opens either set, but shows a coming-soon toast instead of the second set while its database
 * switch reads off. It also applies the first set's three-hour break after the fifth read and
 * stops listening to the database once destroyed.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ReadNewsSelectionTest extends AppTest {

    @Test
    public void showsDollarsAndOpensEachSet() {
        prefs("AMWRewards").edit().putFloat("dollarcount", 2.25f).commit();
        ReadNewsSelection selection = open(ReadNewsSelection.class);
        assertEquals("$ 2.25", text(selection, R.id.tv_dollar));
        click(selection, R.id.readnews1);
        assertEquals(ReadNews1.class.getName(), startedScreen(selection));

        selection = open(ReadNewsSelection.class);
        click(selection, R.id.readnews2);
        assertEquals(ReadNews2.class.getName(), startedScreen(selection));
    }

    @Test
    public void readNews2SwitchedOffIsComingSoon() {
        // The database instance is static and outlives this test, so finally sets the flag back
        // for the tests that follow.
        FirebaseDatabase.getInstance().getReference().child("Readnews2ONOfF").setValue("off");
        try {
            ReadNewsSelection selection = open(ReadNewsSelection.class);
            click(selection, R.id.readnews2);
            assertEquals("Comming Soon...", toast());
            assertNull(startedScreen(selection));
        } finally {
            FirebaseDatabase.getInstance().getReference().child("Readnews2ONOfF").setValue("on");
        }
    }

    @Test
    public void readNews1ReopensAtCountZeroAfterItsBreak() {
        // Reading at count 4 brings the count to 5, the first set's limit, which starts its break.
        ReadNews1Test.read(4);
        idle(120);
        assertEquals(5, prefs("AMWRewards").getInt("readnewscount1", 0));
        assertEquals(20, prefs("AMWRewards").getInt("point", 0));

        assertEquals(ReadNews1.class.getName(), afterBreak(open(ReadNewsSelection.class), R.id.readnews1, 3));
        ReadNews1 news = open(ReadNews1.class);
        assertEquals("0/4", text(news, R.id.tv_readnewscount));
        click(news, R.id.readnews);
        assertEquals("Congratulation \n You Win 20 point", dialogText(R.id.wincointext));
    }

    @Test
    public void closedSelectionStopsListening() {
        ActivityController<ReadNewsSelection> controller = start(ReadNewsSelection.class);
        ReadNewsSelection selection = controller.get();
        click(selection, R.id.readnews1);
        controller.pause().stop().destroy();
        // Setting the field by hand and then firing a change shows the destroyed screen's listener
        // no longer overwrites it.
        selection.Readnews2ONOfF = "off";
        changeDatabase();
        assertEquals("off", selection.Readnews2ONOfF);
    }
}
