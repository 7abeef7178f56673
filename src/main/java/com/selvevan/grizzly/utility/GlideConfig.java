package com.selvevan.grizzly.utility;

import android.content.Context;

import d.d.a.r.a;

/**
 * Passes PREFER_ARGB_8888 to the builder in a; b does nothing.
 */
public class GlideConfig implements a {
    @Override
    public void a(Context context, d.d.a.j_2 glideBuilder) {
        glideBuilder.b(d.d.a.p.a.PREFER_ARGB_8888);
    }

    @Override
    public void b(Context context, d.d.a.i_2 imageLoader) {

    }
}
