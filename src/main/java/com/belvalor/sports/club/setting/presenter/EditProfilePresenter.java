/*
 * Sends profile edits to the server and, on success, merges them into the locally stored user.
 * updateProfile reads every field from EditProfileView and posts them with the avatar file through
 * UpdateProfileApi. On result code 200 it copies each non-empty or non-zero view value over the
 * current UserModel and saves it through AccountStore. It then refreshes the user's id, nickname
 * and avatar through RongHelper. Errors report through showMessage with codes 1 and 2, and detach
 * nulls the view.
 */
package com.belvalor.sports.club.setting.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belvalor.sports.club.auth.api.AccountStore;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.setting.model.UpdateProfileApi;
import com.belvalor.sports.club.setting.view.EditProfileView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenter extends BasePresenter {
    private Context context;
    private EditProfileView view;
    private UpdateProfileApi model;
    private AccountStore userStore;

    public EditProfilePresenter(Context context, EditProfileView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        userStore = new AccountStore();
        model = new UpdateProfileApi(context);
    }

    public void updateProfile() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(model.updateProfile(view.getCityCode(), view.getBirthday(), view.getNickName(), view.getGender(), view.getWeight(), view.getHeight(), view.getAvatarFile(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Values are read from the view again in this callback, at response time, not
                    // captured at submit.
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            // A 2011 result code calls dismissLoading and then also reaches
                            // showMessage with code 2.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            }
                            if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                UserModel mUserModel = UserManager.getInstance().getUser();
                                // A non-empty "userNewAvatar" in the response data replaces the
                                // stored avatar. A missing or empty one keeps the old value.
                                if (result.getData() != null) {
                                    Map map = (Map) result.getData();
                                    String newAvatar = (String) map.get("userNewAvatar");
                                    mUserModel.setAvatar(TextUtils.isEmpty(newAvatar) ? mUserModel.getAvatar() : newAvatar);
                                }
                                // cityCode == "" 则使用本地存储
                                mUserModel.setCityCode(!TextUtils.isEmpty(view.getCityCode()) ? view.getCityCode() : mUserModel.getCityCode());
                                mUserModel.setCityName(!TextUtils.isEmpty(view.getCityName()) ? view.getCityName() : mUserModel.getCityName());
                                // Zero means unchanged: gender 0 with a stored gender of 2 keeps
                                // 2, while gender 1 overwrites it. Birthday, age, height and
                                // weight follow the same rule, so this path cannot store a zero
                                // for them.
                                mUserModel.setGender(view.getGender() != 0 ? view.getGender() : mUserModel.getGender());
                                mUserModel.setBirthday(view.getBirthday() != 0 ? view.getBirthday() : mUserModel.getBirthday());
                                mUserModel.setAge(view.getAge() != 0 ? view.getAge() : mUserModel.getAge());
                                mUserModel.setHeight(view.getHeight() != 0 ? view.getHeight() : mUserModel.getHeight());
                                mUserModel.setWeight(view.getWeight() != 0 ? view.getWeight() : mUserModel.getWeight());
                                mUserModel.setNickName(!TextUtils.isEmpty(view.getNickName()) ? view.getNickName() : mUserModel.getNickName());
                                userStore.saveUser(mUserModel);
                                // A gender query parameter is added to the avatar, e.g. "a.png"
                                // with gender 1 becomes "a.png?gender=1". That URI and the
                                // nickname are passed to refreshUserInfo, keyed by the user id as
                                // a string.
                                Uri avatarUri = Uri.parse(mUserModel.getAvatar()).buildUpon().appendQueryParameter("gender", mUserModel.getGender() + "").build();
                                RongHelper.requireInstance().refreshUserInfo(mUserModel.getId() + "", mUserModel.getNickName(), avatarUri);
                                view.onUpdateSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        // A transport failure shows the same text and code as a non-200 HTTP
                        // status, and the throwable's message is logged.
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        view = null;
    }

}
