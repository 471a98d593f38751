// Stand-in for the Audience Network SDK, which no registry here serves: a banner that serves no
// ads. Once loaded it shows as a plain grey bar of its size's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {

    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        // Marked loaded at once; the real SDK fetches asynchronously.
        loaded = true;
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
    }

    public void destroy() {
        loaded = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded ? Math.round(adSize.heightDp * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
