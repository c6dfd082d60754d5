/*
 * Lists referee or coach recommendations for one certificate type and lets the user favorite or
 * share an entry. The type comes from the fragment arguments or from setCertificateType. It is
 * passed to the CertServiceAdapter and exposed through getCertType. CertificateOrderPresenter's
 * results arrive through showCertServices or showEmptyCerts. Favorite taps go to
 * FavoritePresenter; its callbacks and "refreshFavorite" EventBus messages both update the
 * matching models' favorite flag and redraw the list. Share taps open a SharePopup once
 * ShareHelper's permission check passes.
 */
package com.belvalor.sports.club.order.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.certificateService.adapter.CertServiceAdapter;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.presenter.FavoritePresenter;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.order.presenter.CertificateOrderPresenter;
import com.belvalor.sports.club.order.view.CertServiceView;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists recommended referees or coaches for one certificate type.
 * Use the {@link RecommendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecommendFragment extends BaseFragment implements FavoriteView, CertServiceView {

    @Bind(R.id.cerificate_info_list)
    RecyclerView fieldList;
    @Bind(R.id.scerificate_info_state)
    StateView emptyState;
    @Bind(R.id.cerificate_info_service_sl)
    SwipeRefreshLayout cerificateInfoServiceSl;
    private CertificateOrderPresenter orderPresenter;

    private SharePopup sharePopup;
    /**
     * shareType and sharePosition hold the type and id of the last item chosen for sharing.
     * showSharePopup reads them, including when it is re-entered after a permission request.
     */
    private int shareType;
    private int sharePosition;
    private FavoritePresenter favoritePresenter;
    private int favoriteUid;
    private int certificateType;
    private CertServiceAdapter certificateAdapter;
    /**
     * Arguments survive fragment re-creation, so the type is stored under this key rather than
     * only in a field.
     */
    private static final String CERTIFICATE_TYPE_KEY = "certificateType";

    public static RecommendFragment newInstance(int certificateType) {
        Bundle args = new Bundle();
        args.putInt(CERTIFICATE_TYPE_KEY, certificateType);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwrites the type read from the arguments. This changes what getCertType returns, but not
     * the type already given to the adapter in initViews.
     */
    public void setCertificateType(int type) {
        certificateType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cerificate_info_list;
    }

    @Override
    protected void initViews() {
        // Registered here so that refreshFavorite can receive posted EventMessages.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            certificateType = getArguments().getInt(CERTIFICATE_TYPE_KEY);
        }

        // Disabling the SwipeRefreshLayout turns off pull-to-refresh for the list.
        cerificateInfoServiceSl.setEnabled(false);
        emptyState.setEmptyIcon(R.mipmap.cocah_refree_empty_icon)
                .setEmptyText(getString(R.string.no_recommend))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        emptyState.setVisibility(View.GONE);

        orderPresenter = new CertificateOrderPresenter(this, context);
        sharePopup = new SharePopup(getActivity());
        favoritePresenter = new FavoritePresenter(this, getActivity());

        certificateAdapter = new CertServiceAdapter((BaseActivity) context);
        certificateAdapter.setServiceType(certificateType);
        fieldList.setLayoutManager(new LinearLayoutManager(context));
        fieldList.setAdapter(certificateAdapter);

        // Only type 1 starts a load during view setup, while onFirstVisible loads for every type.
        if(certificateType==1)
            orderPresenter.loadCertificates();


        certificateAdapter.setFavoriteListener(new FavoriteActionListener() {
            @Override
            public void onFavoriteAction(int type, int id, int favoriteStatus) {
                // The favorite result callbacks carry no id, so the uid is kept here until the
                // result arrives.
                favoriteUid = id;
                favoritePresenter.onFavoriteAction(type, id, favoriteStatus);
            }
        });
        certificateAdapter.setCertificateListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int type) {
                shareType = type;
                sharePosition = id;
                showSharePopup();
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        orderPresenter.loadCertificates();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Reads args[1] as the message and ignores args[0]. Callers pass a number first, as the
     * favorite-failure callbacks do with 10 and 11. Fewer than two arguments throws
     * ArrayIndexOutOfBoundsException, and a non-String second argument throws ClassCastException.
     */
    @Override
    public void showMessage(Object... args) {
        String msg = (String) args[1];
        UiUtils.showToast(msg);
    }

    @Override
    public void dismissLoading() {
        // Each time a presenter calls dismissLoading, the session-expired dialog opens.
        SessionExpiredDialog.create(getActivity()).show();
    }


    @Override
    public void showCertServices(ListModel<CertServiceModel> models) {
        // Each result replaces the previous list. The adapter is cleared, the list is shown again
        // if showEmptyCerts had hidden it, and then the new items are appended.
        certificateAdapter.clearServices();
        if (fieldList.getVisibility() == View.GONE) {
            fieldList.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
        certificateAdapter.addServices(models.getList());
    }

    @Override
    public void showEmptyCerts() {
        // Hides the list and shows the empty state configured in initViews.
        fieldList.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        emptyState.setState(StateView.StateType.STATE_EMPTY);

    }

    @Override
    public int getCertType() {
        return certificateType;
    }


    private void showSharePopup() {
        // When checkPermissions returns false nothing is shown here. onRequestPermissionsResult
        // reopens the popup for code ShareHelper.PERMISSION_REQUEST_CODE.
        if (ShareHelper.checkPermissions(getActivity(), RecommendFragment.this)) {
            // Item type 2 maps to popup type 8 and type 1 maps to popup type 7. Any other value
            // leaves whatever share type the popup last had.
            if (shareType == 2) {
                sharePopup.setShareType(8);
            } else if (shareType == 1) {
                sharePopup.setShareType(7);
            }
            // The item id from onItemSelected, not a list position, is what setRelationId
            // receives.
            sharePopup.setRelationId(sharePosition);
            sharePopup.showAtLocation(fieldList, Gravity.BOTTOM, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(getActivity(), 1.0f);
                }
            });
            // Dims the window to 40% while the popup is open; the dismiss listener restores full
            // opacity.
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission shows a toast and stops. An empty grantResults array passes the
        // loop, so the popup is still reopened for the share request code.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        // Only ShareHelper.PERMISSION_REQUEST_CODE is handled; other codes are ignored after the
        // grant check.
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
        }
    }

    /**
     * 收藏 通知 //1 添加 0 删除
     *
     * @param emsg content为String 1，ID(收藏UID) 1添加收藏 0-删除收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorite(EventMessage<String> emsg) {
        // Content is "flag,uid". For "1,42" every model with uid 42 is marked favorite, and for
        // "0,42" it is unmarked. Other tags are ignored; other flags change nothing, but the list
        // is still redrawn. When the adapter has items, content without a comma or with
        // non-numeric parts throws from the index access or from Integer.parseInt.
        if (emsg.tag.equals("refreshFavorite")) {
            String content = emsg.content;
            String[] parts = content.split(",");
            for (CertServiceModel model : certificateAdapter.getServices()) {
                if (Integer.parseInt(parts[0]) == 1) {
                    if (model.getUid() == Integer.parseInt(parts[1])) {
                        model.setFavorite(1);
                    }
                } else if (Integer.parseInt(parts[0]) == 0) {
                    if (model.getUid() == Integer.parseInt(parts[1])) {
                        model.setFavorite(0);
                    }
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteAdded() {
        // A uid of 0 is the field's default before any favorite tap, so nothing is updated then.
        // Otherwise only models with that uid change.
        if (favoriteUid != 0) {
            for (CertServiceModel model : certificateAdapter.getServices()) {
                if (model.getUid() == favoriteUid) {
                    model.setFavorite(1);
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteAddFailed() {
        showMessage(10, getString(R.string.favorite_add_fail));
    }

    @Override
    public void onFavoriteRemoved() {
        // Works like onFavoriteAdded but clears the favorite flag instead of setting it.
        if (favoriteUid != 0) {
            for (CertServiceModel model : certificateAdapter.getServices()) {
                if (model.getUid() == favoriteUid) {
                    model.setFavorite(0);
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteRemoveFailed() {
        showMessage(11, getString(R.string.favorite_cancel_fail));
    }

    @Override
    public void showFavoriteList(ListModel<FavoriteModel> models) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached and have cancelAll called before ButterKnife.unbind nulls
        // the bound view fields.
        favoritePresenter.detach();
        favoritePresenter.cancelAll();
        orderPresenter.detach();
        orderPresenter.cancelAll();
        ButterKnife.unbind(this);
    }
}
