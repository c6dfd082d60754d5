/*
 * Stand-in for Android-ConvenientBanner's com.bigkoo.convenientbanner.holder.Holder. The real
 * library is not served by the package registries here, and it is a UI library, so a small working
 * version replaces it. Builds the view of one banner page, then fills it with that page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
