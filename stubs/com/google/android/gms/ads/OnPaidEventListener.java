/*
 * Stand-in for Google's mobile ads SDK, which is not served here (see README.md). It holds only
 * what the app calls, and it never shows an ad.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
}
