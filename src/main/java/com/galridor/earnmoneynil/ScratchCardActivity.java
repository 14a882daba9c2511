/*
 * Runs a scratch-card points game. The stored card index and point total are loaded in onResume,
 * and each card's amount is drawn as a random 0 to 49. Revealing a card, if the unlock time saved
 * under "card" has passed, opens a dialog; its button shows an interstitial and starts a countdown
 * whose finish credits the amount, advances the card index and saves both to "walletMoney". Card
 * 16 uses a longer countdown and also locks further cards for 30 minutes through waitforcard,
 * while a reveal during the lock only shows the time left. Fields hold the shared state that the
 * dialogs, timers and onResume read and write.
 */
package com.galridor.earnmoneynil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.anupkumarpanwar.scratchview.ScratchView;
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
 * Keeps the totals in fields and mirrors them as strings in "walletMoney" under "point" and
 * "scratchcount", so they are reloaded on every resume.
 */
public class ScratchCardActivity extends AppCompatActivity {
    /**
     * Set by the load callback in onCreate and later passed to showAndRender in aplovinadds; it
     * keeps its prior value, null at first, until an ad arrives.
     */
    private AppLovinAd loadedAd;
    private TextView scratchPoint;
    /**
     * Running point total, written back as the "point" string each time a countdown finishes.
     */
    private int coincount;
    TextView count;
    /**
     * Index of the current card: 0 to 15 take the short task, 16 the install task, and 17 or more
     * is reset to 0 on the next unlocked reveal.
     */
    private int cardcount;
    /**
     * Amount on the visible card, drawn with nextInt(50) so it ranges from 0 to 49; it is credited
     * when a countdown finishes.
     */
    int coin;
    /**
     * Becomes true on each countdown tick and false in onFinish.
     */
    boolean isRunning = false;
    TextView cardSerial;
    /**
     * Holds only the most recently started countdown, since every button press assigns a new timer
     * here.
     */
    CountDownTimer countDownTimer;
    TextView point_text;
    /**
     * These three back the lock dialog built on each reveal made before the unlock time.
     */
    View mView;
    AlertDialog.Builder mBuilder;
    CountdownView mCountdownView;

