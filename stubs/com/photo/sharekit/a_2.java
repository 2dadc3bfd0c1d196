/*
 * Stand-in for com.photo.sharekit's a_2 (outside code, not served): loads an AdMob native ad
 * through the ads stand-in and shows its words in the given container.
 */
package com.photo.sharekit;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class a_2 {

    private final Context context;
    private final LinearLayout container;
    private final String adUnitId;

    public a_2(Context context, LinearLayout container, String adUnitId) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    public void a() {
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        TextView headline = new TextView(context);
                        headline.setText(ad.getHeadline());
                        TextView body = new TextView(context);
                        body.setText(ad.getBody());
                        Button callToAction = new Button(context);
                        callToAction.setText(ad.getCallToAction());
                        container.removeAllViews();
                        container.addView(headline);
                        container.addView(body);
                        container.addView(callToAction);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }
}
