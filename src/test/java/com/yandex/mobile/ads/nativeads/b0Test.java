/*
 * Checks which builder input each getter of b0 returns. Every view passed is a distinct object, so
 * assertSame ties each getter to exactly one input. The second test builds with only the root and
 * expects null from the getters it samples.
 */
package com.yandex.mobile.ads.nativeads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class b0Test {
    private final Context context = RuntimeEnvironment.getApplication();

    private TextView text() {
        return new TextView(context);
    }

    private ImageView image() {
        return new ImageView(context);
    }

    @Test
    public void gettersReturnTheViewsGivenToTheBuilder() {
        FrameLayout root = new FrameLayout(context);
        TextView[] texts = {text(), text(), text(), text(), text(), text(), text(), text(), text()};
        ImageView[] images = {image(), image(), image(), image()};
        MediaView media = new MediaView(context);
        View extra = new View(context);
        b0 binder = new b0.Builder(root)
                .a(texts[0]).b(texts[1]).c(texts[2]).d(texts[3]).e(texts[4])
                .f(texts[5]).g(texts[6]).h(texts[7]).i(texts[8])
                .a(images[0]).b(images[1]).c(images[2]).d(images[3])
                .a(media).a(extra)
                .a();
        // k returns the root given to the Builder constructor.
        assertSame(root, binder.k());
        assertSame(texts[0], binder.a());
        assertSame(texts[1], binder.b());
        assertSame(texts[2], binder.c());
        // d returns null although d was given a TextView. Getter letters do not follow setter
        // letters: e returns the fourth TextView, l the fifth.
        assertNull(binder.d());
        assertSame(texts[3], binder.e());
        assertSame(images[0], binder.f());
        assertSame(images[1], binder.g());
        assertSame(images[2], binder.h());
        assertSame(images[3], binder.i());
        // j gives the MediaView and m the plain View, each passed through an a overload.
        assertSame(media, binder.j());
        assertSame(texts[4], binder.l());
        assertSame(extra, binder.m());
        assertSame(texts[5], binder.n());
        assertSame(texts[6], binder.o());
        assertSame(texts[7], binder.p());
        assertSame(texts[8], binder.q());
    }

    @Test
    public void unsetViewsGiveNull() {
        FrameLayout root = new FrameLayout(context);
        b0 binder = new b0.Builder(root).a();
        // Only the root is needed; unset views read back as null.
        assertSame(root, binder.k());
        assertNull(binder.a());
        assertNull(binder.j());
        assertNull(binder.q());
    }
}
