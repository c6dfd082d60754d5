/*
 * Drives the message screen: it checks connectivity, asks MessageApi for a page of messages or to
 * mark a type read, and turns each reply into one call on MessageView. Each returned Call is
 * passed to `addCall` from BasePresenter. Both callbacks read the `view` field when the reply
 * arrives, so a reply after `detach` does nothing. Replies are sorted the same way in both flows.
 * A non-200 HTTP status or a transport failure gives message kind 1, and server code 2011 only
 * hides the loading indicator. Any other server code shows the server's text as kind 2. Only the
 * list flow uses kind 3, for a reply without data.
 */
package com.belvalor.sports.club.message.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.message.api.MessageApi;
import com.belvalor.sports.club.message.model.MessageModel;
import com.belvalor.sports.club.message.view.MessageView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter extends BasePresenter {
    private MessageView view;
    private MessageApi api;
    /**
     * Kept for the connectivity check before each request.
     */
    private Context context;

    public MessagePresenter(MessageView view, Context context) {
        super(view,context);
        this.view = view;
        this.context = context;
        this.api = new MessageApi(context);
    }

    @Override
    public void detach() {
        // Only the field is cleared; callbacks that are still pending find it null and skip all
        // view work.
        this.view = null;
    }


    /**
     * 加载消息列表
     */
    public void loadMessages(int relationType, final int offset) {
        // Without a network no request is made, so no callback will follow for this call.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // readFlag 0 asks for messages whether read or not, and the page size is fixed at 10. The
        // caller's offset is passed through unchanged.
        addCall(api.getMessageList(relationType, 0,10,offset, new Callback<Result<ListModel<MessageModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<MessageModel>>> call, Response<Result<ListModel<MessageModel>>> r) {
                if (view != null) {
                    if (r.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        return;
                    }

                    Result<ListModel<MessageModel>> result = r.body();
                    // 2011: 登录令牌失效
                    if (result.getCode() == 2011) {
                        view.dismissLoading();
                        return;
                    } else if (result.getCode() != 200) {
                        view.showMessage(2, result.getMessage());
                        return;
                    }

                    if (result.getData() == null) {
                        view.showMessage(3, "获取数据失败，请稍后再试");
                        return;
                    }

                    // A non-empty list is always shown. An empty list shows the empty state only
                    // on the first page. For example, with offset 0 and no items `showEmpty` runs,
                    // but with offset 10 and no items nothing is called, so rows already on screen
                    // stay as they are.
                    if (result.getData().getList() != null &&
                            result.getData().getList().size() > 0) {
                        view.showMessages(result.getData());
                    } else if (offset == 0){
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<MessageModel>>> call, Throwable throwable) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("P5","-----------------"+"Message:"+throwable.getMessage());
                }
            }
        }));
    }

    /**
     * 将某一类型的消息标为已读
     */
    public void markTypeRead(int relationType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // This follows the same status and code checks as `loadMessages`; only a fully successful
        // reply reaches `onMarkReadSuccess`.
        addCall(api.markTypeRead(relationType, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> r) {
                if (view != null) {
                    if (r.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        return;
                    }

                    Result result = r.body();
                    if (result.getCode() == 2011) {
                        view.dismissLoading();
                        return;
                    } else if (result.getCode() != 200) {
                        view.showMessage(2, result.getMessage());
                        return;
                    }
                    view.onMarkReadSuccess();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("P5","-----------------"+"Message:"+throwable.getMessage());
                }
            }
        }));
    }


}
