/*
 * Base for the app's fragments. It inflates and binds the subclass layout, and when that layout is
 * the field-detail one it forwards lifecycle calls to an embedded AMap TextureMapView. It also
 * turns setUserVisibleHint into onFirstVisible, onVisible and onHidden callbacks. The flags
 * visibleHint, viewCreated and firstVisit together ensure onFirstVisible runs at most once per
 * instance, whether the visible hint comes before or after the view exists. onDestroyView tears
 * down the map, the binding and any EventBus registration.
 */
package com.belvalor.sports.club.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.belvalor.sports.club.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment{

    /**
     * Set only when the field-detail layout is inflated; every lifecycle forward below checks it
     * so other layouts skip the map calls.
     */
    private TextureMapView mapView;

    /**
     * Public so subclasses can draw on the map; it stays null for any other layout.
     */
    public AMap map;

    public Context context;

    public View rootView;

    private boolean visibleHint;

    private boolean viewCreated;

    /**
     * Cleared the first time the fragment is both visible and has a view, and never set back, so
     * later visible hints go to onVisible.
     */
    private boolean firstVisit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            // Inflated with a null parent, so the container's layout parameters are not applied to
            // the root view.
            rootView = inflater.inflate(getLayoutId(), null);
            if(getLayoutId() == R.layout.fragment_field_detail){
                mapView = (TextureMapView) rootView.findViewById(R.id.field_position);
                // The map view needs the saved state here and its own lifecycle calls afterwards,
                // which the onResume, onPause, onSaveInstanceState and onDestroy overrides
                // forward.
                mapView.onCreate(savedInstanceState);
                map = mapView.getMap();
            }
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        // This is set after initViews, so any visibility hint that arrives before this point goes
        // to onHidden; a visible hint received earlier is delivered here as the first visit.
        viewCreated = true;
        if (visibleHint && firstVisit) {
            firstVisit = false;
            onFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed with the view and the field is cleared, so the later onDestroy
        // finds null and does not destroy it a second time.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        ButterKnife.unbind(this);
        // The isRegistered check lets subclasses that never subscribed to EventBus pass through
        // without an unregister call.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public abstract int getLayoutId();

    /**
     * 初始化View控件
     */
    protected abstract void initViews();

    /**
     * 当界面可见时的操作
     */
    protected abstract void onVisible();

    /**
     * 当界面不可见时的操作
     */
    protected abstract void onHidden();

    /**
     * 第一次可见
     */
    protected abstract void onFirstVisible();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        // If the hint arrives before the view exists, onHidden fires even for a visible hint.
        // onFirstVisible then runs from onViewCreated.
        if (this.visibleHint && this.viewCreated){
            // Example: a true hint before the view exists gives onHidden now and onFirstVisible
            // later from onViewCreated; a later true gives onVisible; any false gives onHidden.
            if (firstVisit){
                firstVisit = false;//关键
                onFirstVisible();
            } else {
                onVisible();
            }
        } else {
            onHidden();
        }
    }

    /**
     * 跳转页面
     *
     * @param clazz 跳转到
     */
    public void navigateTo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        this.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * 跳转页面
     *
     * @param clazz 跳转到
     */
    public void navigateTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void navigateForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void navigateForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Unlike the two-argument overload, this starts the activity through the host activity, so
        // the result is delivered to the activity's onActivityResult rather than to this
        // fragment's.
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }
}
