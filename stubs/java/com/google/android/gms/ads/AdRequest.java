// Stand-in for AdRequest of the Play services ads library, which no package registry reachable
// here serves. It does nothing real: a request carries no data.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
