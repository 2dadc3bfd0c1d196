/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
 * rebuilt here: no network traffic, only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The AdChoices mark shown beside a native ad.
 */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
