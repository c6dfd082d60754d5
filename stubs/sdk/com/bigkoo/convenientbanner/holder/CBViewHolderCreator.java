/*
 * Stand-in for Android-ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator.
 * The real library is not served by the package registries here, and it is a UI library, so a
 * small working version replaces it. Makes one Holder per banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
