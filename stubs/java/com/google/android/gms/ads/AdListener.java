// Stand-in for AdListener of the Play services ads library, which no package registry reachable
// here serves. It does nothing real: the stand-in ad views never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
