/*
 * Stand-in for the ads library's AdRequest (com.google.android.gms.ads), which no registry serves:
 * ads are not rebuilt; a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
