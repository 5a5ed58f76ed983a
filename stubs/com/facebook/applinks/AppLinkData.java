// Stand-in for the Facebook AppLinks SDK (an outside service): there is never a deferred app link.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public static AppLinkData createFromActivity(Activity activity) {
        return null;
    }

    /** The link's arguments: there is no link, so none. */
    public Bundle getArgumentBundle() {
        return null;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
