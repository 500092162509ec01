/*
 * Extends y with clearCache and getWebView. It re-declares each of y's methods with @Override and
 * RetainMethodSignature, so those methods keep the exact names and parameters that scripts call
 * them by.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.annotation.RetainMethodSignature;
import com.draratix.android.sdk.webview.AdWebView;

public interface VastPreloader extends y {
    void clearCache();

    /**
     * Looks a view up by the same id string that storeInstance was given.
     */
    AdWebView getWebView(String adId);

    @Override
    @RetainMethodSignature
    void cacheVastAssetForOffer(String adId, String assetUrl, boolean cancelExistingDownloads);

    @Override
    @RetainMethodSignature
    void commitVastOffer(String adState, String adId);

    /**
     * forceReload is boxed, so a script may pass null for it.
     */
    @Override
    @RetainMethodSignature
    void preloadPortraitImage(String url, int width, int height, Boolean forceReload);

    /**
     * The boxed parameters may be null, unlike the primitive width and height.
     */
    @Override
    @RetainMethodSignature
    void preloadUIImage(String url, int width, int height, Float scale, Boolean forceReload, Integer maxWidth, Integer maxHeight);

    @Override
    @RetainMethodSignature
    void removeInstance(String id);

    @Override
    @RetainMethodSignature
    void removeVastOffer(String offerId);

    /**
     * The checked InterruptedException must be handled by Java callers, though Kotlin callers such
     * as the tests need not.
     */
    @Override
    @RetainMethodSignature
    boolean resetVastCache() throws InterruptedException;

    @Override
    @RetainMethodSignature
    void retrieveVastOffer(String adToPreload);

    @Override
    @RetainMethodSignature
    void storeInstance(String id);
}
