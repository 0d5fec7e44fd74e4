/*
 * Tests the first news set. Each read opens a link chosen by the stored readnewscount1, and forty
 * seconds after collecting it adds 1 to that count and 20 points. A count of 5 refuses further
 * reads.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ReadNews1Test extends AppTest {

    /**
     * Stores the count first, then opens a new screen so that screen reads it, and returns the
     * link the read opened.
     */
    static String read(int count) {
        prefs("AMWRewards").edit().putInt("readnewscount1", count).commit();
        return readAndCollect(open(ReadNews1.class));
    }

    @Test
    public void readAwardsReadnewsPointAfterFortySeconds() {
        ReadNews1 news = open(ReadNews1.class);
        assertEquals("0/4", text(news, R.id.tv_readnewscount));
        assertEquals("https://news.example/first", readAndCollect(news));
        assertEquals("Congratulation \n You Win 20 point", dialogText(R.id.wincointext));
        // At 39 seconds nothing is stored yet; the award lands at 40.
        idle(39);
        assertEquals(0, prefs("AMWRewards").getInt("readnewscount1", 0));
        idle(1);
        assertEquals(1, prefs("AMWRewards").getInt("readnewscount1", 0));
        assertEquals(20, prefs("AMWRewards").getInt("point", 0));
    }

    @Test
    public void eachCountOpensItsLinkAndNoneAfterTheFifth() {
        prefs("AMWRewards").edit().putInt("readnewscount1", 5).commit();
        click(open(ReadNews1.class), R.id.readnews);
        assertEquals("No More for Now", toast());
        assertNull(dialog());

        assertEquals("https://news.example/first", read(1));
        assertEquals("https://news.example/second", read(2));
        assertEquals("https://news.example/third", read(3));
        assertEquals("https://news.example/fourth", read(4));
    }
}
