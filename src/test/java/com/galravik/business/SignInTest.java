/*
 * Tests LoginActivity as opened from the launcher. Setup builds the activity and waits until the
 * sign-in card has a click listener, which is set only once the push token is in. The tests cover
 * a good sign-in that stores the session in prefs and opens HomeActivity, a failed token request
 * that offers Retry, rejected input, a wrong password, a server error and an unreachable server,
 * each of which leaves the user signed out, and the sign-up link. The Firebase instance is a
 * static singleton, so a test that swaps it must put it back.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

/** Signing in from the launcher. */
public class SignInTest extends AppTestBase {
    /**
     * Rebuilt before each test by openSignIn.
     */
    private LoginActivity login;

    @Before
    public void openSignIn() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Until the token arrives, the card has no listener and performClick would do nothing.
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

        // The stub's token is random per instance, so reading it from the same instance shows the
        // stored "Token" is the one that was fetched.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, prefs.getDataString("Token"));
        assertEquals(1, prefs.getDataInt("Session_login"));
        assertEquals(7, prefs.getDataInt("VendorId"));
        assertEquals("Asha", prefs.getDataString("UserName"));
        assertEquals("asha@brightharbor.example", prefs.getDataString("Email"));
        // The first request URL logged under "Userurl" must not carry the password.
        assertFalse("the password stays out of the URL", ShadowLog.getLogsForTag("Userurl").get(0).msg.contains("harbor7"));
        startNext(login, HomeActivity.class);
    }

    @Test
    public void noPushTokenAsksToTryAgain() throws Exception {
        // Swaps the static singleton for one whose token task fails, so the next LoginActivity
        // sees a token failure.
        Field instance = FirebaseInstanceId.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new FirebaseInstanceId() {
            @Override
            public Task<InstanceIdResult> getInstanceId() {
                return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
            }
        });
        try {
            LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(offline.isFinishing());
        } finally {
            // Clears the field so the next getInstance() builds a normal instance instead of the
            // failing one.
            instance.set(null, null);
        }
    }

    @Test
    public void missingFieldsWrongPasswordServerErrorAndServerDownAreToasted() throws IOException {
        // Each empty field is rejected with its own toast before any request, which is why no
        // progress dialog ever appears.
        signIn("", "harbor7");
        assertEquals("Enter email", ShadowToast.getTextOfLatestToast());
        signIn("asha@brightharbor.example", "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        signIn("asha@brightharbor.example", "wrong");
        // The server's reason for a wrong password is shown as it comes, and VendorId stays at 0.
        idleUntil("the reason", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getDataInt("VendorId"));
        assertFalse(login.isFinishing());

        server.answerAll(500);
        signIn("asha@brightharbor.example", "harbor7");
        idleUntil("the error", () -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getDataInt("VendorId"));
        assertFalse(login.isFinishing());

        server.stop();
        // Clears earlier toasts so the wait below cannot be satisfied by the previous error.
        ShadowToast.reset();
        signIn("asha@brightharbor.example", "harbor7");
        idleUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // With the server stopped, the toast shows the connection failure, which names the API
        // host, and the progress dialog is closed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("liveapi.backend.example"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, prefs.getDataInt("VendorId"));
    }

    @Test
    public void createAnAccountOpensSignUpPage() {
        login.findViewById(R.id.tv_create_an_account).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link leaves the app through an ACTION_VIEW intent for the sign-up page instead of an
        // in-app screen.
        assertEquals("https://www.signup.example/", intent.getDataString());
    }
}
