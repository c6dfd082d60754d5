/*
 * A chat-panel plugin that shows a take-photo icon and title from app resources and opens the
 * picture selector when tapped. onClick asks PermissionCheckUtil for read-storage permission and
 * goes on only when that call returns true. It then stores the conversation type and target id
 * from the extension and starts the selector through the extension with request code 23, passing
 * itself so the result is routed back. onActivityResult receives that result and writes a log
 * line.
 */
package com.belvalor.sports.club.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.utils.LogUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

public class TakePhotoPlugin implements IPluginModule {


    /**
     * Set from the extension on each permitted click, just before the selector opens; null until
     * then.
     */
    String targetId;
    Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.selector_take_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.take_picture);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(),
                    PictureSelectorActivity.class), 23, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo("result", "======================");
    }
}
