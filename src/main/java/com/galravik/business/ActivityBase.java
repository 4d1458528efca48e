package com.galravik.business;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat screen: tells MyApplication that it is visible while it is resumed.
 */
public class ActivityBase extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }
}
