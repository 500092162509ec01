// Stand-in for the ad network SDK's MediaView, a view that shows an ad's media; the ad service itself is not rebuilt here.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, unlike the SDK's MediaView, which displays the ad's media.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
