package com.draratix.android.sdk.preload;

public interface y {
    void cacheVastAssetForOffer(String offerId, String assetUrl, boolean isFinal);

    void commitVastOffer(String offerId, String data);

    void preloadPortraitImage(String url, int width, int height, Boolean scale);

    void preloadUIImage(String url, int width, int height, Float ratio, Boolean scale, Integer maxWidth, Integer maxHeight);

    void removeInstance(String id);

    void removeVastOffer(String offerId);

    boolean resetVastCache() throws InterruptedException;

    void retrieveVastOffer(String offerId);

    void storeInstance(String id);
}
