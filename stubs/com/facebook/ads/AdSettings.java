// Stand-in for the Facebook Audience Network SDK (an outside ad service): no ad is ever served.
package com.facebook.ads;

public class AdSettings {
    public static void setTestMode(boolean testMode) {
    }
}
