/*
 * Shows an existing club's details, handed in through newInstance, and lets the user change its
 * name, logo, type, city, match formats and remarks. A row click opens an editor screen for a
 * result, opens a city picker, or pops up a camera/album choice for the logo. Changes come back as
 * tagged EventBus messages or picker callbacks. Each one writes the new value into the shared
 * clubModel, or the compressed image into avatarFile, updates the label, shows loadingDialog and
 * calls presenter.loadClubInfo. The presenter receives this fragment as its ClubInfoView, and
 * getClubModel and getPhotoFile hand it that edited state.
 */
package com.belvalor.sports.club.club.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.citypicker.popup.CityPickerDialog;
import com.belvalor.sports.club.club.activity.EditClubActivity;
import com.belvalor.sports.club.club.activity.SelectClubTypeActivity;
import com.belvalor.sports.club.club.activity.SelectMatchFormatActivity;
import com.belvalor.sports.club.club.activity.SetClubNameActivity;
import com.belvalor.sports.club.club.activity.SetClubRemarkActivity;
import com.belvalor.sports.club.club.contract.ClubInfoView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubInfoPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改俱乐部资料
 */

public class UpdateClubFragment extends BaseFragment implements ClubInfoView {


    /**
     * Filled by UpdateClubFragment$$ViewBinder and nulled again on unbind, so these are only
     * usable while the view exists.
     */
    @Bind(R.id.uc_add_avatar)
    ImageView mUcAddAvatar;
    @Bind(R.id.uc_show_club_name)
    TextView mUcShowClubName;
    @Bind(R.id.uc_update_club_name)
    RelativeLayout mUcUpdateClubName;
    @Bind(R.id.uc_show_club_type)
    TextView mUcShowClubType;
    @Bind(R.id.uc_update_club_attribute)
    RelativeLayout mUcUpdateClubAttribute;
    @Bind(R.id.uc_show_club_action_location)
    TextView mUcShowClubActionLocation;
    @Bind(R.id.uc_always_action_place)
    RelativeLayout mUcAlwaysActionPlace;
    @Bind(R.id.uc_show_club_match_format)
    TextView mUcShowClubMatchFormat;
    @Bind(R.id.uc_good_at_format)
    RelativeLayout mUcGoodAtFormat;
    @Bind(R.id.uc_show_club_remark)
    TextView mUcShowClubRemark;
    @Bind(R.id.uc_club_remark)
    RelativeLayout mUcClubRemark;

    /**
     * Read from the "clubDetail" argument in initViews and changed in place by every edit, so it
     * always holds the latest local values.
     */
    private ClubModel clubModel;
    /**
     * Null until a cropped image arrives; after that it keeps pointing at the compressed file for
     * every later update too.
     */
    private File avatarFile;
    /**
     * Holds only the most recently shown popup, so the popup's option clicks can dismiss it.
     */
    private PopupWindow avatarPopup;
    private CityPickerDialog cityPicker;
    private ClubInfoPresenter presenter;
    private LoadingDialog loadingDialog;

    public static UpdateClubFragment newInstance(ClubModel model) {
        UpdateClubFragment updateClubFragment = new UpdateClubFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initViews reads back; the model must be Serializable to go
        // into the Bundle.
        bundle.putSerializable("clubDetail", model);
        updateClubFragment.setArguments(bundle);
        return updateClubFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_club;
    }

    @Override
    protected void initViews() {
        // Registers for both subscriber methods below; without it no edit result reaches this
        // fragment.
        EventBus.getDefault().register(this);
        // Avatar picking is single-select with the camera option offered, and cropped: only the
        // crop screen posts the "file" event. These settings are set here, before any pick starts.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setShowCamera(true);
        ImagePicker.getInstance().setCrop(true);
        // The presenter gets this fragment as its ClubInfoView and reports back through the
        // override methods here.
        presenter = new ClubInfoPresenter(getActivity(), this);
        loadingDialog = LoadingDialog.create(getActivity());
        Bundle bundle = getArguments();
        if (null != bundle) {
            clubModel = (ClubModel) bundle.getSerializable("clubDetail");
        }

        // With no model, fillClubInfo is skipped and no row listener is set, so the screen shows
        // empty labels and cannot be edited.
        if (clubModel != null) {
            fillClubInfo();
            mUcUpdateClubName.setOnClickListener(clickListener);//修改俱乐部名称
            mUcAddAvatar.setOnClickListener(clickListener);//修改俱乐部头像
            mUcAlwaysActionPlace.setOnClickListener(clickListener);//选择活动地点
            mUcGoodAtFormat.setOnClickListener(clickListener);//设置擅长形式
            mUcClubRemark.setOnClickListener(clickListener);//设置俱乐部备注
            mUcUpdateClubAttribute.setOnClickListener(clickListener);//设置俱乐部类型
        }

    }

