/*
 * Math quiz screen that walks through a fixed list of addition questions. A typed answer that
 * exactly matches the stored answer advances the position and shows a win dialog. Closing that
 * dialog locks the submit button for a 30-second countdown and shows an AppLovin interstitial.
 * When the countdown ends, the current server reward mPoint is added to the local total and saved
 * as the "point" string in the "walletMoney" preferences. mPoint comes from a Firebase listener
 * attached in onResume and removed in onPause, and the local total is reloaded from preferences on
 * each resume.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.galridor.earnmoneynil.modelclass.MathQuestionModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class MathQuizActivity extends AppCompatActivity {

    Button submitBtn;
    EditText submit_ans;
    AlertDialog.Builder mBuilder;
    View mView;
    CountdownView mCountdownView;
    CountDownTimer countDownTimer;
    TextView quiz_point,quiz_counter,question;
    ArrayList<MathQuestionModel> mathQuestionModelArrayList;
    /**
     * Index of the current question; it reaches the list size after the last correct answer, which
     * is what triggers the end dialog.
     */
    int cruentPosation=0;
    /**
     * True from the first countdown tick until onFinish; onBackPressed reads it to decide whether
     * the timer must be cancelled.
     */
    boolean isRunning=false;
    String coin;
    /**
     * pointcount mirrors the stored "point" total and receives each reward.
     */
    int pointcount,coincount,spincoin;
    String installpoint;
    /**
     * Reward per correct answer, taken from the database field "math_point"; it is 0 until the
     * first snapshot arrives.
     */
    private int mPoint;
    int posation=0;
    /**
     * Set asynchronously by the load callback in onCreate and still null if no ad has been
     * received yet.
     */
    private AppLovinAd loadedAd;
    private ValueEventListener points; // the server's points, while this screen is resumed



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        StartAppAd.showAd(getApplicationContext());
        Toolbar toolbar=findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Math Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submitBtn=findViewById(R.id.quiz_ans_submit);
        submit_ans=findViewById(R.id.etQuizans);
        quiz_point=findViewById(R.id.point_home_id);
        quiz_counter=findViewById(R.id.quizcountid);
        question=findViewById(R.id.math_question);

        // The interstitial is preloaded here so that aplovinadds can show it immediately after the
        // win dialog.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad) {loadedAd = ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        } );

        mathQuestionModelArrayList=new ArrayList<MathQuestionModel>();
        // The list must be filled before setdata reads the entry at index 0.
        setQuestion();
        setdata();



        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                chackAns();
                StartAppAd.showAd(getApplicationContext());
            }
        });
    }

    /**
     * Answers are stored as text and compared with exact string equality, so "072" or "72 " does
     * not match "72".
     */
    public void setQuestion(){
        mathQuestionModelArrayList.add(new MathQuestionModel("67+5=?","72"));
        mathQuestionModelArrayList.add(new MathQuestionModel("8+3=?","11"));
        mathQuestionModelArrayList.add(new MathQuestionModel("5+11=?","16"));
        mathQuestionModelArrayList.add(new MathQuestionModel("9+3=?","12"));
        mathQuestionModelArrayList.add(new MathQuestionModel("4+5=?","9"));
        mathQuestionModelArrayList.add(new MathQuestionModel("16+2=?","18"));

        mathQuestionModelArrayList.add(new MathQuestionModel("19+9=?","28"));
        mathQuestionModelArrayList.add(new MathQuestionModel("17+2=?","19"));
        mathQuestionModelArrayList.add(new MathQuestionModel("33+32=?","65"));

        mathQuestionModelArrayList.add(new MathQuestionModel("47+8=?","55"));
        mathQuestionModelArrayList.add(new MathQuestionModel("4+8=?","12"));
        mathQuestionModelArrayList.add(new MathQuestionModel("7+8=?","15"));
        mathQuestionModelArrayList.add(new MathQuestionModel("47+3=?","50"));
        mathQuestionModelArrayList.add(new MathQuestionModel("11+33=?","44"));

        mathQuestionModelArrayList.add(new MathQuestionModel("57+91=?","148"));
        mathQuestionModelArrayList.add(new MathQuestionModel("44+8=?","52"));

    }
    public void setdata(){
        // With 16 questions, position 15 shows "16/16", and position 16 falls through to the
        // completion dialog.
        if(mathQuestionModelArrayList.size()>cruentPosation){
            question.setText(mathQuestionModelArrayList.get(cruentPosation).getQuestionString());
            quiz_counter.setText((cruentPosation+1)+"/"+mathQuestionModelArrayList.size());
        }
        else{

            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            ViewGroup viewGroup=findViewById(android.R.id.content);
            View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogueforads,viewGroup,false);
            TextView  texttitle=dialogview.findViewById(R.id.texttitle);
            Button button=dialogview.findViewById(R.id.buttonOk);
            texttitle.setText("You complet the al task ");
            button.setText("Go Back");
            builder.setView(dialogview);
            AlertDialog alertDialog=builder.create();
            alertDialog.show();
            // Not cancelable, so the Go Back button is the only way to close it.
            alertDialog.setCancelable(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent=new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                }
            });





        }
    }
    public void chackAns(){
        // This guard keeps get(cruentPosation) from running past the end of the list once every
        // question has been answered.
        if(cruentPosation>=mathQuestionModelArrayList.size()){
            setdata(); // every question is answered: the end dialog again
        }
        else if(submit_ans.getText().toString().equals(mathQuestionModelArrayList.get(cruentPosation).getAnswer())){
            // The position advances before setdata, so the next question (or, after the 16th, the
            // completion dialog) is already shown beneath the win dialog.
            cruentPosation++;
            setdata();
            submit_ans.setText("");
            btnWork();
            Toast.makeText(this, "Correct ans", Toast.LENGTH_SHORT).show();

        }
        else {
            Toast.makeText(this, "False ans", Toast.LENGTH_SHORT).show();
        }

    }
    void btnWork(){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        ViewGroup viewGroup=findViewById(android.R.id.content);
        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog,viewGroup,false);
         TextView  texttitle=dialogview.findViewById(R.id.texttitle);
        Button button=dialogview.findViewById(R.id.buttonOk);
        // The amount shown is mPoint when the dialog is built; the amount actually credited is
        // read again when the countdown finishes.
        texttitle.setText("You Win "+mPoint+" point");
        builder.setView(dialogview);
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The lock countdown starts before the interstitial is shown, so the 30 seconds
                // keep running while the ad is up.
                countdown();
                aplovinadds();
            }
        });
    }
    void countdown(){
        // 30000 ms in total with a tick every 1000 ms; integer division shows 29500 ms as "29".
        countDownTimer = new CountDownTimer(30000, 1000) {



            public void onTick(long millisUntilFinished) {
                 submitBtn.setText(String.valueOf(millisUntilFinished / 1000));

                // The button is disabled again on every tick, so it stays locked for the whole
                // countdown.
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning=true;

            }

            public void onFinish() {
                isRunning=false;
                StartAppAd.showAd(getApplicationContext());
                  submitBtn.setText("Play Math");
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);

                // The reward is credited only here, so a timer cancelled by the back button never
                // adds it. For example, a stored total of 40 with mPoint 5 saves "45".
                pointcount= pointcount+mPoint;
                String coinval=String.valueOf(pointcount);
                SharedPreferences sharedPreferences=getSharedPreferences("walletMoney",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // Stored as a string because onResume and other readers parse the "point" key as
                // text.
                editor.putString("point",coinval);
                editor.apply();
                // Read back from the same preferences for display; apply() has already updated the
                // in-memory values.
                String point=sharedPreferences.getString("point","");
                quiz_point.setText(point);
                Toast.makeText(MathQuizActivity.this, "You win " + mPoint + " point", Toast.LENGTH_SHORT).show();

            }
        }.start();
    }

    @Override
    protected void onResume() {

        SharedPreferences prefser=getSharedPreferences("walletMoney",MODE_PRIVATE);
        String point=prefser.getString("point","");
        quiz_point.setText(point);
        // The total is reloaded from storage on every resume, so rewards are added to the latest
        // saved value and not to a stale copy.
        pointcount=Integer.parseInt(point);



        // Listens on the database root, so any change there reparses "math_point"; the string
        // concatenation turns the raw value into text before parseInt.
        points = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                    mPoint=Integer.parseInt(""+snapshot.child("math_point").getValue());


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes the exact listener object saved in onResume; without this, each resume would add
        // another listener.
        FirebaseDatabase.getInstance().getReference().removeEventListener(points);
        super.onPause();
    }


    @Override
    public void onBackPressed() {

        // While counting, the timer is cancelled so its onFinish neither credits points nor
        // touches the button after the user leaves.
        if(isRunning){
            Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
            startActivity(intent);
            countDownTimer.cancel();
        }
        else {
            Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
            startActivity(intent);
        }

    }

    void aplovinadds(){
        // Shows whatever ad was preloaded into loadedAd; the load listener set below falls back to
        // a StartApp ad when AppLovin reports a load failure.
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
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
