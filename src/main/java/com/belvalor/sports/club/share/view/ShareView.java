/*
 * Adds onShareInfoLoaded, the success callback, to the BaseView callbacks that SharePresenter also
 * uses.
 */
package com.belvalor.sports.club.share.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.share.model.ShareModel;

/**
 * 分享
 */
public interface ShareView extends BaseView {

    void onShareInfoLoaded(ShareModel shareModel);

}
