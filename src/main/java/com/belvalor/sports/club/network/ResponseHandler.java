/*
 * Turns network outcomes into calls on a BaseView. handleNoNetwork checks connectivity before a
 * request, handleResponse sorts a Retrofit response whose body is a Result, and handleThrowable
 * reports failures. Each boolean method returns true when it has already dealt with the outcome,
 * so the caller should stop, and false when the caller should go on. An optional ResultCallback,
 * once set, receives each HTTP 200 body that is not caught by the session check, in place of the
 * default message handling.
 */
package com.belvalor.sports.club.network;

import android.content.Context;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UserManager;

import retrofit2.Response;

public class ResponseHandler{
    private BaseView errorListener;
    private ResultCallback resultCallback;
    private Context context;

    public ResponseHandler(BaseView errorListener, Context context) {
        this.errorListener = errorListener;
        this.context = context;
    }

    /**
     * 检查网络
     * @return true，没有网络，false有网络
     */
    public boolean handleNoNetwork(){
        if (!NetworkUtils.isNetworkAvailable(context)){
            errorListener.onNoNetwork();
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order: HTTP status, then the session code, then the callback, then the
     * body's own code. A callback therefore sees bodies with any code, including failures, and the
     * body is read only after HTTP 200. Returns false only for a 200 body with code 200 and no
     * callback set.
     */
    public boolean handleResponse(Response response){
        if (response.code() != 200){
            errorListener.showMessage(1,
                    "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
            return true;
        }

        // 2011: the logged-in user's session has expired
        else if (UserManager.getInstance().getUser() != null &&
                ((Result)response.body()).getCode() == 2011 ){
            // Only the loading indicator is dismissed; no message is shown in this case.
            errorListener.dismissLoading();
            return true;
        }

        else if (resultCallback != null){
            resultCallback.onResult((Result) response.body());
            return true;
        }
        else if (((Result)response.body()).getCode() != 200){
            errorListener.showMessage(2,
                    ((Result)response.body()).getMessage());
            LogUtils.logError("cw","-----------------Message:"+((Result)response.body()).getMessage());
            return true;
        }
        return false;
    }

    public void handleThrowable(Throwable e) {
        // A call stopped by BasePresenter.cancelAll fails with "Canceled" once its screen has gone.
        if (errorListener != null && !"Canceled".equals(e.getMessage())){
            errorListener.showMessage(1,
                    "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
            LogUtils.logError("cw","-----------------Message:"+e.getMessage());
        }
    }

    public interface ResultCallback {
        /**
         * 回传结果码
         */
        boolean onResult(Result r);
    }

    /**
     * Once set, the callback takes over the body-code check for every later response through this
     * handler.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
