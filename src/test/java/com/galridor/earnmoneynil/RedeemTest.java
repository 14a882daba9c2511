/*
 * Checks the redeem screen. A balance of 1.5 is sent as one withdraw request and the local balance
 * drops to 0. An empty account field or a zero balance is refused.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RedeemTest extends AppTest {

    @Before
    public void loggedIn() {
        register();
    }

    @Test
    public void redeemSendsTheDollarBalanceAsAWithdrawRequest() {
        // The balance is set before the screen starts, because onCreate reads it for the header.
        wallet().edit().putString("Dolar", "1.5").apply();
        WthdrewActivity redeem = start(WthdrewActivity.class);
        assertEquals("1.5$", text(redeem, R.id.h_dolar));
        type(redeem, R.id.etaccount, "acct-2041");
        redeem.findViewById(R.id.withdrawbtn).performClick();

        assertEquals("Withdraw request sent", toast());
        assertEquals("0", wallet().getString("Dolar", ""));
        assertEquals("0$", text(redeem, R.id.h_dolar));
        Map<String, Object> sent = new HashMap<>();
        sent.put("name", "Ann");
        sent.put("email", "ann@example.com");
        sent.put("account", "acct-2041");
        sent.put("amount", "1.5");
        // The generated push key is not known in advance, so the test checks for the request among
        // the node's values.
        assertTrue(withdrawRequests().containsValue(sent));
    }

    @Test
    public void redeemAsksForTheAccountAndRefusesAZeroBalance() {
        WthdrewActivity redeem = start(WthdrewActivity.class);
        redeem.findViewById(R.id.withdrawbtn).performClick();
        assertEquals("Please Enter your Account", toast());
        type(redeem, R.id.etaccount, "acct-2041");
        redeem.findViewById(R.id.withdrawbtn).performClick();
        // Registration leaves the dollar balance at zero, so a filled account still meets the
        // zero-balance refusal.
        assertEquals("No Dolar to withdraw", toast());
    }

    /** The server's "withdraw" node, read as the app's own screens read the server. */
    private static Map<?, ?> withdrawRequests() {
        Map<Object, Object> requests = new HashMap<>();
        FirebaseDatabase.getInstance().getReference().child("withdraw").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node has no value until a request exists, so there is nothing to copy.
                if (snapshot.getValue() != null) {
                    requests.putAll((Map<?, ?>) snapshot.getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Running the looper delivers the pending snapshot, so the map is filled before it is
        // returned.
        idle(0);
        return requests;
    }
}