    /**
     * Binds the views and toolbar, shows a StartApp ad, requests an AppLovin interstitial for
     * later use, and installs the reveal listener that drives the whole card flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        count = findViewById(R.id.countdowncard);
        cardSerial = findViewById(R.id.cardSeria);
        point_text = findViewById(R.id.poin_text_id);
        final Random random = new Random();
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Lucky Card");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StartAppAd.showAd(getApplicationContext());
        //for aplovin ad......
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            // Storing the ad here is what allows aplovinadds to display it later.
            @Override
            public void adReceived(AppLovinAd ad) {
                // Ad has been received
                loadedAd = ad;
            }

            // A failed load leaves loadedAd unchanged.
            @Override
            public void failedToReceiveAd(int errorCode) {
                // Failed to receive an ad
            }
        });

        scratchPoint = findViewById(R.id.screatchpointid);

        // Declared final so the countdown callbacks inside the listener can call mask() on it to
        // cover the card again.
        final ScratchView scratchView = findViewById(R.id.scratchView);


        //reveal
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            // Called when the user has scratched enough of the card. It checks the saved unlock
            // time, picks the dialog by cardcount, and otherwise shows the remaining lock time.
            @Override
            public void onRevealed(ScratchView scratchView) {
                //call ads method......

                StartAppAd.showAd(getApplicationContext());
                SharedPreferences shardata = getSharedPreferences("card", MODE_PRIVATE);
                // The unlock time is stored as a decimal string; the "0" default makes a first run
                // count as unlocked.
                long expiryTime = Long.parseLong(shardata.getString("card", "0"));
                long currentConvertedTime = System.currentTimeMillis();


                // The comparison is strict, so a reveal in the exact millisecond of expiry still
                // counts as locked.
                if (currentConvertedTime > expiryTime) {
                    if (cardcount == 17 || cardcount >= 17) {
                        SharedPreferences shareddata = getSharedPreferences("walletMoney", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shareddata.edit();
                        // Once 17 or more cards are counted, the stored count and the cardcount
                        // field both go back to 0, so this reveal already plays the first card.
                        cardcount = 0;
                        editor.putString("scratchcount", "0");
                        editor.apply();

                    }
                    // After the reset above, this test fails only for a negative cardcount, which
                    // leads to the "No Card for now" toast.
                    if (cardcount >= 0 && cardcount <= 16) {

                        //for 15 card Task
                        if (cardcount >= 0 && cardcount <= 15) {

                            // This dialog covers cards 0 to 15 and states the amount that the
                            // countdown will credit.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
                            TextView title = layout.findViewById(R.id.texttitle);
                            final Button btnok = layout.findViewById(R.id.buttonOk);
                            title.setText("You Win " + coin + " point");
                            builder.setView(layout);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // A non-cancelable dialog makes the OK button the only way forward, so
                            // no card can skip the ad and countdown.
                            alertDialog.setCancelable(false);
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // The interstitial is shown before the timer starts, so the
                                    // countdown runs while the ad is on screen.
                                    aplovinadds();
                                    // The timer lasts 15 s and ticks each second. The remainder is
                                    // shown in whole seconds by integer division, so 9,500 ms
                                    // displays as 9.
                                    countDownTimer = new CountDownTimer(15000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            long time = millisUntilFinished / 1000;
                                            String timeText = String.valueOf(time);
                                            count.setText(timeText);
                                            isRunning = true;
                                        }

                                        public void onFinish() {


                                            isRunning = false;
                                            StartAppAd.showAd(getApplicationContext());
                                            // coin still holds the revealed amount, because the
                                            // new draw happens 2 s later. For example, coincount
                                            // 120 with coin 35 becomes 155, and cardcount goes
                                            // from 3 to 4.
                                            coincount += coin;
                                            cardcount = cardcount + 1;


                                            String newPoint = String.valueOf(coincount);
                                            String cardString = String.valueOf(cardcount);
                                            // The point total and the card index are saved through
                                            // two separate editors, each with its own apply.
                                            SharedPreferences shareddata = getSharedPreferences("walletMoney", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = shareddata.edit();
                                            editor.putString("point", newPoint);
                                            editor.apply();
                                            SharedPreferences.Editor cardEditor = shareddata.edit();
                                            cardEditor.putString("scratchcount", cardString);
                                            cardEditor.apply();
                                            // apply() updates the in-memory preferences at once,
                                            // so this read returns the value just written even
                                            // before it reaches disk.
                                            // The counter is shown out of 16, the index of the
                                            // last card.
                                            cardSerial.setText(shareddata.getString("scratchcount", "") + "/16");
                                            point_text.setText(shareddata.getString("point", ""));
                                            // The Handler is bound to the main looper that runs
                                            // the timer callbacks, so the delayed runnable may
                                            // touch the views. The 2 s delay keeps the revealed
                                            // result visible before a new card is drawn.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The redraw and mask() together produce a fresh
                                                    // covered card, so the next reveal fires this
                                                    // listener again.
                                                    coin = random.nextInt(50);
                                                    scratchPoint.setText(String.valueOf(coin));
                                                    scratchView.mask();
                                                }
                                            }, 2000);
                                            // The toast runs before the delayed redraw, so it
                                            // names the amount just credited.
                                            Toast.makeText(ScratchCardActivity.this, "You win " + coin + " point", Toast.LENGTH_SHORT).show();
                                        }
                                    };

                                    countDownTimer.start();


                                }
                            });

                        }
                        //for Last Task button
                        if (cardcount == 16) {
                            // Card 16 uses the install-task layout and a longer wait than the
                            // other cards.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogueforinstall, viewGroup, false);
                            TextView title = layout.findViewById(R.id.texttitle1);
                            final Button btnok = layout.findViewById(R.id.buttonOk);
                            btnok.setText("Claim Now");
                            title.setText("Visit website or install app and colect " + coin + "point");
                            builder.setView(layout);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    //method for ad ........
                                    aplovinadds();

                                    // The timer lasts 40 s and ticks each second, displaying whole
                                    // seconds the same way as the 15 s timer.
                                    countDownTimer = new CountDownTimer(40000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            long allsecond = millisUntilFinished / 1000;
                                            String allsTime = String.valueOf(allsecond);
                                            count.setText(allsTime);
                                            isRunning = true;
                                        }

                                        public void onFinish() {
                                            isRunning = false;
                                            // The 30-minute lock is saved before the credit, so a
                                            // reveal right after this sees a future unlock time.
                                            // Here cardcount goes from 16 to 17, and the next
                                            // unlocked reveal resets it to 0.
                                            waitforcard();
                                            StartAppAd.showAd(getApplicationContext());
                                            // The field totals are updated first, then stored.
                                            coincount += coin;
                                            cardcount = cardcount + 1;
                                            String ammount = String.valueOf(coincount);
                                            String cards = String.valueOf(cardcount);

                                            // Unlike the short task, both keys go into a single
                                            // editor and one apply.
                                            SharedPreferences shared = getSharedPreferences("walletMoney", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = shared.edit();
                                            editor.putString("scratchcount", cards);
                                            editor.putString("point", ammount);
                                            editor.apply();


                                            cardSerial.setText(shared.getString("scratchcount", "") + "/16");
                                            point_text.setText(shared.getString("point", ""));


                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    coin = random.nextInt(50);
                                                    scratchPoint.setText(String.valueOf(coin));
                                                    scratchView.mask();
                                                }
                                            }, 2000);
                                            Toast.makeText(ScratchCardActivity.this, "You win 10 point", Toast.LENGTH_SHORT).show();


                                        }

                                    };
                                    countDownTimer.start();


                                }
                            });
                        }


                    } else {
                        // This branch is reached only when cardcount is negative.
                        Toast.makeText(ScratchCardActivity.this, "No Card for now", Toast.LENGTH_SHORT).show();
                    }

                }

                else{

                    // cards are still locked: show the remaining time
                    mBuilder = new AlertDialog.Builder(ScratchCardActivity.this);
                    // The layout is inflated with a null parent because the dialog supplies its
                    // own container.
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    // The CountdownView receives the remaining milliseconds. With an unlock time
                    // of 2,800,000 and now at 2,500,000, it counts down 300,000 ms, which is 5
                    // minutes.
                    mCountdownView.start(expiryTime - currentConvertedTime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    // This dialog can be dismissed, since it only reports the lock and changes no
                    // state.
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }

            // Scratch progress is ignored; all logic runs from onRevealed.
            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {

            }


        });


    }

    //clickon Button
    void watchbtnwork() {

        //for 15 card Task
        if (cardcount >= 0 && cardcount <= 15) {

            // For cards 0 to 15 this button path only shows the amount and closes; it starts no
            // countdown and credits nothing.
            final AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
            TextView title = layout.findViewById(R.id.texttitle);
            final Button btnok = layout.findViewById(R.id.buttonOk);
            title.setText("You Win " + coin + " point");
            builder.setView(layout);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }
        //for Last Task button
        if (cardcount == 16) {
            // For card 16 the OK button starts countdownforclick, which does the crediting and
            // locking.
            final AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogueforinstall, viewGroup, false);
            TextView title = layout.findViewById(R.id.texttitle1);
            final Button btnok = layout.findViewById(R.id.buttonOk);
            btnok.setText("Claim Now");
            title.setText("Visit website or install app and colect " + coin + "point");
            builder.setView(layout);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    countdownforclick();
                }
            });
        }
    }

    /**
     * A 40 s countdown for the button path. Its finish locks cards through waitforcard, then
     * credits coin and advances cardcount, the same way the reveal path handles card 16.
     */
    void countdownforclick() {
        countDownTimer = new CountDownTimer(40000, 1000) {
            public void onTick(long millisUntilFinished) {
                long allsecond = millisUntilFinished / 1000;
                String allsTime = String.valueOf(allsecond);
                count.setText(allsTime);
                isRunning = true;
            }

            // No new amount is drawn and the card is not masked here, so coin and the scratch view
            // stay as they were.
            public void onFinish() {
                isRunning = false;
                waitforcard();

                // As on the reveal path, the field totals are updated first, then stored.
                coincount += coin;
                cardcount = cardcount + 1;
                String ammount = String.valueOf(coincount);
                String cards = String.valueOf(cardcount);

                SharedPreferences shared = getSharedPreferences("walletMoney", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("scratchcount", cards);
                editor.putString("point", ammount);
                editor.apply();


                cardSerial.setText(shared.getString("scratchcount", "") + "/16");
                point_text.setText(shared.getString("point", ""));

                Toast.makeText(ScratchCardActivity.this, "You wing 10 point", Toast.LENGTH_SHORT).show();

            }
        };

        countDownTimer.start();
    }


    /**
     * Writes the unlock time that onRevealed compares against before it allows another card.
     */
    public void waitforcard() {
        // lock the cards for the next 30 minutes
        // 1,800,000 ms is 30 minutes. For example, now = 1,000,000 gives an unlock time of
        // 2,800,000.
        long totalMilisecond = System.currentTimeMillis() + 1800000L;
        //saving the unlock time as a string
        SharedPreferences shared = getSharedPreferences("card", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("card", "" + totalMilisecond);
        // commit writes synchronously, so the lock is persisted before the caller goes on to
        // credit the card.
        editor.commit();
    }

    /**
     * Restores the point total and card index from storage each time the screen returns, so the
     * fields agree with what the countdowns last saved.
     */
    @Override
    protected void onResume() {
        //getting the point from shared preference
        SharedPreferences shared = getSharedPreferences("walletMoney", MODE_PRIVATE);
        String point = shared.getString("point", "");

        point_text.setText(point);
        // coincount is rebuilt from the stored string, so later credits add to the persisted total
        // and not to a stale field.
        coincount = Integer.parseInt(point);

        //getting the card point from shared preference
        String scratchcount = shared.getString("scratchcount", "");
        cardSerial.setText(scratchcount + "/16");
        // cardcount is parsed the same way, and the reveal logic picks its dialog from it.
        cardcount = Integer.parseInt(scratchcount);

        //for setting scratch card
        final Random random = new Random();
        // A fresh 0 to 49 amount is chosen on resume while the card is still covered. A revealed
        // card keeps the amount it showed, which is the one its countdown credits.
        if (!((ScratchView) findViewById(R.id.scratchView)).isRevealed()) {
            coin = random.nextInt(50);
            scratchPoint.setText(String.valueOf(coin));
        }

        // The superclass call comes last, after the fields and views are restored.
        super.onResume();
    }

    /**
     * Shows an AppLovin interstitial built for this activity, using the ad held in loadedAd.
     */
    void aplovinadds() {


        AppLovinInterstitialAdDialog aplovinadds;

        aplovinadds = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ScratchCardActivity.this), ScratchCardActivity.this);
        // The ad preloaded in onCreate is rendered directly, so no new request is made at this
        // point.
        aplovinadds.showAndRender(loadedAd);
        // The listeners are attached after showAndRender, and the display callbacks take no
        // action.
        aplovinadds.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {


            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });

        // Only a load failure has an effect: it shows a StartApp ad in place of the interstitial.
        aplovinadds.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {
                StartAppAd.showAd(ScratchCardActivity.this.getApplicationContext());
            }
        });

    }


}
