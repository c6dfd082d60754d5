/*
 * Validates the club creation form held by ClubInfoEditView and, once every field passes, sends it
 * through ClubCreateApi. submit reads each value from the view's getters, so the form must be
 * filled before it is called, and the first failing check reports its own message kind from 1 to 6
 * and stops. The reply is graded like the other presenters here: an HTTP error or transport
 * failure gives kind 7, a Result code other than 200 and 2011 gives kind 8, and success calls
 * view.submit. detach sets the view to null so late callbacks are ignored.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubCreateApi;
import com.belvalor.sports.club.club.contract.ClubInfoEditView;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubCreatePresenter extends BasePresenter {

    private ClubInfoEditView view;
    private Context context;
    private ClubCreateApi api;

    public ClubCreatePresenter(Context context, ClubInfoEditView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        api = new ClubCreateApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    public void submit() {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Checks run in a fixed order (name, description, type, cover path, contact phone,
            // avatar file), and only the first failure is shown. A club type of 0 counts as unset.
            if(TextUtils.isEmpty(view.getClubName())){
                view.showMessage(1,"俱乐部名称不能为空");
            }else if(TextUtils.isEmpty(view.getClubDesc())){
                view.showMessage(2,"请选择俱乐部的常活动区域");
            }else if(view.getClubType() == 0){
                view.showMessage(3,"请选择俱乐部的类型");
            }else if(TextUtils.isEmpty(view.getCoverPath())){
                view.showMessage(4,"请选择擅长赛制");
            }else if(TextUtils.isEmpty(view.getContactPhone())){
                view.showMessage(5,"俱乐部简介不能为空");
            }else if(view.getAvatarFile() == null){
                view.showMessage(6,"请选择俱乐部的徽章");
            }else {
                // The getters are read again here, so the request carries the view's values at
                // send time.
                addCall(api.createClub(view.getClubName(), view.getClubType(), view.getClubDesc(),
                        view.getContactPhone(), view.getCoverPath(), view.getAvatarFile(),
                        new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                if (view != null) {
                                    if (response.code() != 200) {
                                        view.showMessage(7, "抱歉!发生未知的错误，请稍后在试");
                                    } else {
                                        Result result = response.body();
                                        // Code 2011 only dismisses loading, with no message and no
                                        // submit callback.
                                        if (result.getCode() == 2011) {
                                            view.dismissLoading();
                                        } else if (result.getCode() != 200) {
                                            view.showMessage(8, result.getMessage());
                                        } else {
                                            // Reached only for HTTP 200 with Result code 200;
                                            // nothing is read from the body's data.
                                            view.submit();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                if (view != null) {
                                    view.showMessage(7, "抱歉!发生未知的错误，请稍后在试");
                                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                                }
                            }
                        }));
            }
        }
    }

}
