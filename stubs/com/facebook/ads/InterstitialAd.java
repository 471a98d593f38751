// Stand-in for the Audience Network SDK, which no registry here serves: a full-screen ad that
// serves no ads. A load succeeds at once, and show only tells the listener it was displayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        // Calls onAdLoaded at once and never onError, while the real SDK loads asynchronously.
        listener.onAdLoaded(this);
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        listener = null;
    }

    public class InterstitialLoadConfigBuilder {

        private InterstitialAdListener listener;

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
