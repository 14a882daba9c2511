/*
 * Runs a ten-question multiple-choice quiz in which a correct answer opens a reward dialog, then a
 * 30-second countdown that finally adds a server-supplied reward to the point balance kept in
 * shared preferences. onCreate builds the question list, and posation walks through it. Each Next
 * click advances posation, resets count and calls playAnim. playAnim shrinks the question, chains
 * the hiding of the four option buttons through count, then regrows each view with its new text
 * and tags it with that text, which checkAnswer needs to find the right button. onResume loads the
 * stored balance and subscribes to the reward value, onPause unsubscribes, and calls to two ad
 * networks are interleaved throughout.
 */
package com.galridor.earnmoneynil;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.galridor.earnmoneynil.modelclass.QuuestionsModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class QuizeActivity extends AppCompatActivity {
    private TextView question, noIndactior;
    private LinearLayout optionscontainer;
    private Button nextbtn;
    private Button  sharebtn;
    private FloatingActionButton bookmarkbtn;
    /**
     * Index of the next option button to hide in the animation chain; it must be 0 when a
     * question's animation starts, so onCreate relies on its initial value and the Next handler
     * resets it.
     */
    private int count = 0;
    /**
     * Counts correct answers; it is only ever incremented.
     */
    private int score = 0;
    /**
     * Index into list of the question on screen; reaching list.size() ends the quiz.
     */
    private int posation;
    /**
     * Point balance read from the "point" preference in onResume and written back with the reward
     * when the countdown finishes.
     */
    private  int pointcount;
    /**
     * Reward for one correct answer, parsed from "math_point" by the listener set in onResume; it
     * stays 0 until the first snapshot arrives.
     */
    private int mPoint;
    List<QuuestionsModel> list;
    CountDownTimer countDownTimer;
    /**
     * True while the reward countdown ticks, so onBackPressed knows whether there is a timer to
     * cancel.
     */
    boolean isRunning = false;
    /**
     * Interstitial preloaded in onCreate; it stays null if loading fails or has not finished
     * before aplovinadds runs.
     */
    private AppLovinAd loadedAd;
    private ValueEventListener points; // the server's points, while this screen is resumed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize);
        StartAppAd.showAd(getApplicationContext());


        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("General Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       // Preloads one interstitial now so aplovinadds can show it right after a win; a failure
       // leaves loadedAd null.
       AppLovinSdk.getInstance( this ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                // Loading has failed
            }
        } );

        question = findViewById(R.id.questions);
        noIndactior = findViewById(R.id.no_indicator);
        optionscontainer = findViewById(R.id.options_container);
        nextbtn = findViewById(R.id.next_btn);
        list = new ArrayList<>();


        // Each entry holds a question, four options and the correct answer, which must match one
        // option's text exactly, because checkAnswer compares by text and finds the right button
        // by tag. For example "scientific " + "purpose" joins to "scientific purpose", the same
        // text as option D.
        list.add(new QuuestionsModel("--------- is the father of computer",
                "Herman Hollerith", " Byron", "Ada Byron", "Blaise Pascal", "Blaise Pascal"));
        list.add(new QuuestionsModel("A desktop computer is also known as", "PC", "Palmtop",
                "Mainframe", "Laptop", "PC"));
        list.add(new QuuestionsModel("CPU is the --------- of computer.", "Brain", " All above these",
                "Eye", "Ear", "Brain"));
        list.add(new QuuestionsModel("----------- computer is the most powerful computer.", "Super",
                "Mini", "Micro", "Mainframe", "Super"));
        list.add(new QuuestionsModel("Which of the following is not Computer Hardware?", "Mouse",
                "Monitor", "Printer", "Antivirus", "Antivirus"));
        list.add(new QuuestionsModel("The CPU and Primary memory are located on the",
                "output device", "storage device", "motherboard", "expansion board",
                "motherboard"));
        list.add(new QuuestionsModel("Numeric pad is in the -----------", "speaker", "keyboard",
                "mouse", "monitor", "keyboard"));
        list.add(new QuuestionsModel("FORTRAN is useful in ----------- sector.", "Office management",
                "census analysis", "business purpose", "scientific purpose", "scientific " + "purpose"));
        list.add(new QuuestionsModel("---------- is processed by the computer into information.",
                "Data", "Processor", "Numbers", "Input", "Data"));
        list.add(new QuuestionsModel("----------- is used in fourth generation computer.",
                "Integrated Circuit", " Vacuum tubes", "Microprocessors", "Transistors",
                "Microprocessors"));


        // Assumes the container's first four children are the option buttons in A to D order,
        // matching count 0 to 3 in playAnim.
        for (int i = 0; i < 4; i++) {
            optionscontainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkAnswer((Button) view);
                }
            });

        }

        // The first question starts with posation 0 and count 0, so this call also fills all four
        // options.
        playAnim(question, 0, list.get(posation).getQuestion());
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartAppAd.showAd(getApplicationContext());
                // Next stays disabled until an option is chosen, so a question cannot be skipped
                // unanswered.
                nextbtn.setEnabled(false);
                nextbtn.setAlpha(0.7f);

                posation++;
                // Re-enables the options and resets their tint to grey before the next question
                // appears.
                enableOption(true);

                // After the tenth question posation equals list.size(), so Home opens instead of
                // reading past the end of the list.
                if (posation == list.size()) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                    return;
                }
                // Resetting count lets onAnimationStart chain through all four options again.
                count = 0;
                playAnim(question, 0, list.get(posation).getQuestion());

            }
        });


    }


    /**
     * Animates a view's scale and alpha to value, 0 to hide or 1 to show, and swaps in data while
     * the view is hidden. A hide call ends by calling itself with 1, so every view shrinks, takes
     * its new text, then grows back, each leg taking 500 ms after a 100 ms delay.
     */
    private void playAnim(final View view, final  int value, final String data) {

        view.animate().alpha(value).scaleY(value).scaleX(value).setDuration(500).setStartDelay(100)
                .setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

                // While hiding the question, hide the four option buttons one after another
                if (value == 0 && count < 4) {
                    String option = "";
                    if (count == 0) {
                        option = list.get(posation).getOptionA();
                    } else if (count == 1) {
                        option = list.get(posation).getOptionB();
                    } else if (count == 2) {
                        option = list.get(posation).getOptionC();
                    } else if (count == 3) {
                        option = list.get(posation).getOptionD();
                    }
                    playAnim(optionscontainer.getChildAt(count), 0, option);
                    // The nested hide animation's own start callback also sees value 0 and takes
                    // the next count, so one call on the question walks options A to D and the
                    // chain stops once count reaches 4.
                    count++;

                }

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {

                // Button is a subclass of TextView, so this sets the text on the question and the
                // option buttons alike; the counter is 1-based, so posation 2 of 10 shows "3/10".
                try {
                    ((TextView) view).setText(data);
                    noIndactior.setText(posation + 1 + "/" + list.size());
                } catch (ClassCastException ex) {
                    ((Button) view).setText(data);
                }
                // checkAnswer's findViewWithTag matches this tag against the correct answer to
                // locate the right button.
                view.setTag(data);
                if (value == 0) {
                    playAnim(view, 1, data);
                }

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });


    }

    /**
     * Locks all options after one pick and enables Next, then compares the chosen button's text
     * with the correct answer.
     */
    private void checkAnswer(Button selectoption) {
        enableOption(false);
        nextbtn.setEnabled(true);
        nextbtn.setAlpha(1f);

        if (selectoption.getText().toString().equals(list.get(posation).getCorrectAns())) {
            MediaPlayer right = MediaPlayer.create(this, R.raw.right);
            // Each sound gets its own MediaPlayer, which is released when playback completes.
            right.setOnCompletionListener(MediaPlayer::release);
            right.start();

            score++;
            selectoption.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4CAF50")));
            // A right answer opens the reward dialog; the points are only added after its
            // countdown ends.
            buttonwork();


        } else {
            selectoption.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF0000")));
            // Finds the button whose tag, set in playAnim, equals the correct answer and marks it
            // green beside the red pick.
            Button correctoption = optionscontainer.findViewWithTag(list.get(posation).getCorrectAns());
            correctoption.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4CAF50")));
            MediaPlayer aww = MediaPlayer.create(this, R.raw.aww);
            aww.setOnCompletionListener(MediaPlayer::release);
            aww.start();

        }

    }

    /**
     * Enables or disables the four options; enabling also clears the green and red marks by
     * resetting each tint to grey, on API 21 and above only.
     */
    private void enableOption(boolean enable) {

        for (int i = 0; i < 4; i++) {
            optionscontainer.getChildAt(i).setEnabled(enable);
            if (enable) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    optionscontainer.getChildAt(i).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#A5A2A2")));

                }


            }

        }

    }

    /**
     * Shows a non-cancelable dialog announcing mPoint; its OK button is the only way on, and it
     * starts the countdown and the interstitial together.
     */
    void buttonwork() {

        AlertDialog.Builder mybuilder = new AlertDialog.Builder(QuizeActivity.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View mydialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
        TextView texttitle = mydialogview.findViewById(R.id.texttitle);
        Button buttonOk = mydialogview.findViewById(R.id.buttonOk);

        texttitle.setText("You Win " + mPoint + " point");

        mybuilder.setView(mydialogview);
        AlertDialog alertDialog = mybuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                countdown();
                aplovinadds();

            }
        });


    }

    /**
     * Runs for 30 seconds with a tick each second, showing the seconds left on Next and keeping it
     * disabled; for example l = 29000 shows "29".
     */
    void countdown() {

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                String sectext = String.valueOf(l / 1000);
                nextbtn.setText(sectext);
                nextbtn.setEnabled(false);
                nextbtn.setClickable(false);
                isRunning = true;


            }

            @Override
            public void onFinish() {

                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                nextbtn.setText("Play Quize");
                nextbtn.setEnabled(true);
                nextbtn.setClickable(true);
                // The reward is added only here, when the timer runs out; a cancelled timer never
                // reaches onFinish, so nothing is added. For example a balance of 100 with mPoint
                // 5 stores "105".
                pointcount +=mPoint;
                String poinstring=String.valueOf(pointcount);



                // The balance is kept as a string under "point" in the "walletMoney" file, the
                // same file and key RegisterActivity seeds with "100".
                SharedPreferences sh = getSharedPreferences("walletMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("point" ,poinstring);
                editor.apply();
                Toast.makeText(QuizeActivity.this, "You win "+mPoint+" point", Toast.LENGTH_SHORT).show();


            }
        }.start();
    }

    @Override
    protected void onResume() {
        // Integer.parseInt needs a numeric string here, such as the "100" RegisterActivity stores
        // at registration.
        SharedPreferences sh = getSharedPreferences("walletMoney",MODE_PRIVATE);
        String point = sh.getString("point","");
        pointcount =Integer.parseInt(point);

        // Listens on the database root and keeps the returned listener so onPause can remove the
        // same one.
        points = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                // Appending "" turns the child value into text before parsing, so a stored number
                // such as 5 becomes "5" and parses to 5.
                mPoint = Integer.parseInt(snapshot.child("math_point").getValue()+"");


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(points);
        super.onPause();
    }

    /**
     * Back always opens Home; if the countdown is running it is cancelled first, so the pending
     * reward is dropped.
     */
    @Override
    public void onBackPressed() {
        if (isRunning) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            countDownTimer.cancel();
        }else {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);

        }

    }




    /**
     * Shows the interstitial preloaded in onCreate; the display listener does nothing, and a load
     * failure reported to the load listener falls back to a StartApp ad.
     */
    void aplovinadds(){
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.showAndRender(loadedAd);

         interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
             @Override
             public void adDisplayed(AppLovinAd ad) {

             }

             @Override
             public void adHidden(AppLovinAd ad) {

             }
         });

         interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
             @Override
             public void adReceived(AppLovinAd ad) {

             }

             @Override
             public void failedToReceiveAd(int errorCode) {
                 StartAppAd.showAd(getApplicationContext());

             }
         });

    }
}
