// Stand-in for the Twitter kit (not served by any registry here): the kit needs no start-up.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}
