/*
 * Stand-in for the ConvenientBanner library, which no registry serves: written from this app's
 * callers. A page holder: a(Context) makes the page's view, a(Context, position, item) fills it.
 */
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
