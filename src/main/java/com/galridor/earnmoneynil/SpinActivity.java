/*
 * Runs a spin-the-wheel screen that awards the wheel's numeric result as points after a cooldown,
 * and tracks spins per round in shared preferences. A Play tap checks a stored unlock time and
 * then spins. When the wheel stops, a non-cancellable dialog shows the win, and its OK button
 * starts a countdown timer and an interstitial ad. Only when that timer finishes are the points
 * added and the spin count advanced and saved; the timer after the spin at count 16 also writes a
 * 30-minute unlock time. onResume reloads the count and total into fields that the timer callbacks
 * then increment, which keeps the stored values and the fields in step.
 */
package com.galridor.earnmoneynil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;

/**
 * Spin-for-points screen. A stored spin count moves each round through 0–15 (30 s cooldown), then
 * 16 (35 s cooldown plus a 30-minute lockout). Points and count are kept as strings in the
 * "walletMoney" preferences.
 */
public class SpinActivity extends AppCompatActivity {
    Button playbtnid;
    SpinningWheelView wheelView;
    ImageView giftbox;
    CountdownView mCountdownView;
    View mView;
    AlertDialog.Builder mBuilder;
    private TextView spincounttext;
    /**
     * Mirrors the stored "spincount" value: it is loaded in onResume, incremented only when a
     * cooldown timer finishes, and reset to 0 by a Play tap once it reaches 17 and the lockout has
     * passed.
     */
    int spincount = 0;
    private TextView pointextid;
    String coin;
    /**
     * Points from the last wheel stop, parsed from the wheel item; they are added to coincount
     * only when the following timer finishes.
     */
    int spincoin;
    private TextView getmorespin;
    /**
     * Running point total, loaded from the stored "point" string in onResume so each credit adds
     * to the saved value rather than to 0.
     */
    int coincount;
    /**
     * Set when the interstitial preload in onCreate succeeds; aplovinadds shows it after a win.
     */
    private AppLovinAd loadedAd;
    /**
     * Latest cooldown timer, kept so onBackPressed can cancel it, which also drops the points its
     * onFinish would have credited.
     */
    CountDownTimer countDownTimer;
    /**
     * True from the first tick of a cooldown until that cooldown finishes or is cancelled.
     */
    boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        StartAppAd.showAd(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar_id_spin);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Earn by Spin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        playbtnid = findViewById(R.id.playbtnid);
        spincounttext = findViewById(R.id.spincountid);
        pointextid = findViewById(R.id.pointextid);


