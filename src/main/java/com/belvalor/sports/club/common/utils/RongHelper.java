/*
 * Wraps the RongIM messaging SDK in a process-wide singleton. The first getInstance call keeps its
 * Context, initialises the SDK, puts ImExtensionModule in place of the default extension module,
 * and registers the user, group and group-member info providers. Each provider returns null at
 * once and starts a Retrofit request; the request's callback later writes names and portraits into
 * the SDK cache. Other methods connect with the signed-in user's token, open chats, embed
 * conversation fragments, and pass SDK results to the UI as EventBus EventMessage posts keyed by
 * string tags. requireInstance works only after getInstance has run once.
 */
package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.api.ClubDetailApi;
import com.belvalor.sports.club.club.model.ClubDetail;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.plugin.ImExtensionModule;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.profile.api.UserProfileApi;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RongHelper {

    /**
     * Context from the first getInstance call, kept for the life of the process. Every API client
     * and URI builder here uses it, and later getInstance calls with another context do not
     * replace it.
     */
    private Context context;
    /**
     * Lazily created singleton, guarded by the class lock in getInstance and requireInstance.
     */
    private static RongHelper instance;
    /**
     * Log tag for connection messages.
     */
    public static final String rongTag = "rong";
    public static final String isFromPushKey = "isFromPush";

    /**
     * Constructing the helper starts the SDK as a side effect, so this runs only once per process,
     * through getInstance.
     */
    private RongHelper(Context context) {
        this.context = context;
        initRongIM();
    }

    private boolean isDebuggable() {
        boolean isDebug = false;
        try {
            int flags = context.getApplicationInfo().flags;
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                isDebug = true;
            }
        } catch (Exception e) {
        }
        return isDebug;
    }

    /**
     * The SDK must be initialised before the extension manager is queried and before any provider
     * is registered, so keep this order.
     */
    private void initRongIM() {
        RongIM.init(context, "YOUR_RONG_APP_KEY");

        //用自定义扩展模块替换默认扩展模块
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // The module is swapped only if a DefaultExtensionModule is found. If the list is null or
        // holds none, ImExtensionModule is never registered.
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    // Only the first DefaultExtensionModule found is removed.
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ImExtensionModule());
            }
        }

        // The three providers are registered last, after the extension setup.
        initUserInfoProvider();
        initGroupInfoProvider();
        initGroupUserInfoProvider();
    }

    private void initGroupUserInfoProvider() {
        // Provider for per-group member info. It always returns null, so the SDK shows nothing
        // until refreshGroupUserInfo pushes the data into the cache.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                // Empty ids are ignored, and both ids must parse as ints. For example, groupId
                // "12" with userId "abc" throws NumberFormatException, which is logged, and no
                // request is made.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(userId)) {
                    try {
                        int groupIdI = Integer.parseInt(groupId);
                        int userIdI = Integer.parseInt(userId);

                        refreshGroupUserInfo(groupIdI, userIdI);
                    } catch (NumberFormatException e) {
                        LogUtils.logInfo("NumberFormatException", "group id or user id not number");
                    }
                }
                return null;
            }
        }, true);
    }

    /**
     * Downloads the group's member list and, on the first member whose uid equals userId, calls
     * refreshUserInfo with that member's nickname and a portrait URI tagged with gender. If no
     * member matches, the cache is not changed.
     */
    private void refreshGroupUserInfo(int groupId, final int userId) {
        ImApi imApi = new ImApi(context);
        imApi.getGroupMembers(groupId, 10000, new Callback<Result<ListModel<ImUserModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<ImUserModel>>> call, Response<Result<ListModel<ImUserModel>>> response) {
                // Both the HTTP status and the Result code must be 200. Anything else is dropped
                // silently, and onFailure is empty, so nothing retries.
                if (response.code() != 200 || response.body() == null) {
                    return;
                }
                Result<ListModel<ImUserModel>> result = response.body();
                if (result.getCode() != 200 || result.getData() == null) {
                    return;
                }
                for (ImUserModel imUserModel : result.getData().getList()) {
                    if (imUserModel.getUid() == userId) {
                        // The gender goes into the portrait URI as a query parameter. For example,
                        // avatar "a.png" with gender 2 becomes "a.png?gender=2".
                        Uri portUri = Uri.parse(imUserModel.getAvatar()).buildUpon().appendQueryParameter("gender", "" + imUserModel.getGender()).build();
                        refreshUserInfo("" + imUserModel.getUid(), imUserModel.getNickName(), portUri);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<ImUserModel>>> call, Throwable t) {
            }
        });
    }

    /**
     * Only the first caller's context is used. Later calls return the existing helper and ignore
     * their argument.
     */
    public synchronized static RongHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RongHelper(context);
        }
        return instance;
    }

    /**
     * Throws NullPointerException if getInstance has never created the helper.
     */
    public synchronized static RongHelper requireInstance() {
        if (instance == null) {
            throw new NullPointerException("please init first");
        }
        return instance;
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    /**
     * Reads the chat token from UserManager's current user. An empty token returns without any
     * connection attempt.
     */
    public void connect() {
        UserModel userModel = UserManager.getInstance().getUser();
        String token = userModel.getRyToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The catch covers only exceptions thrown synchronously by RongIM.connect. Connection
        // results arrive in the callbacks, which only log.
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.logInfo(rongTag, "rong token 失效");
                }

                @Override
                public void onSuccess(String s) {
                    onConnectSucceeded(s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.logInfo(rongTag, "code = " + errorCode.getValue() + " msg " + errorCode.toString());
                }

                // Helper outside the callback interface, reached only from onSuccess.
                public void onConnectSucceeded(String userId) {
                    LogUtils.logInfo(rongTag, "rong conn succ" + userId);
                }
            });
        } catch (Exception e) {
            LogUtils.logInfo("exception", "nullPointerException =" + e.toString());
        }
    }

    /**
     * The context must be a BaseActivity, or the cast throws. The transition is applied right
     * after the SDK starts the chat screen, so it affects that launch.
     */
    public void startGroupChat2(Context context, String groupId, String title) {
        RongIM.getInstance().startGroupChat(context, groupId, title);
        ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * Same as startGroupChat2 but for a one-to-one chat, with the same BaseActivity requirement.
     */
    public void startPrivateChat2(Context context, String targetPhoneNum, String title) {
        RongIM.getInstance().startPrivateChat(context, targetPhoneNum, title);
        ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void initGroupInfoProvider() {
        // Group info is always answered with null first. fetchGroupInfo then fills the cache
        // asynchronously.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(final String groupId) {
                fetchGroupInfo(groupId);
                return null;
            }
        }, true);
    }

    public ConversationListFragment createConversationListFragment() {
        ConversationListFragment fragment = new ConversationListFragment();

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")// 设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话是否聚合显示
                .build();

        fragment.setUri(uri);
        return fragment;
    }

    /**
     * Only private and group conversations are listed here.
     */
    public Conversation.ConversationType[] getSupportedConversationTypes() {
        return new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP};
    }

    /**
     * Merges the arguments with the cached Group: a non-empty argument wins, otherwise the cached
     * value is kept. With a cached entry, a new name gets the 【群组】 suffix, but without one the
     * plain name is stored. For example, groupName "Runners" becomes "Runners【群组】" when cached and
     * "Runners" when not. If there is no cache entry and the name is empty, the name stays null.
     */
    public void refreshGroupInfo(String groupId, String groupName, String profileUrl) {
        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        Group info = new Group(groupId, null, null);
        if (groupInfo != null) {
            if (!TextUtils.isEmpty(groupName)) {
                info.setName(groupName + "【群组】");
            } else {
                info.setName(groupInfo.getName());
            }
            if (!TextUtils.isEmpty(profileUrl)) {
                info.setPortraitUri(Uri.parse(profileUrl));
            } else {
                info.setPortraitUri(groupInfo.getPortraitUri());
            }

        } else {
            if (!TextUtils.isEmpty(groupName)) {
                info.setName(groupName);
            }
            if (!TextUtils.isEmpty(profileUrl)) {
                info.setPortraitUri(Uri.parse(profileUrl));
            }
        }
        RongIM.getInstance().refreshGroupInfoCache(info);
    }

    /**
     * Parses the group id as an int, so an empty or non-numeric id is only logged. On a 200/200
     * response it caches a Group built from the club's id, its name with the 【群组】 suffix, and its
     * logo URI. The id comes from the response, not from the requested string.
     */
    private void fetchGroupInfo(final String groupId) {
        try {
            ClubDetailApi clubDetailApi = new ClubDetailApi(context);
            int iGroupId = Integer.parseInt(groupId);
            clubDetailApi.getClubDetail(iGroupId, new Callback<Result<ClubDetail>>() {
                @Override
                public void onResponse(Call<Result<ClubDetail>> call, Response<Result<ClubDetail>> response) {
                    if (response.code() != 200 || response.body() == null) {
                        return;
                    }
                    Result<ClubDetail> result = response.body();
                    if (result.getCode() != 200 || result.getData() == null) {
                        return;
                    }

                    String id = "" + result.getData().getClubData().getId();
                    String name = result.getData().getClubData().getName() + "【群组】";
                    Uri logo = Uri.parse(result.getData().getClubData().getClubLogo());

                    Group groupInfo = new Group(id, name, logo);
                    RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                }

                @Override
                public void onFailure(Call<Result<ClubDetail>> call, Throwable t) {

                }
            });

        } catch (NumberFormatException e) {
            LogUtils.logInfo("ImGroupInfo", "group id not number ==" + e.getMessage());
        }
    }

    public void initUserInfoProvider() {
        // Like the group provider, this returns null immediately and relies on fetchUserInfo to
        // fill the cache later.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String targetPhoneNum) {
                fetchUserInfo(targetPhoneNum);
                return null;
            }
        }, true);
    }

    /**
     * Same merge as refreshGroupInfo but with no name suffix. A null portrait Uri, not an empty
     * string, means "keep the cached one".
     */
    public void refreshUserInfo(String userId, String nickname, Uri profileUrl) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        UserInfo info = new UserInfo(userId, null, null);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(nickname)) {
                info.setName(nickname);
            } else {
                info.setName(userInfo.getName());
            }
            if (profileUrl != null) {
                info.setPortraitUri(profileUrl);
            } else {
                info.setPortraitUri(userInfo.getPortraitUri());
            }

        } else {
            if (!TextUtils.isEmpty(nickname)) {
                info.setName(nickname);
            }
            if (profileUrl != null) {
                info.setPortraitUri(profileUrl);
            }
        }
        RongIM.getInstance().refreshUserInfoCache(info);
    }

    /**
     * Empty ids are skipped. The id must fit an int, so any value above 2147483647, such as an
     * 11-digit number, fails parsing and is only logged. On success the cached UserInfo uses the
     * id from the response and a portrait URI tagged with gender, as in refreshGroupUserInfo.
     */
    private void fetchUserInfo(String targetPhoneNum) {
        if (!TextUtils.isEmpty(targetPhoneNum)) {

            try {
                UserProfileApi profileApi = new UserProfileApi(context);
                int iTargetPhoneNum = Integer.parseInt(targetPhoneNum);
                profileApi.getUserProfile(iTargetPhoneNum, new Callback<Result<UserModel>>() {
                    @Override
                    public void onResponse(Call<Result<UserModel>> call, Response<Result<UserModel>> response) {
                        // Only an HTTP 200 with Result code 200 and non-null data updates the
                        // cache. onFailure does nothing.
                        if (response.code() == 200) {
                            Result<UserModel> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null) {
                                UserModel userModel = result.getData();

                                Uri portUri = Uri.parse(userModel.getAvatar()).buildUpon().appendQueryParameter("gender", "" + userModel.getGender()).build();
                                UserInfo userInfo = new UserInfo("" + userModel.getId(),
                                        userModel.getNickName(),
                                        portUri);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<UserModel>> call, Throwable t) {
                    }
                });
            } catch (NumberFormatException e) {
                LogUtils.logInfo("ImUserInfo", "user id not number  ==" + e.getMessage());
            }
        }

    }

    /**
     * Wraps the image content in a Message addressed to userId in the given conversation type and
     * sends it through the SDK. The callbacks only log, so callers learn nothing about the
     * outcome.
     */
    public void sendImageMessage2(Conversation.ConversationType type, ImageMessage imageMessage, String userId) {
        Message message = Message.obtain(userId, type, imageMessage);
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //保存数据库成功
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                //发送失败
                LogUtils.logInfo("send", "message send error =" + code);
            }

            @Override
            public void onSuccess(Message message) {
                //发送成功
                LogUtils.logInfo("send", "message send succ");
            }

            @Override
            public void onProgress(Message message, int progress) {
                //发送进度
                LogUtils.logInfo("send", "message send progress =" + progress);
            }
        });

    }

    public void sendTextMessage() {
        TextMessage messageContent = TextMessage.obtain("werwer");
        UserInfo userInfo = new UserInfo("21", "tester", null);
        messageContent.setUserInfo(userInfo);
        String userId = "35";
        Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, messageContent);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //保存数据库成功
            }

            @Override
            public void onSuccess(Message message) {
                //发送成功
                LogUtils.logInfo("send", "message send succ");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //发送失败
                LogUtils.logInfo("send", "message send error " + errorCode);
            }
        });

    }

    public ConversationFragment addConversationFragment(Context context, Conversation.ConversationType type, String targetId, int rootId) {
        ConversationFragment fragment = new ConversationFragment();
        //1.首先构造 Uri
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();

        fragment.setUri(uri);
        // The context must be a BaseActivity. The fragment is added to the container rootId.
        FragmentManager manager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(rootId, fragment);
        // Commits synchronously, so the fragment is attached before it is returned. It also
        // commits when the activity state has already been saved, in which case that state may be
        // lost.
        transaction.commitNowAllowingStateLoss();
        return fragment;
    }

    public void queryNotificationStatus(Conversation.ConversationType type, String targetPhoneNum) {
        // Posts "getConversationStatus" with true only for DO_NOT_DISTURB. An error also posts
        // false, so listeners cannot tell an error from a conversation that notifies.
        RongIM.getInstance().getConversationNotificationStatus(type, targetPhoneNum, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNotificationStatus((Conversation.ConversationNotificationStatus) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage("getConversationStatus", false));
            }

            public void handleNotificationStatus(Conversation.ConversationNotificationStatus status) {
                boolean doNotDisturb = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == status;
                EventBus.getDefault().post(new EventMessage("getConversationStatus", doNotDisturb));
            }
        });
    }

    /**
     * doNotDisturb only selects the status to request. The event carries the status the SDK
     * reports back (true only for DO_NOT_DISTURB), and an error posts false.
     */
    public void setNotificationStatus(Conversation.ConversationType type, String targetPhoneNum, final boolean doNotDisturb) {
        Conversation.ConversationNotificationStatus status = doNotDisturb ?
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(type, targetPhoneNum, status, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSetNotificationStatus((Conversation.ConversationNotificationStatus) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage("setConversationStatus", false));
            }

            public void handleSetNotificationStatus(Conversation.ConversationNotificationStatus status) {
                boolean notificationStatus = (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                EventBus.getDefault().post(new EventMessage("setConversationStatus", notificationStatus));
            }
        });
    }

    /**
     * On success it posts the requested top value if the Boolean result is true, else false. On error it
     * posts false, whatever was requested.
     */
    public void setConversationTop(Conversation.ConversationType conversationType, String targetId, final boolean top) {
        RongIM.getInstance().setConversationToTop(conversationType, targetId, top, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleTopResult((Boolean) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage("setIsToTop", false));
            }

            // Boolean.TRUE.equals treats a null result as failure, so a null result posts false.
            public void handleTopResult(Boolean isSucc) {
                if (top && Boolean.TRUE.equals(isSucc)) {
                    EventBus.getDefault().post(new EventMessage("setIsToTop", true));
                } else {
                    EventBus.getDefault().post(new EventMessage("setIsToTop", false));
                }
            }
        });
    }

    /**
     * Posts "getIsTop" with the conversation's pin flag. A null conversation posts nothing at all,
     * while an SDK error posts false.
     */
    public void queryIsTop(Conversation.ConversationType conversationType, String targetId) {
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConversation((Conversation) o);
            }

            public void handleConversation(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                EventBus.getDefault().post(new EventMessage("getIsTop", conversation.isTop()));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage("getIsTop", false));
            }
        });
    }

    /**
     * Forwards the SDK's Boolean result unchanged as "clearMessage". An error posts false.
     */
    public void clearConversationMessages(Conversation.ConversationType conversationType, String targetId) {
        RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleClearResult((Boolean) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new EventMessage("clearMessage", false));
            }

            public void handleClearResult(Boolean cleared) {
                EventBus.getDefault().post(new EventMessage("clearMessage", cleared));
            }
        });
    }

    /**
     * A positive count posts "imPush" with the count; otherwise it posts "hideRedDot". For
     * example, 3 posts imPush 3 and 0 posts hideRedDot 0. Errors post nothing, so the badge keeps
     * its last state.
     */
    public void queryTotalUnreadCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUnreadCount((Integer) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void handleUnreadCount(Integer count) {
                LogUtils.logInfo("unread", "im unread message = " + count);
                if (count > 0) {
                    EventBus.getDefault().post(new EventMessage("imPush", count));
                } else {
                    EventBus.getDefault().post(new EventMessage("hideRedDot", count));
                }
            }

        });
    }
}
