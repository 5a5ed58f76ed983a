// Stand-in for the Facebook Audience Network SDK (an outside ad service): no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
