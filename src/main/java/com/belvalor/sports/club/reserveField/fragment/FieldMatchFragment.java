/*
 * Shows the match tab of a field's details as a fixed empty state. initViews gives the StateView
 * an icon, a hint text and a 64dp top margin, calls build, then switches it to STATE_EMPTY. No
 * data is loaded, and the visibility callbacks do nothing.
 */
package com.belvalor.sports.club.reserveField.fragment;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.StateView;

/**
 * 球场详情-赛事
 */
public class FieldMatchFragment extends BaseFragment {
    @Bind(R.id.fm_state)
    StateView mFmState;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_match;
    }

    @Override
    protected void initViews() {
        mFmState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64)).build();
        mFmState.setState(StateView.StateType.STATE_EMPTY);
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
}
