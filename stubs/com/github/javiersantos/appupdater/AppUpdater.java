/*
 * Mimics the AppUpdater builder: the setters only store texts, listeners and the cancel flag for
 * start(), which shows the dialog at once and keeps it so that stop() can dismiss it.
 */
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.github.javiersantos.appupdater.enums.Display;

/**
 * Stand-in for the AppUpdater library, which no registry here serves. The store's latest version
 * is read from the system property "appupdater.latest" (unset: nothing newer); when it is above the
 * app's versionName, start() shows the dialog with the given title, content and buttons; stop()
 * takes it down again.
 */
public class AppUpdater {
    private final Context context;
    private Display display;
    private String title, content, buttonUpdate, buttonDismiss, buttonDoNotShowAgain;
    private DialogInterface.OnClickListener updateClickListener, dismissClickListener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.title = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.content = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        this.updateClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        this.dismissClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void start() {
        String latest = System.getProperty("appupdater.latest");
        if (display != Display.DIALOG || latest == null || !isNewer(latest, installedVersion())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(buttonUpdate, updateClickListener)
                .setNegativeButton(buttonDismiss, dismissClickListener);
        if (buttonDoNotShowAgain != null && !buttonDoNotShowAgain.isEmpty()) {
            // The do-not-show-again button gets no listener here, so it only closes the dialog; in
            // the library it also keeps later start() calls from showing it.
            builder.setNeutralButton(buttonDoNotShowAgain, null);
        }
        dialog = builder.show();
    }

    public void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Compares dotted versions number by number: "1.0.10" is newer than "1.0.7". */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
