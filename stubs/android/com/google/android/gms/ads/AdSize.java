/*
 * Stand-in for the ads library's AdSize (com.google.android.gms.ads), which no registry serves:
 * ads are not rebuilt; only the 300x250 banner size the app names.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
