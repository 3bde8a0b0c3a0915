// Stand-in for HitBuilders of the Play services analytics library, which no package registry
// reachable here serves. It does nothing real: it only builds the map that the stand-in Tracker
// logs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
