/*
 * Exercises the home screen as user 7. It checks what each card and drawer entry stores in
 * preferences and which screen or intent it starts, the About page fragment and how back removes
 * it, the update dialog, and the no-network dialog. The update check reads the system property
 * appupdater.latest, which tests set before building the screen and which the After hook clears.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its drawer, the web pages and the update check. */
public class HomeTest extends AppTestBase {
    /**
     * The store listing address. Share text only has to start with it, while rate-us and the
     * update button must open it exactly or as a prefix.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.galravik.business";

    @Before
    public void signIn() {
        signedIn(7);
    }

    @After
    public void noStoreUpdate() {
        // Cleared after each test so a later home screen sees no newer version and shows no update
        // dialog.
        System.clearProperty("appupdater.latest");
    }

    private HomeActivity home() {
        // setup runs create, start and resume, so the screen has loaded its views and shown any
        // start-up dialog.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void cardsStoreTheListKindAndOpenTheList() {
        HomeActivity home = home();
        assertEquals("Bright Harbor", barTitle(home.getWindow().getDecorView()));
        assertEquals("Asha", text(home.getWindow().getDecorView(), R.id.tvUserName));

        int[] cards = {R.id.cardviewChat, R.id.cardviewCall, R.id.cardviewQuestion, R.id.cardviewReport};
        String[] titles = {"Chat Histroy List", "Call Histroy List", "Question Histroy List", "Report Histroy List"};
        // Card k stores kind k and its title; for example k = 3 is the question card, storing 3
        // and "Question Histroy List", which the opened list then shows as its bar title.
        for (int kind = 1; kind <= 4; kind++) {
            home.findViewById(cards[kind - 1]).performClick();
            assertEquals(kind, prefs.getDataInt("ChatQuestionReportCallCheck"));
            assertEquals(titles[kind - 1], prefs.getDataString("CategoryTitle"));
            ChatQuestionReportListActivity list = startNext(home, ChatQuestionReportListActivity.class);
            assertEquals(titles[kind - 1], barTitle(list.getWindow().getDecorView()));
        }
        // Clicking the chat card also stores 2 under CheckNotificationMessge; PushTest shows a
        // chat notification storing 1 there.
        home.findViewById(R.id.cardviewChat).performClick();
        assertEquals(2, prefs.getDataInt("CheckNotificationMessge"));
    }

    @Test
    public void aboutUsShowsItsPageUntilBack() {
        HomeActivity home = home();
        home.findViewById(R.id.relativeLayoutAboutUs).performClick();
        // The fragment is added asynchronously, so the lookup is retried while the app idles.
        idleUntil("the web page", () -> home.getSupportFragmentManager().findFragmentByTag("WebViewFragment") != null);

        View page = home.getSupportFragmentManager().findFragmentByTag("WebViewFragment").getView();
        assertEquals("About Us", barTitle(page));
        assertEquals("https://brightharbor.example/about-us", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Back removes the web fragment and leaves the home screen open.
        home.onBackPressed();
        idleUntil("back", () -> home.getSupportFragmentManager().findFragmentByTag("WebViewFragment") == null);
    }

    @Test
    public void drawerEntriesStartTheirScreens() {
        HomeActivity home = home();
        // The drawer shows the version string; 1.0.7 is also what the update check compares
        // against.
        assertEquals("V1.0.7", text(home.getWindow().getDecorView(), R.id.nav_version));
        home.findViewById(R.id.relativeLayoutHome).performClick();
        // The Home entry only shows a toast and starts nothing.
        assertEquals("Home", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.relativeLayoutQuery).performClick();
        // The query entry opens the list with kind 3, the same kind the question card stores.
        assertEquals(3, prefs.getDataInt("ChatQuestionReportCallCheck"));
        assertEquals(ChatQuestionReportListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.relativeLayoutShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE));

        home.findViewById(R.id.relativeLayoutRateUs).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith(STORE));
        int[] icons = {R.id.iconTextViewBrowser, R.id.iconTextViewYouTube, R.id.iconTextViewFacebook,
                R.id.iconTextViewTwitter, R.id.iconTextViewInstagram, R.id.iconTextViewLinkedin};
        String[] hosts = {"brightharbor.example", "www.youtube.com", "www.facebook.com", "twitter.com", "www.instagram.com", "www.linkedin.com"};
        // icons and hosts are parallel arrays: icon i must start an ACTION_VIEW whose host is
        // hosts[i].
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(hosts[i], intent.getData().getHost());
        }
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() {
        // 1.0.8 is newer than the shown 1.0.7, so the dialog appears while the screen starts.
        System.setProperty("appupdater.latest", "1.0.8");
        HomeActivity home = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bright Harbor is Updated", shadowOf(dialog).getTitle().toString());
        assertEquals("New Update is available with many new features!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());

        // Reset so the dialog from the first half cannot be mistaken for a new one; an equal
        // version must show nothing.
        ShadowAlertDialog.reset();
        System.setProperty("appupdater.latest", "1.0.7");
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutNetworkOnlyTheDialogShowsAndOkFinishes() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = home();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Pleae check your internet connection", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The user name stays empty, so the profile is not loaded while offline.
        assertEquals("", text(home.getWindow().getDecorView(), R.id.tvUserName));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
