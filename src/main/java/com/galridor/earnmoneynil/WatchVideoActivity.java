/*
 * Runs a watch-to-earn loop and credits the reward only after a 30-second wait. onCreate preloads
 * one AppLovin interstitial. Each tap shows the ads, then btnWork opens a reward dialog, and its
 * OK button starts countdown. When the countdown finishes, it adds vPoint to pointcount and
 * watchcount and writes both back to the "walletMoney" preferences. onResume reloads those
 * counters and attaches the server listener that keeps vPoint current, and onPause detaches it, so
 * both methods must stay paired.
 */
package com.galridor.earnmoneynil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Watch-a-video screen. Each watch credits the server's "video_point" after a 30 s countdown and
 * counts the watch; both are kept as strings in the "walletMoney" preferences.
 */
public class WatchVideoActivity extends AppCompatActivity {

    Button watchBtn;
    TextView point_text, watch_count;
    CountDownTimer countDownTimer;
    /**
     * In-memory copies of the wallet's "point" and "watchcount" strings, loaded in onResume and
     * written back by onFinish.
     */
    int pointcount, watchcount;
    /**
     * Stays 0 until the first server snapshot arrives, so a reward granted before then is 0.
     */
    private int vPoint;
    /**
     * Set only by adReceived; it stays null if the load fails or is still pending when the button
     * is tapped.
     */
    private AppLovinAd loadedAd;
    private ValueEventListener points; // the server's points, while this screen is resumed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Watch Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        watchBtn = findViewById(R.id.watchbtnid);
        point_text = findViewById(R.id.point_home_id);
        watch_count = findViewById(R.id.watchcountid);

        // The ad is requested once per onCreate and never requested again, so every tap passes
        // this same loadedAd to showAndRender.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });

        watchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartAppAd.showAd(getApplicationContext());
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(WatchVideoActivity.this), WatchVideoActivity.this).showAndRender(loadedAd);
                // The dialog opens right after the ads are asked to show, whether or not an ad
                // actually appeared.
                btnWork();
            }
        });
    }

    void btnWork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
        TextView texttitle = dialogview.findViewById(R.id.texttitle);
        Button button = dialogview.findViewById(R.id.buttonOk);
        // The dialog shows vPoint as it is now, but onFinish reads vPoint again 30 s later, so a
        // server change in between makes the credit differ from the shown number.
        texttitle.setText("You Win " + vPoint + " point");
        builder.setView(dialogview);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Without cancel, only the OK button can close the dialog, so the countdown can start only
        // through it.
        alertDialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The reward is never credited immediately; it depends entirely on the timer
                // reaching onFinish.
                countdown();
            }
        });
    }

    void countdown() {
        // The timer runs 30000 ms with 1000 ms ticks, so the button shows 29, 28, and so on down
        // to 0. The first tick arrives almost at once and disables the button, which stops a
        // second countdown from starting.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                watchBtn.setText(String.valueOf(millisUntilFinished / 1000));
                watchBtn.setEnabled(false);
            }

            public void onFinish() {
                watchBtn.setText("Watch Video");
                watchBtn.setEnabled(true);
                // Worked example: a wallet at 100 with vPoint 5 becomes 105 here, and watchcount
                // goes from 0 to 1.
                pointcount = pointcount + vPoint;
                watchcount++;
                SharedPreferences.Editor editor = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                // Both values are stored as strings because onResume and the other screens read
                // them back with getString and parseInt.
                editor.putString("point", String.valueOf(pointcount));
                editor.putString("watchcount", String.valueOf(watchcount));
                editor.apply();
                point_text.setText(String.valueOf(pointcount));
                watch_count.setText(String.valueOf(watchcount));
                Toast.makeText(WatchVideoActivity.this, "You win " + vPoint + " point", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        SharedPreferences prefser = getSharedPreferences("walletMoney", MODE_PRIVATE);
        String point = prefser.getString("point", "");
        point_text.setText(point);
        // The wallet must already hold integer strings under both keys; parseInt throws
        // NumberFormatException on any other text.
        pointcount = Integer.parseInt(point);
        String watched = prefser.getString("watchcount", "");
        watch_count.setText(watched);
        watchcount = Integer.parseInt(watched);

        // The handle is kept so onPause can remove this exact listener. A new one is added on
        // every resume, so exactly one is live while the screen is resumed.
        points = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Prefixing "" turns the snapshot value, whatever its boxed type, into text that
                // parseInt can read.
                vPoint = Integer.parseInt("" + snapshot.child("video_point").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        super.onResume();
    }

    @Override
    protected void onPause() {
        // This must remove the same listener object that onResume stored; otherwise listeners pile
        // up across resumes.
        FirebaseDatabase.getInstance().getReference().removeEventListener(points);
        super.onPause();
    }
}
