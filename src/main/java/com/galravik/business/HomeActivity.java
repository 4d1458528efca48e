/*
 * Builds the home screen, but only if the device has a network at creation time: it then wires the
 * views, the navigation drawer, the header texts and the card clicks, and starts an AppUpdater
 * dialog; with no network it shows only a dialog whose Ok button closes the activity. The four
 * home cards and four drawer entries pass the chosen category to ChatQuestionReportListActivity
 * through AstroKafePreference rather than Intent extras. They store a code (1 chat, 2 call, 3
 * question, 4 report) and a title before starting that activity. Other drawer entries open web
 * pages in WebViewFragment, or open external apps.
 */
package com.galravik.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galravik.business.util.AstroKafePreference;
import com.galravik.business.util.Constant;
import com.galravik.business.util.IconTextView;
import com.galravik.business.util.TypefaceGlobal;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.android.material.navigation.NavigationView;

/**
 * All view fields are filled only on the online path of onCreate; when offline they stay null, so
 * any new code that touches them must run only after initView.
 */
public class HomeActivity extends AppCompatActivity {
    private TextView tvToolbarTitle, tvUserName;
    private NavigationView navigationView;
    /**
     * Stays null when the device is offline at creation, which is why onDestroy checks it before
     * calling stop().
     */
    private AppUpdater appUpdater;
    private CardView cardviewChat, cardviewQuestion, cardviewReport, cardviewCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Connectivity is checked once, at creation; losing or gaining a network later does not
        // rerun this branch.
        if (InternetConnection.checkConnection(this)) {
            // initView must run before initDisplay and initListner, since both dereference the
            // fields it assigns; DrawerLayoutData installs the toolbar as the action bar and
            // builds the drawer.
            initView();
            DrawerLayoutData();
            initDisplay();
            initListner();
            // The update dialog cannot be closed by back or an outside tap (setCancelable(false)),
            // so the user must pick Update or Cancel.
            appUpdater = new AppUpdater(this)
                    .setDisplay(Display.DIALOG)
                    .setTitleOnUpdateAvailable("Bright Harbor is Updated")
                    .setContentOnUpdateAvailable("New Update is available with many new features!")
                    .setButtonUpdate("Update")
                    .setButtonUpdateClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app's store listing through ACTION_VIEW;
                            // overridePendingTransition(0, 0) turns off the switch animation.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.galravik.business")));
                            overridePendingTransition(0, 0);
                        }
                    })
                    .setButtonDismissClickListener(new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; nothing else happens.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setButtonDismiss("Cancel")
                    .setButtonDoNotShowAgain("")
                    .setCancelable(false);
            // Starts the update check; with Display.DIALOG the result appears as a dialog over
            // this screen.
            appUpdater.start();
        } else {
            // A non-cancelable dialog leaves Ok as the only way out, and Ok finishes the activity,
            // so the home screen is unusable without a network at start.
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Internet connection");
            builder.setMessage("Pleae check your internet connection");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create();
            // show() creates and displays the dialog from the builder's settings.
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        // On the offline path appUpdater was never created, so stop() runs only when the online
        // path ran.
        if (appUpdater != null) {
            appUpdater.stop();
        }
        super.onDestroy();
    }

    /**
     * Each card stores a category code and a list title in the shared preference store, then opens
     * the list activity. Codes are 1 chat, 2 call, 3 question, 4 report, the same codes the drawer
     * entries write.
     */
    private void initListner() {
        cardviewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 1);
                // Only this card path also writes CheckNotificationMessge as 2; the drawer's chat
                // entry writes just the code and the title.
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("CheckNotificationMessge", 2);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Chat Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
            }
        });
        cardviewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 2);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Call Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
            }
        });
        cardviewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 3);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Question Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
            }
        });
        cardviewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 4);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Report Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
            }
        });
    }

    /**
     * The user name is read from the preference store, so it reflects whatever was saved there
     * under "UserName" before this screen opened.
     */
    private void initDisplay() {
        tvUserName.setText(AstroKafePreference.getInstance(this).getDataString("UserName"));
        tvToolbarTitle.setText("Bright Harbor");
    }

    /**
     * Builds the drawer: the toolbar becomes the action bar, a toggle ties the toolbar icon to the
     * drawer, and every entry and icon inside the navigation view gets its click handler.
     */
    private void DrawerLayoutData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle place its icon there; syncState() afterwards sets
        // that icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // These views live in the navigation view's own layout, so they are looked up on
        // navigationView rather than on the activity.
        TextView tvVendor = navigationView.findViewById(R.id.tvVendor);
        tvVendor.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        RelativeLayout relativeLayoutHome = navigationView.findViewById(R.id.relativeLayoutHome);
        RelativeLayout relativeLayoutChat = navigationView.findViewById(R.id.relativeLayoutChat);
        RelativeLayout relativeLayoutCall = navigationView.findViewById(R.id.relativeLayoutCall);
        RelativeLayout relativeLayoutQuery = navigationView.findViewById(R.id.relativeLayoutQuery);
        RelativeLayout relativeLayoutReport = navigationView.findViewById(R.id.relativeLayoutReport);
        RelativeLayout relativeLayoutAboutUs = navigationView.findViewById(R.id.relativeLayoutAboutUs);
        RelativeLayout relativeLayoutPrivacyPolicy = navigationView.findViewById(R.id.relativeLayoutPrivacyPolicy);
        RelativeLayout relativeLayoutRateUs = navigationView.findViewById(R.id.relativeLayoutRateUs);
        RelativeLayout relativeLayoutShare = navigationView.findViewById(R.id.relativeLayoutShare);
        IconTextView iconTextViewBrowser = navigationView.findViewById(R.id.iconTextViewBrowser);
        IconTextView iconTextViewYouTube = navigationView.findViewById(R.id.iconTextViewYouTube);
        IconTextView iconTextViewFacebook = navigationView.findViewById(R.id.iconTextViewFacebook);
        IconTextView iconTextViewTwitter = navigationView.findViewById(R.id.iconTextViewTwitter);
        IconTextView iconTextViewInstagram = navigationView.findViewById(R.id.iconTextViewInstagram);
        IconTextView iconTextViewLinkedin = navigationView.findViewById(R.id.iconTextViewLinkedin);
        TextView tvVersion = navigationView.findViewById(R.id.nav_version);
        // The version label is Constant.version, not read from the package, so it must be edited by
        // hand with each release.
        tvVersion.setText("V" + Constant.version);

        // About Us and Privacy Policy both hand WebViewFragment a header name and a URL through
        // its arguments Bundle.
        relativeLayoutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WebViewHeaderName", "About Us");
                bundle.putString("WebUrl", "https://brightharbor.example/about-us");
                Fragment fragment = new WebViewFragment();
                fragment.setArguments(bundle);
                // The fragment replaces the content of the drawer layout container, tagged with
                // its class name; addToBackStack(null) lets back return to the home screen instead
                // of closing the activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.drawer_layout, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(null)
                        .commit();
                // Each handler looks the drawer up again by id rather than keeping a field, then
                // closes the start-side drawer so the new content is not left behind it.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("WebUrl", "https://brightharbor.example/privacy-policies");
                bundle.putString("WebViewHeaderName", "Privacy Policy");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.drawer_layout, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(null)
                        .commit();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutRateUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the store listing through ACTION_VIEW; view.getContext() is this activity,
                // since the view belongs to its drawer.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.galravik.business&hl=en"));
                view.getContext().startActivity(intent);
                overridePendingTransition(0, 0);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Shares the store link as plain text through ACTION_SEND; the system picks the
                // receiving app, as no chooser wraps the Intent.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.galravik.business&hl=en");
                sharingIntent.setType("text/plain");
                view.getContext().startActivity(sharingIntent);
                overridePendingTransition(0, 0);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Each icon from here to LinkedIn opens its own web page through ACTION_VIEW, in whatever
        // app handles the link, and then closes the drawer.
        iconTextViewBrowser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://brightharbor.example/"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        iconTextViewYouTube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000/featured?view_as=public"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        iconTextViewFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/theOrbitLounge/"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        iconTextViewTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/LoungeOrbit"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        iconTextViewInstagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/orbitlounge_/"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);

                drawer.closeDrawer(GravityCompat.START);
            }
        });
        iconTextViewLinkedin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/orbitlounge-example-profile/"));
                view.getContext().startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // This activity is already the home screen, so Home only shows a toast and closes the
        // drawer.
        relativeLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "Home", Toast.LENGTH_SHORT).show();
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // The four drawer entries below repeat the home cards' category codes 1 to 4 and titles,
        // and also close the drawer after starting the list activity.
        relativeLayoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 1);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Chat Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 2);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Call Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 3);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Question Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        relativeLayoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AstroKafePreference.getInstance(HomeActivity.this).saveDataInt("ChatQuestionReportCallCheck", 4);
                AstroKafePreference.getInstance(HomeActivity.this).saveDataString("CategoryTitle", "Report Histroy List");
                startActivity(new Intent(HomeActivity.this, ChatQuestionReportListActivity.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Each id must exist in activity_main; a missing id leaves the field null and the later
     * setText or setOnClickListener call throws.
     */
    private void initView() {
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        cardviewChat = findViewById(R.id.cardviewChat);
        tvUserName = findViewById(R.id.tvUserName);
        cardviewQuestion = findViewById(R.id.cardviewQuestion);
        cardviewCall = findViewById(R.id.cardviewCall);
        cardviewChat = findViewById(R.id.cardviewChat);
        cardviewReport = findViewById(R.id.cardviewReport);
    }

    /**
     * Back first closes an open drawer; otherwise the default handling pops a WebViewFragment from
     * the back stack or, if none is there, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A static nested class, so onCreate can call checkConnection before any view is set up and
     * without an instance.
     */
    public static class InternetConnection {
        // Only a Wi-Fi or mobile data network counts as connected.
        public static boolean checkConnection(Context context) {
            // A null ConnectivityManager or a null active network both yield false. For example,
            // airplane mode with no network gives getActiveNetworkInfo() == null, so false.
            ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn_manager != null) {
                NetworkInfo activeNet = conn_manager.getActiveNetworkInfo();
                if (activeNet != null) {
                    // Any other network type fails the test; for example, an Ethernet network has
                    // TYPE_ETHERNET, which matches neither constant, so the method returns false.
                    if (activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else return activeNet.getType() == ConnectivityManager.TYPE_MOBILE;
                } else return false;
            } else return false;
        }
    }
}
