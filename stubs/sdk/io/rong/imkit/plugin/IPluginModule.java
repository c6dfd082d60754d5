/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.plugin.IPluginModule), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * One entry of the plugin board that the "+" of a conversation's input bar opens.
 */
public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /**
     * currentFragment is the ConversationFragment showing the input bar.
     */
    void onClick(Fragment currentFragment, RongExtension extension);

    /**
     * The result of an activity the plugin started through RongExtension.startActivityForPluginResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
