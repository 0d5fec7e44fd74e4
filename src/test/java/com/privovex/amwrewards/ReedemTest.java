/*
 * Tests the redeem screen's withdraw dialog. withdraw taps a payment tile, fills the account and
 * amount fields of the dialog it opens, and submits. request listens to the whole withdraw node
 * and keeps the record whose account matches. The tests cover a paid request that lowers the
 * stored balance, the order of refusals, each method's minimum and recorded name, and listeners
 * that read a minimum once and stop when the screen closes.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class ReedemTest extends AppTest {

    static void withdraw(Reedem reedem, int method, String account, String amount) {
        click(reedem, method);
        ((EditText) dialog().findViewById(R.id.enteraccount)).setText(account);
        ((EditText) dialog().findViewById(R.id.howmuch)).setText(amount);
        clickInDialog(R.id.submitid);
    }

    // The record under "withdraw" for this account, as the database holds it
    static Map<?, ?> request(String account) {
        // A one-element array lets the anonymous listener hand its result out; it stays null when
        // no record matches or the node is empty.
        Map<?, ?>[] found = new Map<?, ?>[1];
        // The first delivery is posted to the main looper, so the idle below must run before found
        // is read.
        FirebaseDatabase.getInstance().getReference("withdraw").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    for (Object record : ((Map<?, ?>) snapshot.getValue()).values()) {
                        // With several records for one account, the last one iterated wins.
                        if (account.equals(((Map<?, ?>) record).get("account"))) {
                            found[0] = (Map<?, ?>) record;
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle(0);
        return found[0];
    }

    @Test
    public void withdrawLowersBalanceAndPushesPendingRequest() {
        prefs("AMWRewards").edit().putFloat("dollarcount", 20).commit();
        Reedem reedem = open(Reedem.class);
        assertEquals("Withdraw requests are paid within three days.", text(reedem, R.id.tv_notice));
        withdraw(reedem, R.id.tv_bkash, "01711111111", "6");
        assertEquals("Success! Please Wait some moment", toast());
        // 20 minus the 6 withdrawn leaves 14.
        assertEquals(14, prefs("AMWRewards").getFloat("dollarcount", 0), 0.001);
        Map<?, ?> request = request("01711111111");
        assertEquals("6", request.get("amount"));
        assertEquals("Bkash", request.get("method"));
        assertEquals("pending", request.get("status"));
    }

    @Test
    public void incompleteSmallOrUncoveredWithdrawsAreRefused() {
        prefs("AMWRewards").edit().putFloat("dollarcount", 3).commit();
        Reedem reedem = open(Reedem.class);
        // Refusals come in this order: both fields empty, then account empty, then amount empty,
        // then an amount that is not a number, then one below the minimum of 5, then one above the
        // balance of 3.
        withdraw(reedem, R.id.tv_bkash, "", "");
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", toast());
        withdraw(reedem, R.id.tv_bkash, "", "6");
        assertEquals("Please Enter your account Number Where you want to receve money..", toast());
        withdraw(reedem, R.id.tv_bkash, "01722222222", "");
        assertEquals("Please Enter your Amount", toast());
        withdraw(reedem, R.id.tv_bkash, "01722222222", ".");
        assertTrue(toast().startsWith("This is very sad "));
        withdraw(reedem, R.id.tv_bkash, "01722222222", "4.5");
        assertEquals("Minimum Amount is 5.0", toast());
        withdraw(reedem, R.id.tv_bkash, "01722222222", "6");
        assertEquals("  Not enough dollar found", toast());
        // No refusal changes the balance or writes a request.
        assertEquals(3, prefs("AMWRewards").getFloat("dollarcount", 0), 0.001);
        assertNull(request("01722222222"));
    }

    @Test
    public void eachMethodAsksItsMinimumAndRecordsItsName() {
        prefs("AMWRewards").edit().putFloat("dollarcount", 100).commit();
        Reedem reedem = open(Reedem.class);
        int[] methods = {R.id.tv_recharge, R.id.tv_bkash, R.id.tv_paypal, R.id.tv_skril,
                R.id.tv_paytm, R.id.tv_bitcoin, R.id.tv_amazon, R.id.tv_playstore};
        String[] names = {"Recharge", "Bkash", "Paypal", "Skril", "Paytm", "Bitcoin", "Amazon Gift Card", "Google Play Gift Card"};
        float[] minimums = {2, 5, 10, 10, 10, 10, 10, 10};
        for (int i = 0; i < methods.length; i++) {
            // Half a unit under each minimum is refused. For the first method that is 1.5 against
            // a minimum the message shows as 2.0, since the float prints that way.
            withdraw(reedem, methods[i], "account " + names[i], String.valueOf(minimums[i] - 0.5f));
            assertEquals("Minimum Amount is " + minimums[i], toast());
            withdraw(reedem, methods[i], "account " + names[i], String.valueOf(minimums[i]));
            assertEquals(names[i], request("account " + names[i]).get("method"));
        }
    }

    @Test
    public void methodsReadTheirMinimumOnceAndTheClosedScreenStopsListening() {
        ActivityController<Reedem> controller = start(Reedem.class);
        Reedem reedem = controller.get();
        click(reedem, R.id.tv_paypal);
        clickInDialog(R.id.close);
        click(reedem, R.id.tv_recharge);
        clickInDialog(R.id.close);
        // Zeroing the field after both dialogs were opened and then firing a change shows no
        // minimum listener rewrites it.
        reedem.minimum_withdraw = 0;
        changeDatabase();
        assertEquals(0, reedem.minimum_withdraw, 0);

        reedem.onBackPressed();
        controller.pause().stop().destroy();
        // Cleared after destroy, the notice stays empty through a change, so the screen's notice
        // listener was removed.
        reedem.notice = "";
        changeDatabase();
        assertEquals("", reedem.notice);
    }
}