    private void fillClubInfo() {
        mUcShowClubName.setText(clubModel.getName());
        GlideImageLoader.getInstance().loadImageWithContext(getActivity(), clubModel.getClubLogo(), mUcAddAvatar, R.mipmap.club_add_avatar);
        mUcShowClubType.setText(clubModel.getTypeName());
        mUcShowClubActionLocation.setText(clubModel.getCityName());

        // A 15-character remark shows as its first 12 characters plus "..."; one of 12 or fewer
        // shows whole.
        if (clubModel.getRemarks().length() > 12) {
            mUcShowClubRemark.setText(clubModel.getRemarks().substring(0, 12) + "...");
        } else {
            mUcShowClubRemark.setText(clubModel.getRemarks());
        }


        if (clubModel.getMatchTypes().contains(",")) {//是否是多项随拼接
            // The regex "[,]" matches a single comma. String.split drops trailing empty strings,
            // so "a,b," gives ["a","b"] and shows "a/b".
            String[] matches = clubModel.getMatchTypes().split("[,]");
            StringBuffer sb = new StringBuffer();
            // Past four entries only the first four are shown: "a,b,c,d,e" becomes "a/b/c/d...",
            // while "a,b,c,d" becomes "a/b/c/d".
            if (matches.length > 4) {
                sb = sb.append(matches[0] + "/" + matches[1] + "/" + matches[2] + "/" + matches[3] + "...");
            } else {
                for (int i = 0; i < matches.length; i++) {
                    // The last entry gets no trailing "/", so "a,b,c" becomes "a/b/c".
                    if (i == matches.length - 1) {
                        sb = sb.append(matches[i]);
                    } else {
                        sb = sb.append(matches[i] + "/");
                    }
                }
            }
            mUcShowClubMatchFormat.setText(sb.toString());
        } else {
            mUcShowClubMatchFormat.setText(clubModel.getMatchTypes());
        }

    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        // 无网络连接
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... msg) {
        loadingDialog.dismiss();
        // Expects at least two arguments with a String at index 1; index 0 is never read.
        UiUtils.showToast((String) msg[1]);
    }


    @Override
    public void dismissLoading() {
        // Shows a session-expired dialog and does not close loadingDialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showClubInfo(ClubModel model) {
        loadingDialog.dismiss();
        //修改融云俱乐部信息
        RongHelper.requireInstance().refreshGroupInfo(model.getId() + "", model.getName(), model.getClubLogo());
        UiUtils.showToast(getString(R.string.update_successful));
    }


    @Override
    public ClubModel getClubModel() {
        return clubModel;
    }


