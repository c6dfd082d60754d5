/*
 * ClubOperationPresenter calls onSuccess only when a member review reply has body code 200.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;

public interface ClubOperationView extends BaseView{
    void onSuccess();
}
