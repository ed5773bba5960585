/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad request and its
 * builder. The extra "npa" = "1" asks for non-personalized ads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle extras;

    public AdRequest(Builder builder) {
        extras = new Bundle(builder.extras);
    }

    public boolean isNonPersonalized() {
        return "1".equals(extras.getString("npa"));
    }

    public static final class Builder {
        final Bundle extras = new Bundle();

        /** Adds extras to the request. */
        public Builder a(Bundle extras) {
            this.extras.putAll(extras);
            return this;
        }
    }
}
