/*
 * Serves two independent requests for one match through LeagueMatchRoundApi. loadRounds fetches a
 * list of round numbers and wraps each one in a RoundModel. loadDetails fetches one round as a map
 * from group key to detail entries, then flattens it into a single list in which each group is
 * preceded by a header item, except the "#" group. Both methods share the same guards:
 * connectivity before the request, the view null check in callbacks, HTTP 200, then result codes
 * 2011, non-200 and 200. Each registers its Call with the base presenter, and detach nulls the
 * view for both.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchRoundApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.leagueMatch.model.RoundModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchRoundView;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueMatchRoundPresenter extends BasePresenter {
    private LeagueMatchRoundView view;
    private LeagueMatchRoundApi model;
    private Context context;

    public LeagueMatchRoundPresenter(Context context, LeagueMatchRoundView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.model = new LeagueMatchRoundApi(context);
    }

    public void loadRounds(int matchId) {
        // Without a network the view is told and no rounds request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }


        // The rounds arrive as bare integers and are turned into view models below.
        Call<Result<List<Integer>>> call = model.getRounds(matchId, new Callback<Result<List<Integer>>>() {
            @Override
            public void onResponse(Call<Result<List<Integer>>> call, Response<Result<List<Integer>>> response) {
                if (view != null) {
                    // Non-200 HTTP statuses show the fixed message with type 1, and the body is
                    // left unread.
                    if (response.code() == 200) {
                        Result<List<Integer>> result = response.body();
                        // Code 2011 only dismisses loading. Any other code except 200 shows the
                        // server message with type 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {

                            if (result.getData() == null) {
                                view.showRoundsEmpty();
                            } else if (result.getData().size() <= 0) {
                                view.showRoundsEmpty();
                            } else {
                                // Each integer becomes one RoundModel with only its round set,
                                // keeping order. Data [1, 2, 3] gives three models with rounds 1,
                                // 2 and 3.
                                List<RoundModel> rounds = new ArrayList<>();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    RoundModel round = new RoundModel();
                                    round.setRound(result.getData().get(i));
                                    rounds.add(round);
                                }
                                // A fresh list is passed, so the response's integer list stays
                                // unchanged.
                                view.showRounds(rounds);
                            }

                        }
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<Integer>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        });
        addCall(call);
    }

    /**
     * This needs no earlier loadRounds call. Both matchId and round go straight to the API.
     */
    public void loadDetails(int matchId, int round) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        // The response maps group keys to detail lists. The flattening below follows the key order
        // of whatever Map the response was parsed into.
        Call<Result<Map<String, List<LeagueMatchDetailsModel>>>> call = model.getRoundDetails(matchId, round, new Callback<Result<Map<String, List<LeagueMatchDetailsModel>>>>() {
            @Override
            public void onResponse(Call<Result<Map<String, List<LeagueMatchDetailsModel>>>> call, Response<Result<Map<String, List<LeagueMatchDetailsModel>>>> response) {
                if (view != null) {
                    if (response.code() == 200) {
                        Result<Map<String, List<LeagueMatchDetailsModel>>> result = response.body();
                        if (result.getCode() == 2011) {
                            // Same 2011 and error handling as loadRounds.
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {

                            if (result.getData() == null) {
                                view.showRoundDetailsEmpty();
                            } else if (result.getData().size() <= 0) {
                                view.showRoundDetailsEmpty();
                            } else {
                                // The map becomes one list for the view, with header items mixed
                                // among the detail entries.
                                List<LeagueMatchDetailsModel> details = new ArrayList<>();
                                for (String key : result.getData().keySet()) {
                                    List<LeagueMatchDetailsModel> detailsGroup = result.getData().get(key);
                                    // A header object is created for every key but is added only
                                    // for keys other than "#".
                                    LeagueMatchDetailsModel headerDetails = new LeagueMatchDetailsModel();
                                    // entries under the "#" key get no group header
                                    if (!"#".equals(key)) {
                                        // The header carries only the group key and item type 1.
                                        // Its other fields are left at their defaults.
                                        headerDetails.setGroupName(key);
                                        headerDetails.setItemType(1);
                                        // The header is inserted into the received list itself, so
                                        // the map's lists change too. Key "A" with two entries
                                        // gives header A and then those two entries. Key "#" with
                                        // two entries gives just the two.
                                        detailsGroup.add(0, headerDetails);
                                    }
                                    details.addAll(detailsGroup);
                                }
                                // The view gets a single list. It can tell headers from entries
                                // only by item type and group name.
                                view.showRoundDetails(details);
                            }

                        }
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<Map<String, List<LeagueMatchDetailsModel>>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // Failures are logged only while a view is attached.
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // The details Call is registered separately from any rounds Call.
        addCall(call);
    }

    @Override
    public void detach() {
        // Clearing the view stops callbacks from both loadRounds and loadDetails.
        this.view = null;
    }
}
