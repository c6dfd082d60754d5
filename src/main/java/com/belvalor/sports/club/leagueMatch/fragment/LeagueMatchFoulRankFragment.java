/*
 * Shows a league match's foul ranking in a pull-to-refresh list, with a floating header bar that
 * shows the club of the topmost visible row. The match id comes from the arguments set by
 * newInstance. initViews builds the adapter, presenter and scroll listener, and onFirstVisible
 * starts the first load. The presenter answers through the UserFoulView callbacks, and each one
 * switches the list, state view, top area and header bar between content, empty, error and
 * no-network. The scroll listener and the header's click handler share firstVisiblePosition and
 * suspensionBarHeight, which keep the header in step with the list.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.leagueMatch.adapter.UserFoulAdapter;
import com.belvalor.sports.club.leagueMatch.model.UserFoulModel;
import com.belvalor.sports.club.leagueMatch.presenter.UserFoulPresenter;
import com.belvalor.sports.club.leagueMatch.view.UserFoulView;

import java.util.List;

public class LeagueMatchFoulRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UserFoulView {
    @Bind(R.id.lmfr_list)
    RecyclerView mLmfrList;
    @Bind(R.id.lmfr_state)
    StateView mLmfrState;
    @Bind(R.id.lmfr_sl)
    SwipeRefreshLayout mLmfrSl;
    @Bind(R.id.lmfr_top)
    RelativeLayout mLmfrTop;
    private UserFoulAdapter foulAdapter;
    private UserFoulPresenter foulRankPresenter;
    /**
     * Read from the arguments in initViews. It stays 0 when no arguments were set.
     */
    private int leagueMatchId;
    @Bind(R.id.lmfh_club_logo)
    ImageView mLmfhClubLogo;
    @Bind(R.id.lmfh_club_name)
    TextView mLmfhClubName;
    @Bind(R.id.lmfh_yellow_card_count)
    TextView mLmfhYellowCardCount;
    @Bind(R.id.lmfh_red_card_count)
    TextView mLmfhRedCardCount;
    @Bind(R.id.lmfr_suspension_bar)
    RelativeLayout mLmfrSuspensionBar;
    /**
     * Cached height of the floating header bar, refreshed on each scroll-state change. It is 0
     * until the first such change, so before then the push-up branch only fires once the next
     * row's top is at or above 0.
     */
    private int suspensionBarHeight;
    /**
     * Adapter position whose club the floating header shows. It starts at 0, matching
     * bindHeader(0) after a load, and the click handler reads it to pick the club.
     */
    private int firstVisiblePosition;

    /**
     * Stores the match id in the fragment's arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static LeagueMatchFoulRankFragment newInstance(int leagueMatchId) {
        LeagueMatchFoulRankFragment rankFragment = new LeagueMatchFoulRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("leagueMatchId", leagueMatchId);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_match_foul_rank;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueMatchId = bundle.getInt("leagueMatchId");
        }
        mLmfrSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mLmfrSl.setOnRefreshListener(this);
        // The adapter constructor casts the host activity to BaseActivity, so this fragment can
        // only be hosted by such an activity.
        foulAdapter = new UserFoulAdapter((BaseActivity) getActivity());
        foulRankPresenter = new UserFoulPresenter(this.getActivity(), this);
        mLmfrList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLmfrList.setAdapter(foulAdapter);
        mLmfrList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is read here rather than in initViews because the bar is GONE during
                // setup and would report 0 there.
                suspensionBarHeight = mLmfrSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) mLmfrList.getLayoutManager();

                // Push the floating header up as the next item's header reaches it
                if (lm.getChildCount() > 0
                        && foulAdapter.getItemViewType(firstVisiblePosition + 1) == 1
                        ) {
                    // Worked example: with a 40 px bar and the next row's top at 25 px, the bar
                    // moves to y = -15 and slides out as that row rises. Once the row's top is
                    // below 40, the bar returns to y = 0.
                    View nextView = lm.findViewByPosition(firstVisiblePosition + 1);
                    if (nextView != null) {
                        if (nextView.getTop() <= suspensionBarHeight) {
                            mLmfrSuspensionBar.setY(-(suspensionBarHeight - nextView.getTop()));

                        } else {
                            mLmfrSuspensionBar.setY(0);
                        }
                    }
                }
                // When the first visible row changes, the bar snaps back to y = 0 and is refilled
                // from the new first row. A result of -1, which LinearLayoutManager returns when
                // no row is visible, is stored but skips the rebind.
                if (firstVisiblePosition != lm.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = lm.findFirstVisibleItemPosition();
                    if (firstVisiblePosition >= 0) {
                        mLmfrSuspensionBar.setY(0);
                        bindHeader(firstVisiblePosition);
                    }
                }

            }
        });


        // Only the state view's icons, texts and a 109 dp top margin (converted to pixels) are set
        // here. The state to show is chosen later by setState.
        mLmfrState.setEmptyIcon(R.mipmap.lm_rank_empty)
                .setEmptyText(getString(R.string.rank_list_empty))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .build();
        // The screen starts in the loading state, with the list, header bar and top area hidden
        // until the presenter answers.
        mLmfrList.setVisibility(View.GONE);
        mLmfrSuspensionBar.setVisibility(View.GONE);
        mLmfrState.setState(StateView.StateType.STATE_LOADING);
        mLmfrTop.setVisibility(View.GONE);

        mLmfrSuspensionBar.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle=new Bundle();
                // Opens the club detail for the row the header currently shows, passing its club
                // id under the key "clubId".
                bundle.putInt("clubId",foulAdapter.getFoul(firstVisiblePosition).getClubId());
                navigateTo(ClubDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        // Loading starts here rather than in initViews. Later reloads go through onRefresh.
        foulRankPresenter.loadUserFouls(leagueMatchId);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }



    @Override
    public void onRefresh() {
        // A refresh hides the top area and header bar and empties the adapter before reloading.
        // showUserFouls then adds to an empty list instead of appending a second copy.
        mLmfrSuspensionBar.setVisibility(View.GONE);
        mLmfrTop.setVisibility(View.GONE);
        foulAdapter.clear();
        foulRankPresenter.loadUserFouls(leagueMatchId);
    }

    @Override
    public void onNoNetwork() {
        mLmfrTop.setVisibility(View.GONE);
        mLmfrSl.setRefreshing(false);
        mLmfrState.setState(StateView.StateType.STATE_NO_NET);
        mLmfrList.setVisibility(View.GONE);
        mLmfrState.setVisibility(View.VISIBLE);
        mLmfrSuspensionBar.setVisibility(View.GONE);

    }

    @Override
    public void showMessage(Object... objects) {
        mLmfrTop.setVisibility(View.GONE);
        mLmfrSl.setRefreshing(false);
        mLmfrState.setState(StateView.StateType.STATE_ERROR);
        mLmfrList.setVisibility(View.GONE);
        mLmfrState.setVisibility(View.VISIBLE);
        mLmfrSuspensionBar.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        // Despite its name, this callback opens the session-expired dialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showUserFouls(List<UserFoulModel> userFouls) {
        mLmfrTop.setVisibility(View.VISIBLE);
        mLmfrSl.setRefreshing(false);
        mLmfrList.setVisibility(View.VISIBLE);
        mLmfrState.setVisibility(View.GONE);
        // addFouls appends to whatever the adapter holds, and the header is then bound to row 0. A
        // non-empty list is expected here, since showUserFoulsEmpty covers the empty case.
        foulAdapter.addFouls(userFouls);
        mLmfrSuspensionBar.setVisibility(View.VISIBLE);
        bindHeader(0);
    }

    @Override
    public void showUserFoulsEmpty() {
        mLmfrTop.setVisibility(View.GONE);
        mLmfrSl.setRefreshing(false);
        mLmfrState.setState(StateView.StateType.STATE_EMPTY);
        mLmfrList.setVisibility(View.GONE);
        mLmfrState.setVisibility(View.VISIBLE);
        mLmfrSuspensionBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view it reports to, after the base class has
        // handled the view teardown.
        foulRankPresenter.detach();
        foulRankPresenter.cancelAll();

    }

    /**
     * Fills the floating header from the adapter row at position. The logo is loaded through
     * GlideImageLoader with the default club image as placeholder, then the club name and the
     * yellow and red card totals are set. The totals become text by string concatenation, so 3
     * becomes "3".
     */
    private void bindHeader(int position) {
        UserFoulModel foul = foulAdapter.getFoul(position);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(getActivity(), foul.getClubLogo(), mLmfhClubLogo, R.mipmap.defalut_club_list_image);
        mLmfhClubName.setText(foul.getClubName());
        mLmfhYellowCardCount.setText(foul.getClubYellowCards() + "");
        mLmfhRedCardCount.setText(foul.getClubRedCards() + "");
    }
}
