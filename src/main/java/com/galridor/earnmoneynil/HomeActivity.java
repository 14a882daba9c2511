/*
 * Shows the user's wallet on the home screen and routes to the earning screens, keeping every
 * balance as a string in the "walletMoney" shared preferences: points under "point", dollars under
 * "Dolar" and the last bonus day under "serverDate". Two Firebase listeners on the database root
 * feed it. One lives from onCreate to onDestroy and fills the link and notification fields. The
 * other lives from onResume to onPause and supplies the bonus and conversion rates. Until the
 * rates arrive, daily_db_point stays 0, so conversion and the daily bonus do nothing.
 */
package com.galridor.earnmoneynil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeActivity extends AppCompatActivity {
    Toolbar tolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    CircleImageView circleImageView;
    LinearLayout btn_math,btn_quiz,btn_daily,btn_watch,btn_card,btn_convert,btn_reedm,howTo,btn_spin;
    TextView userName,userEmail,home_coin,dailyText,home_dolar;
    BottomNavigationView bottomNavigationView;
    String aboutus,moreapp,how_towork,privacy_policy,rate_us,home_notification,facebookp;
    CountDownTimer countDownTimer;
    boolean isRunning = false;
    /**
     * servetDate and cruentDate hold the stored last bonus day and today as yyyyMMdd integers,
     * both captured when the daily button is clicked. The other three hold the server's rates and
     * are 0 or null until the rates listener first fires.
     */
    int servetDate,cruentDate,daily_db_point,pointsPerConvert ;
    Double dolarsPerConvert;

    /**
     * The interstitial preloaded once in onCreate and shown by aplovindailyadds; it stays null if
     * the load fails.
     */
    private AppLovinAd loadedAd;
    // the server's links and notification (for this screen's life), and its rates (while resumed)
    private ValueEventListener links, rates;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        StartAppAd.disableSplash();
        StartAppAd.showAd(getApplicationContext());

        tolbar = findViewById(R.id.toolbar);
        tolbar.setTitle("Earn Money");
        setSupportActionBar(tolbar);
        tolbar.setTitleTextColor(getResources().getColor(R.color.white));

        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation);
        circleImageView = findViewById(R.id.notificationid);
        btn_math = findViewById(R.id.math_btn);
        btn_spin = findViewById(R.id.spin);
        btn_quiz = findViewById(R.id.quiz_btn);
        btn_daily = findViewById(R.id.daily_btn);
        btn_watch = findViewById(R.id.watch_video);
        btn_card = findViewById(R.id.card);
        btn_convert = findViewById(R.id.tv_takal);
        howTo = findViewById(R.id.how_to);
        btn_reedm = findViewById(R.id.btn_redm_home);
        userName = findViewById(R.id.user_name);
        userEmail = findViewById(R.id.user_email);
        home_coin = findViewById(R.id.point_home_id);
        home_dolar = findViewById(R.id.h_dolar);
        dailyText = findViewById(R.id.daily_text);

        // Requests one interstitial each time this screen is created; a failed load is ignored.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        } );

        // Name, email and balances are read only here. Points earned on other screens show only
        // after this screen is recreated; the exception is the updates this screen writes itself.
        String getName = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("name","");
        userName.setText(getName);
        String getEmail = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("email","");
        userEmail.setText(getEmail);

        String cointake = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("point","");
        home_coin.setText(cointake);

        String dolartake = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("Dolar","");
        // An empty stored dollar value displays as just "$".
        home_dolar.setText(dolartake +"$");

        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String Cpoint = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("point","");
                String Cdolar = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("Dolar","");

                // Both stored balances must already hold numbers; parseDouble and parseInt throw
                // NumberFormatException on the empty default.
                Double doller = Double.parseDouble(Cdolar);
                int currentcoin = Integer.parseInt(Cpoint);

                // Before the rates snapshot arrives daily_db_point is 0, so this gate also blocks
                // conversion until then. The balance must strictly exceed pointsPerConvert, so
                // converting down to exactly zero is refused. Example: 1000 points and 1.0
                // dollars, with pointsPerConvert 500 and dolarsPerConvert 0.5, become 500 points
                // and 1.5 dollars.
                if (daily_db_point > 10) {
                    if (pointsPerConvert < currentcoin) {

                        int convertedCoin = currentcoin - pointsPerConvert;

                        Double convertedDolar = doller + dolarsPerConvert;

                        // Convert int and double to strings
                        String newPoint = String.valueOf(convertedCoin);
                        String newDolar = String.valueOf(convertedDolar);

                        // Save the updated values in SharedPreferences
                        SharedPreferences.Editor editor = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                        editor.putString("point", newPoint);
                        editor.apply();

                        Toast.makeText(HomeActivity.this, "point Covirt Successful", Toast.LENGTH_SHORT).show();

                        SharedPreferences.Editor dolarEditor = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                        dolarEditor.putString("Dolar", newDolar);
                        dolarEditor.apply();

                        String getcoin = getSharedPreferences("walletMoney", MODE_PRIVATE).getString("point", "");
                        home_coin.setText(getcoin);

                        // Read back the saved dollar value
                        String getdolar = getSharedPreferences("walletMoney", MODE_PRIVATE).getString("Dolar", "");
                        // Display the new dollar value to the user
                        home_dolar.setText(getdolar + "$");
                    }
                }
            }
        });

        // syncState, called after the toggle is registered as a drawer listener, draws the
        // toolbar's drawer icon to match the drawer's current state; the icon is tinted white like
        // the title.
        toggle = new ActionBarDrawerToggle(this,drawerLayout,tolbar,
                R.string.Opeen,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Every item closes the drawer and is reported as handled, including items with no
                // case here.
                switch (item.getItemId()){
                    case R.id.exit:
                        finish();
                        break;
                    case R.id.privacye:
                        if (privacy_policy == null) break; // the server's links have not come yet
                        Uri privacyUri = Uri.parse(privacy_policy);
                        Intent initn = new Intent(Intent.ACTION_VIEW,privacyUri);
                        startActivity(initn);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.update:
                        // Builds this app's own store listing from the package name, so it works
                        // without the server links.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName())));
                        break;
                    case R.id.telegramid:
                        // The telegramid item opens the server's facebookpage link.
                        if (facebookp == null) break;
                        Uri facebookage = Uri.parse(facebookp);
                        Intent face = new Intent(Intent.ACTION_VIEW,facebookage);
                        startActivity(face);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        break;

                }

                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        // The whole database root is delivered on every change. String concatenation turns a
        // missing child into the text "null". So once the first snapshot lands these fields are
        // never null again, and the null checks only cover the time before it.
        links = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                aboutus = ""+snapshot.child("aboutus").getValue();

                moreapp = ""+snapshot.child("moreapp").getValue();

                how_towork = ""+snapshot.child("howtowork").getValue();

                privacy_policy = ""+snapshot.child("privacypolicy").getValue();

                rate_us = ""+snapshot.child("rateus").getValue();

                facebookp = ""+snapshot.child("facebookpage").getValue();

                home_notification = ""+snapshot.child("HomeNotification").getValue();

            }

            // A cancelled read is ignored, leaving the link fields as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Opens a cancelable dialog with the server's HomeNotification text. Before that text
        // arrives the field is null, and the TextView shows it as empty.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(HomeActivity.this,"notification",Toast.LENGTH_SHORT).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                // The content view only supplies layout parameters for inflation; with
                // attachToRoot false, the dialog builder takes the view.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from
                        (getApplicationContext()).inflate(R.layout.shownotification,viewGroup,false);
                TextView textView = dialogView.findViewById(R.id.ntexttitle);
                Button btn = dialogView.findViewById(R.id.NbuttonOk);

                textView.setText(home_notification);

                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.setCancelable(true);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // These buttons only start the earning and redeem screens; the balance shown here is not
        // refreshed when those screens return.
        btn_math.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),MathQuizActivity.class));
            }
        });

        btn_reedm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),WthdrewActivity.class));
            }
        });

        btn_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),SpinActivity.class));
            }
        });
        btn_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),QuizeActivity.class));
            }
        });
        howTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the links snapshot has arrived.
                if (how_towork == null) return;
                Uri uri = Uri.parse(how_towork);
                Intent initn = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(initn);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

            }
        });
        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),WatchVideoActivity.class));
            }
        });

        btn_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),ScratchCardActivity.class));

            }
        });
        btn_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An ad is shown on every click, before any check, even when today's bonus is
                // already taken.
                StartAppAd.showAd(getApplicationContext());

                Date currentDate = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                // serverDate must already hold a yyyyMMdd number, since parseInt throws on the
                // empty default. Both dates are taken at the click, not when the countdown ends.
                String getDate = getSharedPreferences("walletMoney",MODE_PRIVATE).getString("serverDate","");
                servetDate = Integer.parseInt(getDate);
                // yyyyMMdd digits grow with the calendar, so comparing them as ints orders days
                // correctly across month and year ends. The day comes from the device clock and
                // time zone.
                cruentDate = Integer.parseInt(dateFormat.format(currentDate));


                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from
                        (getApplicationContext()).inflate(R.layout.dialogueforads,viewGroup,false);
                TextView textView = dialogView.findViewById(R.id.texttitle);
                Button btn = dialogView.findViewById(R.id.buttonOk);
                btn.setText("Done");
                textView.setText("Visit Website or install app to Collect Your Daily Bonus");

                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Not cancelable, so Done is the only way out, and Done always starts the ad and
                // the countdown.
                alertDialog.setCancelable(false);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // The ad call returns at once, so the countdown starts immediately rather
                        // than after the ad closes.
                        aplovindailyadds();

                        // 40 second countdown before the daily bonus is granted
                        countDownTimer = new CountDownTimer(40000,1000) {
                            @Override
                            public void onTick(long l) {
                                // Integer division truncates, so 39999 ms left shows as 39.
                                String secondsLeft = String.valueOf(l/1000);
                                dailyText.setText(secondsLeft);

                                // Disabling on each tick keeps the button off for the whole 40
                                // seconds, so no second timer can be started from it meanwhile.
                                btn_daily.setEnabled(false);
                                btn_daily.setClickable(false);

                                isRunning = true;
                            }

                            @Override
                            public void onFinish() {

                                isRunning = false;
                                dailyText.setText("Daily chaking");
                                btn_daily.setEnabled(true);
                                btn_daily.setClickable(true);

                                // Uses the same gate as conversion: nothing is granted, and no
                                // message appears, while the rates are missing or the bonus is 10
                                // or less.
                                if (daily_db_point > 10){
                                    // Today must be strictly later than the stored day. Example:
                                    // with stored day D, a second run on D grants nothing. A run
                                    // on D+1 with a bonus of 20 turns a balance of 120 into 140
                                    // and stores D+1.
                                    if (cruentDate > servetDate) {

                                        // the balance as it stands now: points may have changed during the countdown
                                        int dailyPoint = Integer.parseInt(getSharedPreferences("walletMoney", MODE_PRIVATE).getString("point", "")) + daily_db_point;
                                        // Convert integers to strings
                                        String newDate = String.valueOf(cruentDate);
                                        String newPoint = String.valueOf(dailyPoint);

                                        // Save the updated values in SharedPreferences
                                        SharedPreferences.Editor pointEditor = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                                        pointEditor.putString("point", newPoint);
                                        pointEditor.apply();

                                        // Storing today's day is what refuses a second grant until
                                        // the date changes.
                                        SharedPreferences.Editor slastdate = getSharedPreferences("walletMoney", MODE_PRIVATE).edit();
                                        slastdate.putString("serverDate", newDate);
                                        slastdate.apply();

                                        StartAppAd.showAd(getApplicationContext());

                                        // Update the UI with the new values
                                        String cointake = getSharedPreferences("walletMoney", MODE_PRIVATE).getString("point", "");
                                        home_coin.setText(cointake);

                                        Toast.makeText(HomeActivity.this, "Congress You win " + daily_db_point + " point", Toast.LENGTH_SHORT).show();

                                    } else {
                                        StartAppAd.showAd(getApplicationContext());
                                        Toast.makeText(HomeActivity.this, "No More For Today", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }
                        }.start();

                    }
                });

            }
        });

        bottomNavigationView = findViewById(R.id.botomnavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // about needs the server link. rate_us builds the store link locally, like Update
                // in the drawer. redeem opens the same screen as the home redeem button.
                switch (item.getItemId()){

                    case R.id.about:
                        if (aboutus == null) break;
                        Uri aboutUri = Uri.parse(aboutus);
                        Intent initn = new Intent(Intent.ACTION_VIEW,aboutUri);
                        startActivity(initn);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rate_us:
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName())));
                        break;
                    case R.id.redeem:
                        startActivity(new Intent(getApplicationContext(), WthdrewActivity.class));
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Attached on each resume, so rates changed on the server while this screen was hidden arrive
     * in the fresh snapshot on return. Meanwhile the fields keep their last values.
     */
    @Override
    protected void onResume() {
        rates = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // All three children must exist and hold numbers. A missing one becomes the text
                // "null", which the parse rejects with NumberFormatException inside this callback.
                daily_db_point = Integer.parseInt(""+snapshot.child("daily_chaking_point").getValue());

                pointsPerConvert = Integer.parseInt(""+snapshot.child("point_convirt_value").getValue());

                dolarsPerConvert = Double.parseDouble(""+snapshot.child("point_convirt_dolar").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes the exact listener instance registered in onResume, which is why it is kept in
        // rates.
        FirebaseDatabase.getInstance().getReference().removeEventListener(rates);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // links lives from onCreate until here, so its fields keep updating while this screen sits
        // in the back stack.
        FirebaseDatabase.getInstance().getReference().removeEventListener(links);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new interstitial dialog on each call but always shows the same loadedAd, since
     * nothing here loads another ad.
     */
    void aplovindailyadds(){
        AppLovinInterstitialAdDialog interstitialAd;

        interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( HomeActivity.this), HomeActivity.this );

        interstitialAd.showAndRender( loadedAd);

        // These listeners are attached after showAndRender and do nothing, so nothing in the bonus
        // flow waits for the ad or reacts to it.
        interstitialAd.setAdDisplayListener( new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(AppLovinAd ad)
            {

            }

            @Override
            public void adHidden(AppLovinAd ad)
            {

            }
        } );

        interstitialAd.setAdLoadListener( new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        } );

    }
}
