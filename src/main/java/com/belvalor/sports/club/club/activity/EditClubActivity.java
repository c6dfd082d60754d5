/*
 * Hosts the club editing screen: three tabbed pages built from the club model passed in the launch
 * bundle, and a relay for results coming back from child screens. initData reads the club model
 * and creator flag, and initViews wires the back button and builds the pager from them.
 * onActivityResult turns each returned extra into an EventMessage with its own key and posts it on
 * the default EventBus for any subscriber. Both the back key and the left button replace this
 * screen with the club detail screen for the same club id.
 */
package com.belvalor.sports.club.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.adapter.ClubPagerAdapter;
import com.belvalor.sports.club.club.fragment.CheckMemberFragment;
import com.belvalor.sports.club.club.fragment.MemberManageFragment;
import com.belvalor.sports.club.club.fragment.UpdateClubFragment;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.imagepicker.activity.ImageCropActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.model.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

// 俱乐部编辑页面
public class EditClubActivity extends BaseActivity {

    // 启动俱乐部名称页面的请求码
    public static final int REQUEST_CLUB_NAME = 3011;
    // 启动俱乐部属性页面的请求码
    public static final int REQUEST_CLUB_TYPE = 3012;
    // 启动赛制设置页面的请求码
    public static final int REQUEST_MATCH_FORMAT = 3014;
    // 启动俱乐部备注页面的请求码
    public static final int REQUEST_CLUB_REMARK = 3015;
    // 俱乐部创建者标识
    private boolean clubCreator;
    // 俱乐部详情数据模型
    private ClubModel clubModel;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.edit_club_tab_layout)
    SlidingTabLayout mEditClubTabLayout;
    @Bind(R.id.edit_club_menu)
    ImageButton mEditClubMenu;
    @Bind(R.id.edit_club_viewpager)
    ViewPager mEditClubViewpager;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mLeftButton.setOnClickListener(clickListener);
        // This runs after initData, because the pages are built from clubModel.
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_club;
    }

    @Override
    public void initData(Bundle bundle) {
        // getSerializable gives null when "clubDetail" is absent, and setupViewPager and both exit
        // paths call clubModel.getId(), so the launcher must supply this entry.
        clubModel = (ClubModel) bundle.getSerializable("clubDetail");
        // getBoolean falls back to false when the key is missing, so the member page is then built
        // as for a non-creator.
        clubCreator = bundle.getBoolean("clubCreator");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored; only RESULT_OK results reach the switch, whatever their
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 1001:
                    // The captured file is registered with the gallery, and its absolute path then
                    // becomes the only selected item before cropping.
                    ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem item = new ImageItem();
                    item.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    // 用拍摄的图片替换已选数据
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, item, true);
                    //打开裁剪界面
                    navigateForResult(ImageCropActivity.class, 1004);
                    break;
                //俱乐部名称
                case REQUEST_CLUB_NAME:
                    // The payload is the bare name string; the event key tells subscribers which
                    // field it belongs to.
                    EventBus.getDefault().post(new EventMessage("updateClubName", data.getStringExtra("clubName")));
                    break;
                //俱乐部属性
                case REQUEST_CLUB_TYPE:
                    if (data != null) {
                        int clubType = data.getIntExtra("clubType", 0);
                        String clubTypeText = data.getStringExtra("clubTypeText");
                        // Packs the numeric type and its label as "type:text", so type 2 with
                        // label "Casual" is posted as "2:Casual"; the type falls back to 0 when
                        // the extra is missing.
                        EventBus.getDefault().post(new EventMessage("updateClubType", clubType + ":" + clubTypeText));
                    }
                    break;
                //俱乐部赛制设置
                case REQUEST_MATCH_FORMAT:
                    // The posted payload is "full:display": for "A/B/C/D/E", split gives five
                    // pieces, display becomes "A/B/C/D..." and full becomes "A,B,C,D,E". With no
                    // slash, both halves are the unchanged input.
                    String clubMatchFormat = data.getStringExtra("clubMatchFormat");
                    String tmp = clubMatchFormat;
                    if (clubMatchFormat.contains("/")) {
                        StringBuffer sb = new StringBuffer();
                        // The pattern [/] matches one slash, and split drops trailing empty
                        // pieces, so "A/B/" yields just two.
                        String[] split = clubMatchFormat.split("[/]");
                        // 超过四项时显示文本只保留前四项
                        if (split.length > 4) {
                            clubMatchFormat = split[0] + "/" + split[1] + "/" + split[2] + "/" + split[3] + "...";
                        }
                        // Every piece is rejoined here, not only the first four, with commas
                        // between them and none at the end.
                        for (int i = 0; i < split.length; i++) {
                            if (i == split.length - 1) {
                                sb.append(split[i]);
                            } else {
                                sb.append(split[i] + ",");
                            }
                        }
                        tmp = sb.toString();
                    }
                    EventBus.getDefault().post(new EventMessage("updateMatchFormat", tmp + ":" + clubMatchFormat));
                    break;
                //俱乐部备注
                case REQUEST_CLUB_REMARK:
                    String clubRemark = data.getStringExtra("clubRemark");
                    // Posts the full remark plus an 11-character preview: a 14-character remark
                    // becomes its first 11 characters followed by "...", while one of 11 or fewer
                    // passes through unchanged.
                    String remarkText = clubRemark.length() > 11 ? clubRemark.substring(0, 11) + "..." : clubRemark;
                    EventBus.getDefault().post(new EventMessage("updateClubRemark", clubRemark + ":" + remarkText));
                    break;
            }
        }
    }

    // 初始化俱乐部编辑选项卡
    private void setupViewPager() {
        // The page order must match the title array passed to setData below: page 0 receives the
        // whole model, pages 1 and 2 get only the club id, and page 1 also gets the creator flag.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UpdateClubFragment.newInstance(clubModel));
        fragments.add(MemberManageFragment.newInstance(clubModel.getId(), clubCreator));
        fragments.add(CheckMemberFragment.newInstance(clubModel.getId()));
        ClubPagerAdapter adapter = new ClubPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, new String[]{"基本信息", "成员管理", "待审成员"});
        // With three pages, a limit of 3 keeps every other page within reach of the current one,
        // so no fragment is torn down when the tab changes.
        mEditClubViewpager.setOffscreenPageLimit(3);
        mEditClubViewpager.setAdapter(adapter);
        // The tab strip is attached only after setAdapter, so it finds a pager that already has an
        // adapter.
        mEditClubTabLayout.setViewPager(mEditClubViewpager);
    }

    /**
     * 监听返回键，返回俱乐部详情
     *
     * @param keyCode 按键码
     * @param event   事件
     * @return 返回键时为 false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling does not also run; the
        // screen is replaced with the club detail instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("clubId", clubModel.getId());
            replaceActivity(ClubDetailActivity.class, bundle);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does the same as the back key in onKeyDown: it builds a bundle holding only the club id and
     * replaces this screen with ClubDetailActivity.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button: // 返回俱乐部详情
                    Bundle bundle = new Bundle();
                    bundle.putInt("clubId", clubModel.getId());
                    replaceActivity(ClubDetailActivity.class, bundle);
                    break;
            }
        }
    };
}
