/*
 * Manages one member of a club through two requests. One edits the member's level, tags and
 * number, and the other removes the member. Both identify the member by clubId plus the member id,
 * and both are authenticated with the inherited session fields.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubMemberManageApi extends ServiceHolder {

    public ClubMemberManageApi(Context context) {
        super(context);
    }

    //更新俱乐部成员的标签
    public Call updateMemberPosition(int clubId, int level, int memberId,
                                     String positionTags, String clubRoleTags, int number,
                                     Callback<Result> callback) {
        // The "id" key carries memberId, while "uid" is always the current user taken from
        // ServiceHolder.
        Map<String, Object> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("id", memberId);
        params.put("uid", user.getId());
        params.put("loginToken", token);
        // API KEY
        params.put("apiKey", "YOUR_API_KEY");
        // Optional fields are left out rather than sent blank: a level of 0 is omitted, and
        // TextUtils.isEmpty drops tags that are null or "". For example, level 0 with positionTags
        // "" and clubRoleTags "a" sends clubRoleTags and number, but neither level nor
        // positionTags.
        if (level != 0) {
            params.put("level", level);
        }
        if (!TextUtils.isEmpty(positionTags)) {
            params.put("positionTags", positionTags);
        }
        if (!TextUtils.isEmpty(clubRoleTags)) {
            params.put("clubRoleTags", clubRoleTags);
        }
        // Number has no skip rule, so 0 is sent as a real value.
        params.put("number", number);
        Call<Result> call = apiService.updateClubUser(params);
        call.enqueue(callback);
        return call;
    }

    // 删除俱乐部成员
    public Call removeMember(int clubId, int memberId,
                             Callback<Result> callback) {
        // Removal needs only the session fields, clubId and the member id, and the callback
        // receives an untyped Result.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);
        params.put("id", memberId);
        Call<Result> call = apiService.removeClubUser(params);
        call.enqueue(callback);
        return call;
    }
}
