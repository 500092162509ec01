/*
 * Declares nine operations: retrieving, caching, committing and removing VAST offers, resetting
 * their cache, preloading two kinds of image, and storing or removing instances.
 */
package com.draratix.android.sdk.preload;

public interface y {
    void cacheVastAssetForOffer(String adId, String assetUrl, boolean cancelExistingDownloads);

    void commitVastOffer(String adState, String adId);

    void preloadPortraitImage(String url, int width, int height, Boolean forceReload);

    void preloadUIImage(String url, int width, int height, Float scale, Boolean forceReload, Integer maxWidth, Integer maxHeight);

    void removeInstance(String id);

    void removeVastOffer(String offerId);

    boolean resetVastCache() throws InterruptedException;

    void retrieveVastOffer(String adToPreload);

    void storeInstance(String id);
}
