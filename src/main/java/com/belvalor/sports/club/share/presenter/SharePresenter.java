/*
 * Loads share content for a ShareView and sorts the server's reply into exactly one view callback.
 * The network check runs first. ShareApi then sends the request, and addCall registers it with
 * BasePresenter. Responses that arrive after detach are dropped because view is null.
 */
package com.belvalor.sports.club.share.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.share.api.ShareApi;
import com.belvalor.sports.club.share.model.ShareModel;
import com.belvalor.sports.club.share.view.ShareView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享
 */
public class SharePresenter extends BasePresenter {

    private Context context;
    private ShareView view;
    private ShareApi api;

    public SharePresenter(Context context, ShareView view) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new ShareApi(context);
    }

    /**
     * 获取分享内容
     *
     * @param type 类型
     * @param clubId 俱乐部id，为0时不传
     * @param relationId 关联id，为0时不传
     */
    public void loadShareInfo(int type, int clubId, int relationId) {
        // Without a connection no request is sent, and the view only receives onNoNetwork.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(api.getShareInfo(type, clubId, relationId, new Callback<Result<ShareModel>>() {
            @Override
            public void onResponse(Call<Result<ShareModel>> call, Response<Result<ShareModel>> response) {
                if (view != null) {
                    // The checks run in order: HTTP status, then code 2011, then any other non-200
                    // code with the server message, then missing data. Only code 200 with non-null
                    // data reaches onShareInfoLoaded. The first showMessage argument (1, 2 or 3)
                    // identifies which stage failed.
                    if (response.code() == 200) {
                        Result<ShareModel> body = response.body();
                        if (body.getCode() == 2011) {
                            view.dismissLoading();
                            return;
                        }
                        if (body.getCode() != 200) {
                            view.showMessage(2, body.getMessage());
                            return;
                        }
                        if (body.getData() == null) {
                            view.showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }
                        view.onShareInfoLoaded(body.getData());
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ShareModel>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // A failure shows the same generic text as a non-200 HTTP status; the
                    // throwable's message is only logged.
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    @Override
    public void detach() {
        view = null;
    }
}
