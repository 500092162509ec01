/*
 * Declares an interface over ad data keyed by string ad ids and URLs, mostly as Kotlin suspend
 * functions seen from Java. Each method taking a Continuation delivers its result through it and
 * returns either that result or a suspension marker, so the return type is only Object. The
 * AdData, AdInfo, Map and Unit returning members answer directly, without a Continuation.
 */
package com.draratix.android.sdk.preload;

import androidx.appcompat.app.AppCompatActivity;

import com.draratix.android.sdk.activity.o0;
import com.draratix.android.sdk.api.data.AdData;
import com.draratix.android.sdk.api.data.AdInfo;

import java.io.Closeable;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Extending Closeable lets callers release an implementation with close() or try-with-resources,
 * and close() may throw IOException.
 */
public interface n_2 extends Closeable {

    Object a(AppCompatActivity currentActivity, String adId, o0 options);

    Object a(String adId, AdData data, Continuation completionHandler);

    Object a(String adId, AdInfo data, Continuation completionHandler);

    Object a(String url, String adId, Continuation completionHandler);

    Object a(String url, Continuation completionHandler);

    Object a(Continuation<? super Unit> completionHandler);

    void a(z listener);

    Object b(Continuation<? super Boolean> completionHandler);

    Object c(Continuation completionHandler);

    Map c();

    AdData d(String adId);

    Object d(String adId, Continuation completionHandler);

    AdInfo f(String adId);

    Object f(String adId, Continuation completionHandler);

    Unit g(String location);

    Object h(String url);
}
