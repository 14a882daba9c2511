/*
 * Login screen that checks the typed email and password against the values that registration
 * stored in the "walletMoney" preferences. onResume reloads the stored email, password hash, salt
 * and registered flag every time the screen becomes visible, so the click handler always compares
 * against the latest saved account. On a match it sets "islogin" to true, which MainActivity reads
 * on the next launch, and opens HomeActivity. The create-account link opens RegisterActivity and
 * closes this screen.
 */
package com.galridor.earnmoneynil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    private Button loginbuttton;
    private TextView createaccount;
    private EditText loginemail,loginpassword;
    /**
     * Stored credentials, filled in onResume; each is an empty string when nothing has been saved
     * under its key.
     */
    private String demail;
    private String dpassword;
    private String dsalt;
    /**
     * Loaded from preferences in onResume; false until registration has stored "isregistered", and
     * login is refused while it is false.
     */
    private boolean isregistered;
    private boolean islogin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        createaccount=findViewById(R.id.createaccount);
        loginemail=findViewById(R.id.loginemail);
        loginpassword=findViewById(R.id.loginpassword);
        loginbuttton=findViewById(R.id.loginbuttton);

        loginbuttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email=loginemail.getText().toString();
                String password=loginpassword.getText().toString();
                // The both-empty case is tested first so the user gets one combined message
                // instead of only the email one.
                if(email.isEmpty()&&password.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email and Password",Toast.LENGTH_SHORT).show();

                }
                else if(email.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email",Toast.LENGTH_SHORT).show();
                }
                else if(password.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Password",Toast.LENGTH_SHORT).show();
                }
                else if(isregistered){
                    // The typed password is passed with the stored salt through
                    // RegisterActivity.hashPassword and the result is compared with the stored
                    // value, so the plain password is not read from preferences.
                    if(demail.equals(email) && dpassword.equals(RegisterActivity.hashPassword(password, dsalt))){
                        SharedPreferences sharedPreferences=getSharedPreferences("walletMoney",MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        // Persisted so that MainActivity sends later launches straight to
                        // HomeActivity.
                        editor.putBoolean("islogin",true);
                        editor.apply();
                       Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
                       startActivity(intent);
                    }else{
                        // The same message as the unregistered case below, so the user is not told
                        // which check failed.
                        Toast.makeText(getApplicationContext(),"Somthing wrong",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"Somthing wrong",Toast.LENGTH_SHORT).show();
                }
            }
        });

        createaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so pressing back on the
                // register screen does not return here.
                finish();

            }
        });
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences=getSharedPreferences("walletMoney",MODE_PRIVATE);
        demail=sharedPreferences.getString("email","");
        dpassword=sharedPreferences.getString("password","");
        dsalt=sharedPreferences.getString("salt","");
        // These reads happen before super.onResume, and so before any click on the login button.
        isregistered=sharedPreferences.getBoolean("isregistered",false);

        super.onResume();
    }
}
