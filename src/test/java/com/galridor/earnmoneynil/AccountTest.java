/*
 * Covers sign-up and sign-in through the real screens. The tests check what gets saved to the
 * "walletMoney" preferences, which toast appears and which activity opens next, using the helpers
 * in AppTest.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountTest extends AppTest {

    @Test
    public void registerSavesTheAccountWith100PointsAndOpensLogin() {
        // A successful registration goes straight to the login screen; register() returns the
        // short class name of the next activity started.
        assertEquals(".LoginActivity", register());
        assertEquals("Account Create Successful", toast());
        assertEquals("ann@example.com", wallet().getString("email", ""));
        // Every new account starts with 100 points, which the other tests use as their baseline.
        assertEquals(100, point());
        assertTrue(wallet().getBoolean("isregistered", false));
        // The stored password must not be the typed text.
        assertNotEquals("secret1", wallet().getString("password", ""));
    }

    @Test
    public void registerRefusesEmptyInvalidOrUncheckedForms() {
        RegisterActivity register = start(RegisterActivity.class);
        register.findViewById(R.id.btnregister).performClick();
        assertEquals("Please input all the fields", toast());

        type(register, R.id.etName, "Ann");
        type(register, R.id.etphone, "5550100");
        type(register, R.id.etemail, "not-an-email");
        type(register, R.id.etpassword, "secret1");
        type(register, R.id.etconfirmpassword, "secret1");
        register.findViewById(R.id.btnregister).performClick();
        assertEquals("Please Enter A Valid Email And Password", toast());

        type(register, R.id.etemail, "ann@example.com");
        register.findViewById(R.id.btnregister).performClick();
        assertEquals("Plese check the box", toast());
        register.findViewById(R.id.checkbox).performClick();
        // Blanking the name after the box is checked shows that the empty-field check still comes
        // before the others.
        type(register, R.id.etName, "");
        register.findViewById(R.id.btnregister).performClick();
        assertEquals("Please input all the fields", toast());
        // A refused form must save nothing and open nothing.
        assertFalse(wallet().contains("email"));
        assertNull(nextStarted());
    }

    @Test
    public void loginWithTheRegisteredAccountOpensHome() {
        register();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.loginemail, "ann@example.com");
        // A wrong password leaves "islogin" false and starts no screen.
        type(login, R.id.loginpassword, "secret2");
        login.findViewById(R.id.loginbuttton).performClick();
        assertFalse(wallet().getBoolean("islogin", false));
        assertNull(nextStarted());

        type(login, R.id.loginpassword, "secret1");
        login.findViewById(R.id.loginbuttton).performClick();

        assertTrue(wallet().getBoolean("islogin", false));
        assertEquals(".HomeActivity", nextStarted());
    }

    @Test
    public void loginAsksForMissingFieldsAndCreateAccountOpensRegister() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.loginbuttton).performClick();
        // The missing-field messages are checked in turn: both empty, then only the password
        // missing, then only the email missing.
        assertEquals("Please Enter your Login Email and Password", toast());
        type(login, R.id.loginemail, "ann@example.com");
        login.findViewById(R.id.loginbuttton).performClick();
        assertEquals("Please Enter your Login Password", toast());
        type(login, R.id.loginemail, "");
        type(login, R.id.loginpassword, "secret1");
        login.findViewById(R.id.loginbuttton).performClick();
        assertEquals("Please Enter your Login Email", toast());
        assertNull(nextStarted());

        login.findViewById(R.id.createaccount).performClick();
        assertEquals(".RegisterActivity", nextStarted());
    }
}
