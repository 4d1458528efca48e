package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.util.AstroKafePreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Robolectric plays the phone, stubs/api_server.py the backend. The app keeps its preferences and
 * the chat screen's visibility in statics, which outlive one test's application: they start clean.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // What a phone's VM calls itself: Retrofit and OkHttp then take their Android paths, so the
        // app's network answers arrive on the main looper as they do on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Rule
    public final ApiServer server = new ApiServer();
    protected Application app;
    protected AstroKafePreference prefs;

    @Before
    public void freshApp() throws Exception {
        Field instance = AstroKafePreference.class.getDeclaredField("astroKafePreference");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        prefs = AstroKafePreference.getInstance(app);
        MyApplication.activityPaused();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the app's network answers arrive, until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The row at a position of a list, scrolled into view as a user would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All that the toolbar shows as its title: its own title, if any, then the screen's. */
    protected static String barTitle(View root) {
        Toolbar bar = root.findViewById(R.id.toolbar);
        return (TextUtils.isEmpty(bar.getTitle()) ? "" : bar.getTitle() + " ") + text(bar, R.id.tvToolbarTitle);
    }

    /** Stores what a sign-in of the data file's consultant stores. */
    protected void signedIn(int vendorId) {
        prefs.saveDataInt("Session_login", 1);
        prefs.saveDataInt("VendorId", vendorId);
        prefs.saveDataString("UserName", "Asha");
    }

    /** Opens the list behind one of the home cards, as a tap on it does. */
    protected static ChatQuestionReportListActivity openFromCard(int card) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(card).performClick();
        return startNext(home, ChatQuestionReportListActivity.class);
    }

    /** Starts the activity that {@code from} asked for, as the system would, and checks its class. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
