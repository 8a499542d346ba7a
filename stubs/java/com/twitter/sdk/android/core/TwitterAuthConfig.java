// Stand-in for the Twitter kit's TwitterAuthConfig (not served by any registry here): the composer
// stand-in signs in to nothing, so the consumer key and secret are not kept.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
