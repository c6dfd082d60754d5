/*
 * Validates and submits a password change. updatePassword reads the three fields from
 * UpdatePwdView, checks them locally, then sends MD5 digests of the old and new passwords through
 * ChangePasswordApi. Each outcome is returned as a showMessage code from 1 to 5, a dismissLoading
 * on result 2011, or onUpdateSuccess after the stored user is cleared.
 */
package com.belvalor.sports.club.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.setting.model.ChangePasswordApi;
import com.belvalor.sports.club.setting.view.UpdatePwdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更新密码
 */

public class UpdatePwdPresenter extends BasePresenter {

    private UpdatePwdView view;
    private Context context;
    private ChangePasswordApi model;

    public UpdatePwdPresenter(UpdatePwdView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        model = new ChangePasswordApi(context);
    }

    public void updatePassword() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            String oldPwd = view.getOldPwd();
            String newPwd = view.getNewPwd();
            String check = view.getCheckPwd();
            // Checks run in order and stop at the first failure: an empty old password gives code
            // 1, an empty new one gives 2, and a new password that differs from the confirmation
            // gives 3. For example, "abc" against "abd" yields 3 and sends no request.
            if (TextUtils.isEmpty(oldPwd)) {
                view.showMessage(1, context.getString(R.string.old_pwd_empty));
            } else if (TextUtils.isEmpty(newPwd)) {
                view.showMessage(2, "请输入新的密码");
            } else if (!newPwd.equals(check)) {
                view.showMessage(3, "确认密码不匹配");
            } else {
                // The confirmation is used only in the local check. The request carries
                // Md5Utils.md5 of the old and new passwords.
                addCall(model.changePassword(Md5Utils.md5(oldPwd), Md5Utils.md5(newPwd), new Callback<Result<Boolean>>() {
                    @Override
                    public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(4, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            } else {
                                Result<Boolean> result = response.body();
                                // A 2011 result code calls dismissLoading and then, being non-200,
                                // also reaches showMessage with code 5.
                                if (result.getCode() == 2011) {
                                    view.dismissLoading();
                                }
                                if (result.getCode() != 200) {
                                    view.showMessage(5, result.getMessage());
                                } else {
                                    // The stored user is cleared before onUpdateSuccess, which
                                    // sends the activity back to login.
                                    UserManager.getInstance().clearUser();
                                    view.onUpdateSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                        if (view != null) {
                            view.showMessage(4, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
