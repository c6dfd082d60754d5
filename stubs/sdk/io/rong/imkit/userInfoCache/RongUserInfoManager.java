/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.userInfoCache.RongUserInfoManager), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user and group info caches. A miss asks the provider the app registered through RongIM; an
 * answer the provider gives at once is cached (when the app asked for caching), and a provider
 * that answers later fills the cache through RongIM.refreshUserInfoCache / refreshGroupInfoCache.
 * A provider is asked about an id once per connection, as lists ask on every redraw.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;
    private RongIM.GroupUserInfoProvider groupUserInfoProvider;
    /** ids the providers were already asked about ("u:", "g:", "gu:" prefixes) */
    private final Set<String> asked = new HashSet<>();

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null && asked.add("u:" + userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                users.put(userId, info);
            } else if (info != null) {
                asked.remove("u:" + userId);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null && asked.add("g:" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groups.put(groupId, group);
            } else if (group != null) {
                asked.remove("g:" + groupId);
            }
        }
        return group;
    }

    /**
     * A sender in a group conversation: the cached user, else the group-user provider is asked
     * (when one is registered; it feeds the user cache later) or, without one, the user provider.
     */
    public UserInfo getGroupMemberInfo(String groupId, String userId) {
        UserInfo info = users.get(userId);
        if (info != null) {
            return info;
        }
        if (groupUserInfoProvider == null) {
            return getUserInfo(userId);
        }
        if (asked.add("gu:" + groupId + ":" + userId)) {
            groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        }
        return users.get(userId);
    }

    /**
     * A new connection asks the providers again about ids still missing.
     */
    public void clearRequests() {
        asked.clear();
    }

    public void setUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        this.userInfoProvider = provider;
        this.cacheUserInfo = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        this.groupInfoProvider = provider;
        this.cacheGroupInfo = cache;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider) {
        this.groupUserInfoProvider = provider;
    }
}
