/*
 * Binds three views of a CertificateInfoListFragment by resource ID, looking each one up in source
 * through the ButterKnife Finder and casting it to the field's type; unbind clears the same
 * fields. The quoted field name passed with each lookup is used in the error raised when the view
 * is missing or has the wrong type.
 */
package com.belvalor.sports.club.certificateService.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class CertificateInfoListFragment$$ViewBinder<T extends CertificateInfoListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mCertificateInfoList =
                ((RecyclerView) finder.castView((View) finder.findRequiredView(source,
                        R.id.cerificate_info_list, "field 'mCertificateInfoList'"),
                        R.id.cerificate_info_list, "field 'mCertificateInfoList'"));
        target.mCertificateInfoState =
                ((StateView) finder.castView((View) finder.findRequiredView(source,
                        R.id.scerificate_info_state, "field 'mCertificateInfoState'"),
                        R.id.scerificate_info_state, "field 'mCertificateInfoState'"));
        target.mCertificateInfoServiceSl =
                ((SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source,
                        R.id.cerificate_info_service_sl, "field 'mCertificateInfoServiceSl'"),
                        R.id.cerificate_info_service_sl, "field 'mCertificateInfoServiceSl'"));
    }

    /**
     * Nulls each bound field so the fragment keeps no reference to the views of a destroyed
     * layout; bind has to run again before they are used.
     */
    @Override
    public void unbind(T target) {
        target.mCertificateInfoList = null;
        target.mCertificateInfoState = null;
        target.mCertificateInfoServiceSl = null;
    }
}
