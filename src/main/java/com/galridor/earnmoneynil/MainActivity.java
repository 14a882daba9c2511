/*
 * Launch screen that decides where the app starts. It turns off the StartApp splash and reads the
 * saved "islogin" flag. If InternetCheck reports no connection, it shows a dialog whose OK button
 * only closes it. Otherwise, after a 4000 ms delay, it opens HomeActivity for a logged-in user or
 * LoginActivity for anyone else. checkvpn is a separate helper that looks for an active "tun0"
 * interface.
 */
package com.galridor.earnmoneynil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galridor.earnmoneynil.modelclass.InternetCheck;
import com.startapp.sdk.adsbase.StartAppAd;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private boolean islogin;
    private boolean isregistered;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StartAppAd.disableSplash();
        SharedPreferences pref = getSharedPreferences("walletMoney",MODE_PRIVATE);
        // Defaults to false when no login was ever saved, which routes the user to the login
        // screen.
        islogin = pref.getBoolean("islogin",false);

        InternetCheck internetCheck=new InternetCheck();

        if (!internetCheck.isInternetOn(MainActivity.this)) {
// create alert dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
// set the custom layout
            final View customLayout
                    = LayoutInflater.from(getApplicationContext())
                    .inflate(
                            R.layout.dialoguefornointernet,
                            findViewById(android.R.id.content), false);
            Button button=customLayout.findViewById(R.id.buttonOk);
            builder.setView(customLayout);


// create and show the alert dialog
            final AlertDialog dialog
                    = builder.create();
            dialog.show();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the dialog closes; the offline branch schedules no navigation, so the
                    // user stays on this screen.
                    dialog.dismiss();
                }
            });
        } else {


        // The flag read above is captured here, so a login that changes it during the 4-second
        // wait does not affect the choice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                }
            }
        }, 4000);
    }

    }
    // Reports whether a "tun0" (VPN) network interface is up.
    public boolean checkvpn() {
        List<String> networkList = new ArrayList<>();
        try {
            // Collects the names of interfaces that are currently up; any exception leaves the
            // list with whatever was gathered so far.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ignored) { }
        // An exact name match, so only an interface named exactly "tun0" counts.
        return networkList.contains("tun0");
    }

   }
