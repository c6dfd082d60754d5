/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.plugin.ImagePlugin), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

/**
 * "图片": picks pictures with PictureSelectorActivity and sends one image message per picture to
 * the conversation it was opened from.
 */
public class ImagePlugin implements IPluginModule {

    private static final int REQUEST_PICTURES = 23;

    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is a fixed Chinese string. The RongCloud SDK reads it from a string resource,
        // so it follows the device language.
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            context = currentFragment.getActivity().getApplicationContext();
            conversationType = extension.getConversationType();
            targetId = extension.getTargetId();
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(),
                    PictureSelectorActivity.class), REQUEST_PICTURES, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> pictures = data.getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_PICTURES);
        for (Uri picture : pictures) {
            Message message = Message.obtain(targetId, conversationType, ImageMessage.obtain(picture, picture));
            RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                    Toast.makeText(context, "图片发送失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onProgress(Message message, int progress) {
                }
            });
        }
    }
}
