/*
 * A share sheet that turns a tap on a platform button into a share. Each tap records the chosen
 * SHARE_MEDIA and asks SharePresenter to fetch content for the current shareType, clubId and
 * relationId, which are read at tap time. When the presenter delivers the content through the
 * ShareView callbacks, the popup copies it into ShareHelper's static fields, closes itself and
 * launches the share for the recorded platform.
 */
package com.belvalor.sports.club.share.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.model.ShareModel;
import com.belvalor.sports.club.share.presenter.SharePresenter;
import com.belvalor.sports.club.share.view.ShareView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopup extends PopupWindow implements ShareView {

    private Activity activity;
    private SharePresenter presenter;
    /**
     * Forwarded unchanged to loadShareInfo; a clubId or relationId left at 0 is omitted from the
     * request.
     */
    private int shareType;
    private int clubId;
    private int relationId;
    /**
     * Read only when content arrives, so the share goes to whichever platform was tapped last
     * before the response landed.
     */
    private SHARE_MEDIA platform;

    public SharePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        presenter = new SharePresenter(activity, this);
        initView();
    }

    private void initView() {
        View view = ((LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高
        setFocusable(true);//设置窗口是可获取焦点的
        setBackgroundDrawable(new BitmapDrawable());//设置背景，并设置点击外围区域背景消失
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindowAnim);//设置窗口显示动画
        // 刷新状态
        update();

        LinearLayout wechatShareLayout = (LinearLayout) view.findViewById(R.id.share_by_wechat);
        LinearLayout wechatCircleShareLayout = (LinearLayout) view.findViewById(R.id.share_by_pyq);
        LinearLayout QQShareLayout = (LinearLayout) view.findViewById(R.id.share_by_qq);
        LinearLayout QZoneShareLayout = (LinearLayout) view.findViewById(R.id.share_by_qzone);
        LinearLayout weiboShareLayout = (LinearLayout) view.findViewById(R.id.share_by_weibo);

        // All five buttons work the same way: record the platform, then request fresh content.
        // Nothing is shared until onShareInfoLoaded runs.
        wechatShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                platform = SHARE_MEDIA.WEIXIN;
                presenter.loadShareInfo(shareType, clubId, relationId);
            }
        });
        wechatCircleShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                presenter.loadShareInfo(shareType, clubId, relationId);
            }
        });
        QQShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                platform = SHARE_MEDIA.QQ;
                presenter.loadShareInfo(shareType, clubId, relationId);
            }
        });
        QZoneShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                platform = SHARE_MEDIA.QZONE;
                presenter.loadShareInfo(shareType, clubId, relationId);
            }
        });
        weiboShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                platform = SHARE_MEDIA.SINA;
                presenter.loadShareInfo(shareType, clubId, relationId);
            }
        });
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(activity.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... message) {
        // SharePresenter passes a numeric stage code first and the text second, so only index 1,
        // the text, is shown.
        UiUtils.showToast((String) message[1]);
    }

    @Override
    public void onShareInfoLoaded(ShareModel shareModel) {
        ShareHelper.setTitle(shareModel.getTitle());
        ShareHelper.setImageUrl(shareModel.getPic());
        ShareHelper.setDescription(shareModel.getDesc());
        // The share link is the server's invite URL with inviteCode and channel appended as query
        // parameters. Uri.Builder encodes the values and keeps any query the URL already has,
        // adding these after it. channel becomes a string by concatenation.
        ShareHelper.setShareUrl(
                Uri.parse(shareModel.getInviteUrl()).buildUpon()
                        .appendQueryParameter("inviteCode", shareModel.getInviteCode())
                        .appendQueryParameter("channel", shareModel.getChannel() + "")
                        .build()
                        .toString()
        );
        // The popup closes before the SDK opens the target app. The setters above must finish
        // first because share reads the static fields.
        dismiss();
        ShareHelper.share(platform, activity);
    }

    @Override
    public void dismissLoading() {
        // SharePresenter routes response code 2011 here, and this view answers it by opening
        // SessionExpiredDialog.
        SessionExpiredDialog.create(activity).show();
    }
}
