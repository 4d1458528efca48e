package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's Display (see AppUpdater): how a newer version is announced.
 */
public enum Display {
    DIALOG
}
