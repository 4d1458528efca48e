/*
 * Holds the app's version string as a single shared constant.
 */
package com.galravik.business.util;

public class Constant {

    public static final String version="1.0.7";
}
