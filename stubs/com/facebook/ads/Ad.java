/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
 * rebuilt here: no network traffic, only the members the app calls.
 */
package com.facebook.ads;

public interface Ad {
}
