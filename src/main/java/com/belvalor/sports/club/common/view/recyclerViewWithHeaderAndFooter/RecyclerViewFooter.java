/*
 * Footer view for a RecyclerView that shows one of several indicators (loading, end of list,
 * network error, no content) or hides itself in the Normal state. Each indicator sits in a
 * ViewStub that is inflated the first time its state is entered and then kept in a field.
 * updateState hides the other indicators that already exist and shows the one for the new state.
 * The current state is kept in state, and repeating the same state does nothing.
 */
package com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvalor.sports.club.R;

public class RecyclerViewFooter extends RelativeLayout {

    private View rootView;
    private View loadingView;
    private View endView;
    private View networkErrorView;
    private View noContentView;
    private LinearLayout loadingContainer;

    /**
     * Null only briefly inside init; otherwise it holds the last state passed to updateState.
     */
    protected RecyclerViewFooter.FooterState state = RecyclerViewFooter.FooterState.Normal;

    public RecyclerViewFooter(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        // With this footer passed as the root and attached, inflate returns the footer itself. So
        // rootView and this are the same view, and hiding rootView hides the whole footer.
        rootView = inflate(context, R.layout.layout_recyclerview_footer,this);
        loadingContainer = (LinearLayout)rootView.findViewById(R.id.loading_view);
        setOnClickListener(null);
        // Clears state so that the equality check in updateState does not skip this first switch
        // to Normal, which hides the footer.
        state = null;
        updateState(RecyclerViewFooter.FooterState.Normal,true);
    }

    public enum FooterState{
        Normal,
        TheEnd,
        Loading,
        NetWorkError,
        NoContent
    }

    public FooterState getState(){
        return state;
    }

    public void setState(FooterState status){
        updateState(status,true);
    }

    public void updateState(FooterState status,boolean showIndicator){
        // An unchanged state returns here, so calling again with the same state but a different
        // showIndicator has no effect.
        if(state == status){
            return;
        }
        state = status;
        switch (status){
            case Normal:
                // Normal hides every indicator inflated so far and the footer itself, and drops
                // any click listener.
                setOnClickListener(null);
                if(loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if(endView != null){
                    endView.setVisibility(GONE);
                }
                if(networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
                if(noContentView != null){
                    noContentView.setVisibility(GONE);
                }
                rootView.setVisibility(GONE);
                break;
            case Loading:
                rootView.setVisibility(VISIBLE);
                setOnClickListener(null);
                if(endView != null){
                    endView.setVisibility(GONE);
                }
                if(networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
                if(noContentView != null){
                    noContentView.setVisibility(GONE);
                }
                // A ViewStub can be inflated only once and is then replaced in the hierarchy. The
                // inflated view is therefore kept, and later entries into this state only toggle
                // its visibility.
                if(loadingView == null){
                    ViewStub viewStub = (ViewStub)findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                }else {
                    loadingView.setVisibility(VISIBLE);
                }
                // When showIndicator is false, the footer stays visible but the indicator is
                // hidden, leaving an empty footer.
                loadingView.setVisibility(showIndicator?VISIBLE:GONE);
                break;
            case TheEnd:
                rootView.setVisibility(VISIBLE);
                setOnClickListener(null);
                if(loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if(networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
                if(noContentView != null){
                    noContentView.setVisibility(GONE);
                }
                if(endView == null){
                    ViewStub viewStub = (ViewStub)findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                }else {
                    endView.setVisibility(VISIBLE);
                }
                endView.setVisibility(showIndicator?VISIBLE:GONE);
                break;
            case NetWorkError:
                // Unlike the other visible states, this one leaves the click listener as it is, so
                // a listener a caller sets for this state stays attached.
                rootView.setVisibility(VISIBLE);
                if(loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if(endView != null){
                    endView.setVisibility(GONE);
                }
                if(noContentView != null){
                    noContentView.setVisibility(GONE);
                }
                if(networkErrorView == null){
                    ViewStub viewStub = (ViewStub)findViewById(R.id.network_error_viewstub);
                    networkErrorView = viewStub.inflate();
                }else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(showIndicator?VISIBLE:GONE);
                break;
            case NoContent:
                rootView.setVisibility(VISIBLE);
                setOnClickListener(null);
                if(loadingView != null){
                    loadingView.setVisibility(GONE);
                }
                if(networkErrorView != null){
                    networkErrorView.setVisibility(GONE);
                }
                if(endView != null){
                    endView.setVisibility(GONE);
                }
                if(noContentView == null){
                    ViewStub viewStub = (ViewStub)findViewById(R.id.nodata_viewstub);
                    noContentView = viewStub.inflate();
                }else {
                    noContentView.setVisibility(VISIBLE);
                }
                noContentView.setVisibility(showIndicator?VISIBLE:GONE);
                break;
        }
    }
}