    @Override
    public File getPhotoFile() {
        return avatarFile;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveClubInfo(EventMessage<String> msg) {
        switch (msg.tag) {
            case "updateClubName"://修改俱乐部名称
                clubModel.setName(msg.content);
                mUcShowClubName.setText(msg.content);
                loadingDialog.show();
                presenter.loadClubInfo();
                break;
            case "updateClubType"://俱乐部类型
                // Content must be "id:name", for example "3:Tennis" sets type 3 and shows
                // "Tennis". A missing colon fails on index 1, and a non-numeric id fails in
                // parseInt.
                String[] typeInfo = msg.content.split("[:]");
                clubModel.setType(Integer.parseInt(typeInfo[0]));
                mUcShowClubType.setText(typeInfo[1]);
                loadingDialog.show();
                presenter.loadClubInfo();
                break;
            case "updateMatchFormat"://修改俱乐部预设比赛版型
                String[] typeName = msg.content.split("[:]");
                // Index 0 goes into the model and index 1 is shown; a colon inside either part
                // would move the split.
                mUcShowClubMatchFormat.setText(typeName[1]);
                clubModel.setMatchTypes(typeName[0]);
                loadingDialog.show();
                presenter.loadClubInfo();
                break;
            case "updateClubRemark"://修改俱乐部备注
                // Index 0 is saved as the remark and index 1 is shown, so content without a colon
                // fails on index 1.
                String[] parts = msg.content.split("[:]");
                mUcShowClubRemark.setText(parts[1]);
                clubModel.setRemarks(parts[0]);
                loadingDialog.show();
                presenter.loadClubInfo();
                break;
        }
    }

    /*回调数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> event) {
        // Only the "file" tag carries a File; receiveClubInfo also gets this message but ignores
        // its tag.
        if ("file".equals(event.tag)) {
            //更新俱乐部头像
            Bitmap bitmap = JpegUtils.decodeBitmap(event.content.getPath());
            String degree = JpegUtils.getCompressPath(getActivity(), new File(event.content.getPath()));

            // The compressed copy becomes avatarFile, while Glide below displays the uncompressed
            // picked image.
            String avatar = JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), degree, 20);
            avatarFile = new File(avatar);
            // 加载头像
            Glide.with(getActivity()).load(event.content.getAbsolutePath()).placeholder(R.mipmap.auth_add_photo).into(mUcAddAvatar);
            loadingDialog.show();
            // The same update call as the other edits, now with avatarFile set for getPhotoFile.
            presenter.loadClubInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before detaching, so no callback reaches views that
        // ButterKnife is unbinding.
        presenter.cancelAll();
        presenter.detach();
    }

    /*点击事件*/
    private ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.uc_add_avatar:
                    showAvatarPopup();
                    break;
                case R.id.uc_update_club_name://俱乐部名称
                    String clubName = mUcShowClubName.getText().toString().trim();
                    bundle.putString("clubName", clubName);
                    // The request codes come from EditClubActivity, so those values must stay
                    // unique across the editor screens opened here.
                    navigateForResult(SetClubNameActivity.class, EditClubActivity.REQUEST_CLUB_NAME, bundle);
                    break;
                case R.id.uc_update_club_attribute://俱乐部类型
                    String clubTypeText = mUcShowClubType.getText().toString();
                    bundle.putString("clubTypeText", clubTypeText);
                    navigateForResult(SelectClubTypeActivity.class, EditClubActivity.REQUEST_CLUB_TYPE, bundle);
                    break;
                case R.id.uc_always_action_place://选择活动城市
                    // The loading dialog is shown before the picker is created; the picker's
                    // hideLoading callback dismisses it.
                    loadingDialog.show();
                    showCityPicker();
                    break;
                case R.id.uc_good_at_format://设置预设的比赛方式
                    // Stored comma-joined; the picker preselects from "/"-joined values.
                    String clubMatchFormat = clubModel.getMatchTypes().replace(",", "/");
                    bundle.putString("clubMatchFormat", clubMatchFormat);
                    navigateForResult(SelectMatchFormatActivity.class, EditClubActivity.REQUEST_MATCH_FORMAT, bundle);
                    break;
                case R.id.uc_club_remark://设置俱乐部备注
                    bundle.putString("clubRemark", clubModel.getRemarks());
                    navigateForResult(SetClubRemarkActivity.class, EditClubActivity.REQUEST_CLUB_REMARK, bundle);//设置俱乐部备注
                    break;
                case R.id.take_picture:
                    avatarPopup.dismiss();
                    // Request code 1001 goes to ImagePicker.takePicture; the cropped result comes
                    // back through the "file" event.
                    ImagePicker.getInstance().takePicture(getActivity(), 1001);
                    break;
                case R.id.photo_album:
                    avatarPopup.dismiss();
                    navigateTo(ImageGridActivity.class);
                    break;
                case R.id.select_avatar_cancel:
                    avatarPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 头像操作界面
     */
    private void showAvatarPopup() {
        // A new view and PopupWindow are built on every tap, replacing the previous avatarPopup
        // reference.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_select_avatar_mode, null);
        TextView albumText = (TextView) v.findViewById(R.id.photo_album);
        TextView photoText = (TextView) v.findViewById(R.id.take_picture);
        TextView cancelText = (TextView) v.findViewById(R.id.select_avatar_cancel);
        albumText.setOnClickListener(clickListener);
        photoText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
        // Focusable set to true, together with the background drawable below, lets a touch outside
        // or the back key close the popup.
        avatarPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        avatarPopup.setAnimationStyle(R.style.popupwindowAnim);
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        avatarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(getActivity(), 1F);
            }
        });
        // Dims the activity while the popup is open; the dismiss listener puts alpha back to 1
        // however the popup closes.
        UiUtils.setWindowAlpha(getActivity(), 0.4F);
    }


    // 选择城市
    private void showCityPicker() {
        // A new picker is created each time; the dialog is shown from inside CityPickerDialog,
        // since nothing here calls show.
        cityPicker = CityPickerDialog.create(getActivity());
        cityPicker.setLoadingCallback(new CityPickerDialog.LoadingCallback() {
            @Override
            public void hideLoading() {
                loadingDialog.dismiss();
            }
        });
        cityPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String cityName, String cityCode) {
                // An empty city code leaves the label and model untouched and sends no update.
                if (!TextUtils.isEmpty(cityCode)) {
                    mUcShowClubActionLocation.setText(cityName);
                    clubModel.setCityCode(cityCode);
                    loadingDialog.show();
                    presenter.loadClubInfo();
                }
            }
        });
    }


}
