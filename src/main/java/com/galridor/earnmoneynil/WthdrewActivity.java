/*
 * Turns the whole locally stored dollar balance into one withdraw request on the server. onCreate
 * shows the balance from "walletMoney". The click handler reads the balance again, checks the
 * account field, then the balance, and pushes a map holding name, email, account and amount under
 * "withdraw". It then sets the local balance back to "0" and shows "0$".
 */
package com.galridor.earnmoneynil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Redeem screen. The wallet's dollar balance ("Dolar" in "walletMoney") is sent to the server
 * under "withdraw" as a request, and the balance goes back to 0.
 */
public class WthdrewActivity extends AppCompatActivity {
    TextView dolarText;
    EditText etaccount;
    Button withdrawBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wthdrew);
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Redeem");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dolarText = findViewById(R.id.h_dolar);
        etaccount = findViewById(R.id.etaccount);
        withdrawBtn = findViewById(R.id.withdrawbtn);

        // The same preferences object is used later in the click handler, so the balance read
        // there is whatever is current at click time, not the value shown here.
        SharedPreferences wallet = getSharedPreferences("walletMoney", MODE_PRIVATE);
        dolarText.setText(wallet.getString("Dolar", "0") + "$");

        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = etaccount.getText().toString();
                String dolar = wallet.getString("Dolar", "0");
                // The checks run in order: an empty account is reported first, even when the
                // balance is also zero.
                if (account.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Account", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(dolar) == 0) {
                    Toast.makeText(getApplicationContext(), "No Dolar to withdraw", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, Object> request = new HashMap<>();
                    request.put("name", wallet.getString("name", ""));
                    request.put("email", wallet.getString("email", ""));
                    request.put("account", account);
                    // The amount is sent as the stored string, for example "1.5", not as a number.
                    request.put("amount", dolar);
                    // push creates a fresh generated key for every request, so repeated
                    // withdrawals add entries instead of overwriting each other.
                    FirebaseDatabase.getInstance().getReference().child("withdraw").push().setValue(request);

                    SharedPreferences.Editor editor = wallet.edit();
                    // The balance is reset locally right after setValue is called, without waiting
                    // for the server write to complete.
                    editor.putString("Dolar", "0");
                    editor.apply();
                    dolarText.setText("0$");
                    Toast.makeText(getApplicationContext(), "Withdraw request sent", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