        // AppLovin Dailyadds

        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        wheelView = findViewById(R.id.wheel);
        // Every entry of this array must parse as an integer, because onStopRotation passes the
        // stopped item to Integer.parseInt.
        wheelView.setItems(R.array.dummy);
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(String item) {
                // The stopped item becomes the prize, e.g. an item "20" sets spincoin to 20;
                // nothing is credited at this point.
                coin = item;
                spincoin = Integer.parseInt(coin);
                // Counts 0–15 get the 30-second cooldown. The dialog is non-cancellable, so its OK
                // button, which starts the timer, is the only way to close it.
                if (spincount >= 0 && spincount <= 15) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup parent = findViewById(android.R.id.content);
                    final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, parent, false);
                    TextView texttitle = view.findViewById(R.id.texttitle);
                    Button btnok = view.findViewById(R.id.buttonOk);
                    texttitle.setText("You Win " + coin + " point");
                    builder.setView(view);
                    final AlertDialog alertdialog = builder.create();
                    alertdialog.show();
                    alertdialog.setCancelable(false);
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertdialog.dismiss();
                            // The timer's onFinish credits the points and advances the count; if
                            // the timer is cancelled first, this spin earns nothing.
                            countdown();
                            aplovinadds();

                        }
                    });

                }
                // The last spin of a round takes the longer timer, whose finish also sets the
                // 30-minute lockout.
                if (spincount == 16) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup parent = findViewById(android.R.id.content);
                    final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, parent, false);
                    TextView texttitle = view.findViewById(R.id.texttitle);
                    Button btnok = view.findViewById(R.id.buttonOk);

                    texttitle.setText("You Win" + spincoin + " point");
                    builder.setView(view);
                    final AlertDialog alertdialog = builder.create();
                    alertdialog.show();
                    alertdialog.setCancelable(false);
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertdialog.dismiss();
                            countdownforclick();
                            aplovinadds();
                            Toast.makeText(SpinActivity.this, "Visit Website or Install app", Toast.LENGTH_SHORT).show();

                        }
                    });

                }

            }
        });


        playbtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartAppAd.showAd(getApplicationContext());
                SharedPreferences prefss = getSharedPreferences("spintime", MODE_PRIVATE);
                // Lockout end time in epoch milliseconds, stored as a string; a missing key reads
                // as 0, so a tap with no lockout ever set passes the check below.
                long spintimes = Long.parseLong(prefss.getString("spintime", "0"));
                long datetimes = System.currentTimeMillis();
                if (datetimes > spintimes) {
                    // Once the lockout has passed, the stored count and the field both go back
                    // to 0, so this tap already spins.
                    if (spincount == 17 || spincount >= 17) {
                        spincount = 0;
                        SharedPreferences.Editor spincouts = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                        spincouts.putString("spincount", "0");
                        spincouts.apply();
                    }
                    // For counts 0–16 the wheel turns with second and third arguments drawn at
                    // random from 2000–3000 and 30–60, so successive spins differ.
                    if (spincount >= 0 && spincount <= 16) {
                        wheelView.rotate(50, generateRandom(2000, 3000), generateRandom(30, 60));
                    } else {
                        Toast.makeText(SpinActivity.this, "No spin for now", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Still locked: a countdown dialog starts from the remaining milliseconds,
                    // e.g. an unlock time 90000 ms ahead shows a minute and a half.
                    mBuilder = new AlertDialog.Builder(SpinActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(spintimes - datetimes);
                    mBuilder.setView(mView);
                    final AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();


                }

            }
        });


    }

    /**
     * The range is inclusive: for (2000, 3000), nextInt(1001) yields 0–1000, which gives
     * 2000–3000.
     */
    private int generateRandom(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Disables Play for 30 seconds with one tick per second, then credits spincoin and saves the
     * new count and total.
     */
    public void countdown() {

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated, e.g. 12700 ms shows "12".
                String showtime = String.valueOf(millisUntilFinished / 1000);
                playbtnid.setText(showtime);
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);
                isRunning = true;

            }

            @Override
            public void onFinish() {
                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);
                coincount += spincoin;
                spincount++;
                String spincountString = String.valueOf(spincount);
                String totalString = String.valueOf(coincount);
                // Both values are written as strings because onResume and the wallet readers fetch
                // them with getString and parse them.
                SharedPreferences.Editor spincounts = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                spincounts.putString("spincount", spincountString);
                spincounts.putString("point", totalString);
                spincounts.apply();
                // The label is refreshed from the preferences just applied; apply updates the
                // in-memory preferences at once, so this read already sees the new count.
                SharedPreferences shareprefs = getSharedPreferences("walletMoney", MODE_PRIVATE);
                String spinnumber = shareprefs.getString("spincount", "");
                spincounttext.setText("" + spinnumber + "/16");
                pointextid.setText(shareprefs.getString("point", ""));
                Toast.makeText(SpinActivity.this, "You win " + spincoin + " point", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    public void countdownforclick() {
        // Works like countdown but runs 35 seconds, shows minutes and seconds, and its finish also
        // starts the 30-minute lockout.
        countDownTimer = new CountDownTimer(35000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                // Seconds are not zero-padded, so 35 s left shows "0 : 35" and 5 s left shows "0 :
                // 5".
                String secs = String.valueOf(secondsLeft % 60);
                String min = String.valueOf(secondsLeft / 60);
                String showtime = min + " : " + secs;
                playbtnid.setText(showtime);
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);
                isRunning = true;

            }

            @Override
            public void onFinish() {
                isRunning = false;
                // The unlock time is written before the count moves to 17, so the next Play tap
                // takes the locked branch until the 30 minutes pass.
                waitforspin();
                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);
                StartAppAd.showAd(getApplicationContext());
                coincount += spincoin;
                // Moves the count from 16 to 17, a value the next unlocked Play tap resets to 0.
                spincount++;
                String spincountString = String.valueOf(spincount);
                String totalString = String.valueOf(coincount);
                SharedPreferences.Editor spincounts = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                spincounts.putString("spincount", spincountString);
                spincounts.putString("point", totalString);
                spincounts.apply();
                spincounttext.setText(spincountString + "/16");
                pointextid.setText(totalString);
                Toast.makeText(SpinActivity.this, "You win " + spincoin + " point", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Stores now plus 1800000 ms (30 minutes) as the unlock time; commit writes synchronously, so
     * the value is saved before the method returns.
     */
    public void waitforspin() {
        long unlockTime = System.currentTimeMillis() + 1800000;
        SharedPreferences.Editor sptimeeditor = getSharedPreferences("spintime", MODE_PRIVATE).edit();
        sptimeeditor.putString("spintime", "" + unlockTime);
        sptimeeditor.commit();
    }

    @Override
    protected void onResume() {
        // Reloads the stored total and count into the fields on every resume, so the timer
        // callbacks add to the saved values.
        SharedPreferences shareprefs = getSharedPreferences("walletMoney", MODE_PRIVATE);
        String point = shareprefs.getString("point", "");
        pointextid.setText(point);
        coincount = Integer.parseInt(point);

        String spinnumber = shareprefs.getString("spincount", "");
        spincounttext.setText("" + spinnumber + "/16");
        spincount = Integer.parseInt(spinnumber);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Cancelling a running timer means its onFinish never runs, so the pending points and
        // count step are lost. In both branches Home is opened, and the default back handling is
        // not invoked.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            countDownTimer.cancel();
        }else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
    }

    /**
     * Shows the preloaded interstitial in a new dialog; it is called after each win dialog closes,
     * alongside the cooldown timer.
     */
    void aplovinadds() {

        // Instantiate the ad dailog
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        // show ad
        interstitialAdDialog.showAndRender(loadedAd);
        // Ad display listener
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });

        // Fall back to a StartApp ad if loading fails
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                StartAppAd.showAd(getApplicationContext());
            }
        });

    }


}
