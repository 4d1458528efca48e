package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: signing in from the launcher. */
public class SignInTest extends AppTestBase {
    private LoginActivity login;

    @Before
    public void openSignIn() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil("the push token", () -> login.findViewById(R.id.cardview_sign_in).hasOnClickListeners());
    }

    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.cardview_sign_in).performClick();
    }

    @Test
    public void consultantSignsInAndHomeOpens() {
        signIn("asha@brightharbor.example", "harbor7");
        idleUntil("home", () -> login.isFinishing());

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, prefs.getDataString("Token"));
        assertEquals(1, prefs.getDataInt("Session_login"));
        assertEquals(7, prefs.getDataInt("VendorId"));
        assertEquals("Asha", prefs.getDataString("UserName"));
        assertEquals("asha@brightharbor.example", prefs.getDataString("Email"));
        startNext(login, HomeActivity.class);
    }

    @Test
    public void missingFieldsWrongPasswordAndServerDownAreToasted() {
        signIn("", "harbor7");
        assertEquals("Enter email", ShadowToast.getTextOfLatestToast());
        signIn("asha@brightharbor.example", "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        signIn("asha@brightharbor.example", "wrong");
        idleUntil("the reason", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getDataInt("VendorId"));
        assertFalse(login.isFinishing());

        server.stop();
        ShadowToast.reset();
        signIn("asha@brightharbor.example", "harbor7");
        idleUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("liveapi.backend.example"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, prefs.getDataInt("VendorId"));
    }

    @Test
    public void createAnAccountOpensSignUpPage() {
        login.findViewById(R.id.tv_create_an_account).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.signup.example/", intent.getDataString());
    }
}
