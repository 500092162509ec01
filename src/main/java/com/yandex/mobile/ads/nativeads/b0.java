/*
 * Keeps weak references to the views of one native ad layout, so holding a b0 does not keep those
 * views alive. The Builder gathers strong references through chained setters, and its a() hands
 * them to the constructor, which wraps each in a WeakReference. A getter's letter rarely matches
 * the field it reads, so the setter comments below trace which getter returns each view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Holds weak references to the views of a native ad layout.
 */
public class b0 {
    /**
     * Root view from the Builder constructor, read by k() rather than a().
     */
    private final WeakReference<View> a;
    private final WeakReference<TextView> b;
    private final WeakReference<TextView> c;
    private final WeakReference<TextView> d;
    /**
     * Only ever refers to null, so d() always returns null.
     */
    private final WeakReference<TextView> e;
    private final WeakReference<TextView> f;
    private final WeakReference<ImageView> g;
    private final WeakReference<ImageView> h;
    private final WeakReference<ImageView> i;
    private final WeakReference<ImageView> j;
    private final WeakReference<MediaView> k;
    private final WeakReference<TextView> l;
    private final WeakReference<View> m;
    private final WeakReference<TextView> n;
    private final WeakReference<TextView> o;
    private final WeakReference<TextView> p;
    private final WeakReference<TextView> q;

    /**
     * Every getter returns null when its view was never set or has been garbage collected, so
     * callers must check each result.
     */
    public TextView a() { return b.get(); }
    public TextView b() { return c.get(); }
    public TextView c() { return d.get(); }
    public TextView d() { return e.get(); }
    public TextView e() { return f.get(); }
    public ImageView f() { return g.get(); }
    public ImageView g() { return h.get(); }
    public ImageView h() { return i.get(); }
    public ImageView i() { return j.get(); }
    public MediaView j() { return k.get(); }
    public View k() { return a.get(); }
    public TextView l() { return l.get(); }
    public View m() { return m.get(); }
    public TextView n() { return n.get(); }
    public TextView o() { return o.get(); }
    public TextView p() { return p.get(); }
    public TextView q() { return q.get(); }

    /**
     * Collects the views before building a {@link b0}.
     */
    public static final class Builder {
        /**
         * The only required view; every other builder field stays null unless its setter runs.
         */
        private final View a;

        private TextView b;

        private TextView c;

        private TextView d;

        private TextView e;

        private ImageView f;

        private ImageView g;

        private ImageView h;

        private ImageView i;

        private MediaView j;

        private TextView k;

        private View l;

        private TextView m;

        private TextView n;

        private TextView o;

        private TextView p;

        public Builder(View view) {
            this.a = view;
        }

        /**
         * May be called at any time, and each call makes a new b0 from the current fields; unset
         * slots become weak references to null.
         */
        public b0 a() {
            return new b0(this);
        }

        /**
         * Setters return this for chaining, and a repeated call keeps the last view; here the view
         * goes to Builder.c, then b0.c, and is read back by b().
         */
        public Builder b(TextView view) {
            this.c = view;
            return this;
        }

        public Builder c(TextView view) {
            this.d = view;
            return this;
        }

        /**
         * Stored in Builder.e, which the constructor copies to b0.f, so this view is read by e(),
         * not d().
         */
        public Builder d(TextView view) {
            this.e = view;
            return this;
        }

        /**
         * Builder.k is copied to b0.l, so this view is read by l().
         */
        public Builder e(TextView view) {
            this.k = view;
            return this;
        }

        /**
         * Stored in m and copied to n, so it is read by n(); likewise g, h and i are read by o(),
         * p() and q().
         */
        public Builder f(TextView view) {
            this.m = view;
            return this;
        }

        public Builder g(TextView view) {
            this.n = view;
            return this;
        }

        public Builder h(TextView view) {
            this.o = view;
            return this;
        }

        public Builder i(TextView view) {
            this.p = view;
            return this;
        }

        public Builder a(TextView view) {
            this.b = view;
            return this;
        }

        public Builder b(ImageView view) {
            this.g = view;
            return this;
        }

        public Builder c(ImageView view) {
            this.h = view;
            return this;
        }

        public Builder d(ImageView view) {
            this.i = view;
            return this;
        }

        /**
         * Image setters are shifted too: a, b, c and d are read by f(), g(), h() and i().
         */
        public Builder a(ImageView view) {
            this.f = view;
            return this;
        }

        /**
         * Copied from Builder.j to b0.k and read by j().
         */
        public Builder a(MediaView view) {
            this.j = view;
            return this;
        }

        /**
         * Copied from Builder.l to b0.m and read by m().
         */
        public Builder a(View view) {
            this.l = view;
            return this;
        }
    }

    /**
     * Slot a holds the root view, so each builder field moves one letter forward, for example
     * builder.e into f and builder.k into l.
     */
    b0(Builder builder) {
        a = new WeakReference<>(builder.a);
        b = new WeakReference<>(builder.b);
        c = new WeakReference<>(builder.c);
        d = new WeakReference<>(builder.d);
        // No view is ever supplied for this slot.
        e = new WeakReference<>(null);
        f = new WeakReference<>(builder.e);
        g = new WeakReference<>(builder.f);
        h = new WeakReference<>(builder.g);
        i = new WeakReference<>(builder.h);
        j = new WeakReference<>(builder.i);
        k = new WeakReference<>(builder.j);
        l = new WeakReference<>(builder.k);
        m = new WeakReference<>(builder.l);
        n = new WeakReference<>(builder.m);
        o = new WeakReference<>(builder.n);
        p = new WeakReference<>(builder.o);
        q = new WeakReference<>(builder.p);
    }
}
