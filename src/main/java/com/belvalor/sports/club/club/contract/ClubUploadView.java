/*
 * View contract with one callback for an upload that succeeded and one for an upload that failed.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;

public interface ClubUploadView extends BaseView{
    void onUploadSuccess();

    void onUploadFailed();
}
