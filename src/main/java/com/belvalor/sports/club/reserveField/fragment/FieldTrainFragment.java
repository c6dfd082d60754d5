/*
 * Shows the training tab of a field's details as a fixed empty state, set up like the match tab
 * but with the train icon. It reuses the match_empty_hint string for its text. initViews builds
 * the StateView and switches it to STATE_EMPTY, and the visibility callbacks do nothing.
 */
package com.belvalor.sports.club.reserveField.fragment;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.StateView;

public class FieldTrainFragment extends BaseFragment {
    @Bind(R.id.ft_state)
    StateView mFtState;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_train;
    }

    @Override
    protected void initViews() {
        mFtState.setEmptyIcon(R.mipmap.train_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64)).build();
        mFtState.setState(StateView.StateType.STATE_EMPTY);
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
