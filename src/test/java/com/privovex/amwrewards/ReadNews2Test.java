/*
 * Tests the second news set, which opens the same link at count 0 and at count 11 and pays 20
 * points forty seconds after a read. On its twelfth read it shows a bonus, then refuses reads
 * until the selection screen's three-hour break has passed.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadNews2Test extends AppTest {

    @Test
    public void readOpensLink2AndAwardsReadnewsPointAfterFortySeconds() {
        ReadNews2 news = open(ReadNews2.class);
        assertEquals("0/11", text(news, R.id.tv_readnewscount));
        assertEquals("https://news.example/second", readAndCollect(news));
        assertEquals("Congratulation \n You Win 20 point", dialogText(R.id.wincointext));
        idle(39);
        assertEquals(0, prefs("AMWRewards").getInt("readnewscount2", 0));
        idle(1);
        assertEquals(1, prefs("AMWRewards").getInt("readnewscount2", 0));
        assertEquals(20, prefs("AMWRewards").getInt("point", 0));
    }

    @Test
    public void twelfthReadGivesBonusThenRestsAndBackGoesToSelection() {
        prefs("AMWRewards").edit().putInt("readnewscount2", 11).commit();
        ReadNews2 news = open(ReadNews2.class);
        assertEquals("https://news.example/second", readAndCollect(news));
        assertEquals("Get Bonus", dialogText(R.id.collectid));
        idle(120);
        assertEquals(12, prefs("AMWRewards").getInt("readnewscount2", 0));
        // Points stay at 20 after the bonus, so the bonus adds no points here.
        assertEquals(20, prefs("AMWRewards").getInt("point", 0));

        news = open(ReadNews2.class);
        click(news, R.id.readnews);
        assertEquals("No More for Now", toast());
        news.onBackPressed();
        assertEquals(ReadNewsSelection.class.getName(), startedScreen(news));

        assertEquals(ReadNews2.class.getName(), afterBreak(open(ReadNewsSelection.class), R.id.readnews2, 3));
        // Passing the break resets the count to 0; the default of -1 tells a stored 0 apart from a
        // missing key.
        assertEquals(0, prefs("AMWRewards").getInt("readnewscount2", -1));
    }
}
