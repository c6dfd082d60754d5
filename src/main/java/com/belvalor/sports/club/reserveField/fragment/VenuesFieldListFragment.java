/*
 * Shows one venue's fields as a paged list that grows as the user scrolls. newInstance stores the
 * venue id in the arguments, initViews reads it back and wires the list, and the first time the
 * fragment becomes visible resetAndLoad asks the presenter for offset 0. The presenter reads the
 * id through getVenuesId and replies through the view callbacks: showFields appends a page and
 * updates the counts, showNoFields swaps in the empty state, and onNoNetwork or showMessage turn
 * the footer into a retry button. The load-more listener reads the shared counts to pick the next
 * offset or to show the end footer.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.reserveField.adapter.FieldAdapter;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.presenter.VenuesFieldListPresenter;
import com.belvalor.sports.club.reserveField.view.FieldListView;

public class VenuesFieldListFragment extends BaseFragment implements FieldListView {

    @Bind(R.id.empty_state)
    StateView emptyState;

    @Bind(R.id.field_list)
    RecyclerView fieldList;

    /**
     * pageOffset is the offset last requested, totalCount is the total from the last reply, and
     * receivedCount is the number of rows received since the last reset. Load-more compares the
     * last two to decide whether another page exists.
     */
    private int pageOffset;
    private int totalCount;
    private int receivedCount;

    private int venuesId;

    private VenuesFieldListPresenter presenter;
    private FieldAdapter adapter;
    private HeaderFooterAdapter footerAdapter;

    /**
     * The id travels in the arguments bundle under "venuesId", the key initViews reads back.
     */
    public static VenuesFieldListFragment newInstance(int venuesId) {
        Bundle args = new Bundle();
        args.putInt("venuesId", venuesId);

        VenuesFieldListFragment venuesListFragment = new VenuesFieldListFragment();
        venuesListFragment.setArguments(args);

        return venuesListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venues_field_list;
    }

    @Override
    protected void initViews() {

        // Without arguments venuesId keeps its default of 0.
        if (getArguments() != null) {
            venuesId = getArguments().getInt("venuesId");
        }

        presenter = new VenuesFieldListPresenter(context, this);

        emptyState.setEmptyIcon(R.mipmap.field_empty_icon)
                .setEmptyText(getString(R.string.field_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64.0F))
                .build();

        // The empty state is built here but hidden; only showNoFields reveals it.
        emptyState.setVisibility(View.GONE);

        adapter = new FieldAdapter(context);
        // The field adapter is wrapped so the list can carry a footer row, whose state the footer
        // utilities set and read.
        footerAdapter = new HeaderFooterAdapter(adapter);

        fieldList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fieldList.setAdapter(footerAdapter);
        fieldList.addOnScrollListener(loadMoreListener);

        // Because the footer starts in Loading, load-more ignores scrolls until a reply or an
        // error callback changes the footer state.
        RecyclerViewFooterUtils.showFooter(getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.Loading,
                null);
    }

    /**
     * Zeroes the counts and empties the adapter before requesting offset 0, so a reload never
     * appends to rows from an earlier load.
     */
    private void resetAndLoad() {

        pageOffset = 0;
        totalCount = 0;
        receivedCount = 0;

        adapter.clearFields();

        presenter.loadFieldList(pageOffset);

    }

    @Override
    protected void onFirstVisible() {
        resetAndLoad();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onHidden() {
    }

    // Requests the next page when the list reaches its end
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {

        @Override
        public void onLoadMore(View recyclerView) {
            super.onLoadMore(recyclerView);

            // A footer still in Loading means a request is in flight, so scrolling during it sends
            // no duplicate request.
            if (RecyclerViewFooterUtils.getFooterState(fieldList) != RecyclerViewFooter.FooterState.Loading) {

                // For example, with totalCount 25 a receivedCount of 20 requests offset 20, while
                // a receivedCount of 25 shows the end footer instead.
                if (receivedCount < totalCount) {

                    // When offline no request is sent; clicking the error footer resumes from the
                    // receivedCount at the time of the click.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), fieldList, 10, RecyclerViewFooter.FooterState.NetWorkError,
                                new ViewClickListener() {

                                    @Override
                                    public void onClick(View button) {

                                        RecyclerViewFooterUtils.showFooter(
                                                getActivity(), fieldList, 10,
                                                RecyclerViewFooter.FooterState.Loading, null
                                        );

                                        pageOffset = receivedCount;
                                        presenter.loadFieldList(pageOffset);
                                    }

                                }
                        );

                    } else {

                        // Set before the call to the number of rows shown, the offset of the next
                        // page, so after a failed request the same offset is requested again.
                        pageOffset = receivedCount;

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), fieldList,
                                10, RecyclerViewFooter.FooterState.Loading, null
                        );

                        presenter.loadFieldList(pageOffset);
                    }

                } else {

                    RecyclerViewFooterUtils.showFooter(getActivity(), fieldList, 10,
                            RecyclerViewFooter.FooterState.TheEnd, null);
                }

            }
        }
    };

    /**
     * Shows a toast and an error footer. Clicking it requests pageOffset again, which still holds
     * the offset of the page that failed, and sets the footer back to Loading.
     */
    @Override
    public void onNoNetwork() {

        UiUtils.showToast(getString(R.string.not_network));

        RecyclerViewFooterUtils.showFooter(
                getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {

                    @Override
                    public void onClick(View button) {

                        presenter.loadFieldList(pageOffset);

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                }
        );

    }

    /**
     * The presenter must pass the message text as a String in the second argument; the first
     * argument is not read. The retry footer then works as in onNoNetwork.
     */
    @Override
    public void showMessage(Object... args) {

        UiUtils.showToast((String) args[1]);

        RecyclerViewFooterUtils.showFooter(
                getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.NetWorkError,
                new ViewClickListener() {

                    @Override
                    public void onClick(View button) {

                        presenter.loadFieldList(pageOffset);

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.Loading, null
                        );
                    }

                }
        );

    }

    /**
     * Shows the session-expired dialog over the hosting activity.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Each reply replaces totalCount, while receivedCount adds up the rows of each page. Pages of
     * 10, 10 and 5 with a total of 25 leave receivedCount at 10, 20 and then 25, after which
     * load-more shows the end footer.
     */
    @Override
    public void showFields(ListModel<FieldInfoModel> fields) {

        totalCount = fields.getTotalCount();
        receivedCount += fields.getThisCount();

        // A list that showNoFields hid is shown again once a page arrives.
        if (fieldList.getVisibility() == View.GONE) {
            fieldList.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }

        adapter.addFields(fields.getList());

        // Setting the footer to Normal lets the next scroll to the end request another page.
        RecyclerViewFooterUtils.showFooter(getActivity(), fieldList, 0, RecyclerViewFooter.FooterState.Normal,
                null);
    }

    /**
     * Hides the list and shows the empty state; the counts and the footer are left unchanged.
     */
    @Override
    public void showNoFields() {

        fieldList.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        emptyState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public int getVenuesId() {
        return venuesId;
    }

    /**
     * After the view is destroyed, the presenter is first detached from this fragment and then
     * told to cancel all.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detach();
        presenter.cancelAll();
    }

}
