/*
 * Configures the social share SDK and performs a web-link share built from one global set of
 * content held in static fields. Values that are not set again carry over into the next share.
 * checkPermissions is a gate to call before sharing. On Android 6 and above it starts a runtime
 * permission request and reports false until every listed permission is granted.
 */
package com.belvalor.sports.club.share.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Keeps the share content in static fields, so one title, image, URL and description is shared
 * across the app. The setters must run before share, which reads whatever was set last.
 */
public class ShareHelper {

    /**
     * These are requested as one batch: the first missing entry triggers a request for the whole
     * array, not just that entry.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Passed with every request, so the result arrives in the permission-result callback tagged
     * with this value.
     */
    public static final int PERMISSION_REQUEST_CODE = 1230;
    private static String title;
    private static String imageUrl;
    private static String shareUrl;
    private static String description;

    /**
     * Registers the platform keys the SDK uses when sharing, so it has to run before share;
     * UMShareAPI.get primes the SDK with the context.
     */
    public static void init(Context context) {
        UMShareAPI.get(context);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Config.DEBUG = true;
    }

    /**
     * o is the Activity or support Fragment that receives the permission result; any other object
     * still gets false but no request is made. Below API 23 permissions are granted at install, so
     * true is returned without checking.
     */
    public static boolean checkPermissions(Context context, Object o) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < PERMISSIONS.length; i++) {
                String permission = PERMISSIONS[i];
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (o instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) o, PERMISSIONS, PERMISSION_REQUEST_CODE);
                    } else if (o instanceof Fragment) {
                        ((Fragment) o).requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
                    }
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static void share(SHARE_MEDIA platform, Activity activity) {
        ShareAction shareAction = new ShareAction(activity);
        UMImage image;
        // With a null or empty image URL, the bundled share_logo becomes the thumbnail, so a share
        // always carries an image.
        if (TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(activity, R.mipmap.share_logo);
        } else {
            image = new UMImage(activity, imageUrl);
        }
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setDescription(description);
        umWeb.setThumb(image);
        umWeb.setTitle(title);
        shareAction.withMedia(umWeb);
        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                UiUtils.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                UiUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                UiUtils.showToast("分享取消");
            }
        }).share();
    }

    public static void setTitle(String title) {
        ShareHelper.title = title;
    }

    public static void setImageUrl(String imageUrl) {
        ShareHelper.imageUrl = imageUrl;
    }

    public static void setShareUrl(String shareUrl) {
        ShareHelper.shareUrl = shareUrl;
    }

    public static void setDescription(String description) {
        ShareHelper.description = description;
    }

}
