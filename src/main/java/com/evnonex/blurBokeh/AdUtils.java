/*
 * Holds shared string constants for ad setup, read statically without creating an instance: three
 * reassignable key strings, then final identifiers for interstitial, page-specific and native ad
 * units.
 */
package com.evnonex.blurBokeh;

public class AdUtils {

   /**
    * These three are not final, so any code can reassign them at runtime and every later reader
    * sees the new value; each holds its own field name in lowercase.
    */
   public static String APP_PACKAGE_NAME = "app_package_name";
   public static String APP_BANNER_URL = "app_banner_url";
   public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";

   /**
    * Static final strings set from literals are compile-time constants, so classes that use them
    * copy the value at compile time and must be recompiled after a change.
    */
   public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
   public static final String INTERSTITIAL1 = "YOUR_INTERSTITIAL1_AD_UNIT_ID";
   public static final String INTERSTITIAL2 = "YOUR_INTERSTITIAL2_AD_UNIT_ID";
   public static final String INTERSTITIAL3 = "YOUR_INTERSTITIAL3_AD_UNIT_ID";
   public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
   public static final String ADMOB_AD_UNIT_ID_SHARE = "YOUR_ADMOB_AD_UNIT_ID_SHARE";
   public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_ADMOB_AD_UNIT_ID_DIALOG";
   public static final String ADMOB_AD_UNIT_ID_SECOND_PAGE = "YOUR_ADMOB_AD_UNIT_ID_SECOND_PAGE";

   /**
    * The two native identifiers follow the same compile-time rule as the ones above.
    */
   public static final String FACEBOOK_NATIVE_ID_SHARE_PAGE = "YOUR_FACEBOOK_NATIVE_ID_SHARE_PAGE";
   public static final String FACEBOOK_NATIVE_ID_SECOND_PAGE = "YOUR_FACEBOOK_NATIVE_ID_SECOND_PAGE";
}
