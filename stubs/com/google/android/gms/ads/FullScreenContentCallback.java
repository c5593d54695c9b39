/*
 * Stand-in for Google's mobile ads SDK, which is not served here (see README.md). It holds only
 * what the app calls, and it never shows an ad.
 */
package com.google.android.gms.ads;

/** Told when a full-screen ad closes. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
