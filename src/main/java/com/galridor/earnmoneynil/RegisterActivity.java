/*
 * Collects registration details, checks them, and on success writes a new local account into the
 * "walletMoney" shared preferences before opening LoginActivity. The click handler validates in a
 * fixed order: empty fields, then the email pattern, matching passwords and length, then the terms
 * checkbox. Only when all of these pass does it draw a fresh 16-byte salt and store the
 * hashPassword result beside that salt. The same file also gets the starting counters, including
 * the 100-point balance that QuizeActivity later reads and adds to.
 */
package com.galridor.earnmoneynil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RegisterActivity extends AppCompatActivity {
  Button buttonRegister;
  EditText etName,etemail,etphone,etpassword,etconfirmpassword,etreferencecode;
  CheckBox  checkbox;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        buttonRegister = findViewById(R.id.btnregister);
        etName = findViewById(R.id.etName);
        etemail = findViewById(R.id.etemail);
        etphone = findViewById(R.id.etphone);
        etpassword = findViewById(R.id.etpassword);
        etconfirmpassword = findViewById(R.id.etconfirmpassword);
        etreferencecode = findViewById(R.id.etrefarcode);
        checkbox = findViewById(R.id.checkbox);

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String  name ,  email, phone , password, confirmpassword , referencecode;
                Boolean checkboxdata;

              name = etName.getText().toString();
              email = etemail.getText().toString();
              phone = etphone.getText().toString();
              password = etpassword.getText().toString();
              confirmpassword = etconfirmpassword.getText().toString();
              referencecode = etreferencecode.getText().toString();
              checkboxdata = checkbox.isChecked();

                // The reference code is the only field that may be left empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty( password) || TextUtils.isEmpty(confirmpassword)){
                    Toast.makeText(getApplicationContext(), "Please input all the fields",
                            Toast.LENGTH_SHORT).show();

                }else if (!isEmailValid( email) || !password.equals(confirmpassword) || password.length()<6) {
                    // Reached only when every field is filled; rejects a bad email, a confirmation
                    // that differs, or a password under six characters, so "abc12" fails and
                    // "abc123" passes.
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password",
                            Toast.LENGTH_LONG);
                    toast.show();

                }else {

                    // Valid input is still not saved unless the checkbox is ticked.
                    if (checkboxdata.equals(true)) {
                        SharedPreferences sh = getSharedPreferences("walletMoney", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sh.edit();
                        editor.putString("name", name);
                        editor.putString("email", email);
                        editor.putString("phone", phone);
                        // A new random salt per account means equal passwords give different
                        // stored hashes; 16 bytes encode to 24 Base64 characters.
                        byte[] salt = new byte[16];
                        new SecureRandom().nextBytes(salt);
                        String saltString = Base64.encodeToString(salt, Base64.NO_WRAP);
                        editor.putString("salt", saltString);
                        editor.putString("password", hashPassword(password, saltString));
                        editor.putString("reference", referencecode);
                        // The counters are seeded as strings, so readers must parse them; "point"
                        // starts at "100".
                        editor.putString("serverDate", "0");
                        editor.putString("point","100");
                        editor.putString("Dolar","0");
                        editor.putString("spincount","0");
                        editor.putString("scratchcount","0");
                        editor.putString("watchcount","0");
                        // Marks the account as registered but not yet logged in.
                        editor.putBoolean("islogin",false);
                        editor.putBoolean("isregistered", true);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Account Create Successful", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                    }else {
                        Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });

    }

    /**
     * Uses Android's built-in email address pattern and requires the whole string to match.
     */
    boolean isEmailValid(CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The password as stored under "password": its PBKDF2 hash with the account's own salt. */
    static String hashPassword(String password, String salt) {
        // 10000 iterations of PBKDF2 with HMAC-SHA1 produce a 256-bit key, 32 bytes that encode to
        // 44 Base64 characters; checking a password later needs the same salt, iteration count and
        // key length.
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, so a missing algorithm ends the click
            // with a runtime failure before the account is saved.
            throw new IllegalStateException(e);
        }
    }
}
