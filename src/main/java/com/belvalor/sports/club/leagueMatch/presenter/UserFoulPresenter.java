/*
 * Loads per-club foul results for a league match and flattens them into one list for a
 * UserFoulView. After the network check, getFoulResults is called through LeagueMatchStatsApi and
 * the Call is registered with addCall. On success each club becomes a header row followed by its
 * players' foul rows, all carrying the club's id, name, logo and card totals. detach clears the
 * view so late callbacks return at once.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchStatsApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchResultModel;
import com.belvalor.sports.club.leagueMatch.model.UserFoulModel;
import com.belvalor.sports.club.leagueMatch.view.UserFoulView;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the foul list from the per-club results endpoint, getFoulResults, rather than from a
 * per-player fouls endpoint.
 */
public class UserFoulPresenter extends BasePresenter {
    private Context context;
    private UserFoulView view;
    private LeagueMatchStatsApi api;

    public UserFoulPresenter(Context context, UserFoulView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.api = new LeagueMatchStatsApi(context);
    }

    /**
     * Offline, only onNoNetwork is called.
     */
    public void loadUserFouls(int leagueMatchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getFoulResults(leagueMatchId, new Callback<Result<List<LeagueMatchResultModel>>>() {
                @Override
                public void onResponse(Call<Result<List<LeagueMatchResultModel>>> call, Response<Result<List<LeagueMatchResultModel>>> response) {
                    if (view == null)
                        return;
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<List<LeagueMatchResultModel>> result = response.body();
                        // Code 2011 only dismisses loading; other non-200 codes show the server
                        // message.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showUserFoulsEmpty();
                        } else if (result.getData() != null && result.getData().size() > 0) {
                            // Output order follows the response: clubs in the order received, each
                            // header directly before that club's players.
                            List<UserFoulModel> userFouls = new ArrayList<>();
                            for (LeagueMatchResultModel resultModel : result.getData()) {
                                // The header row is a new UserFoulModel holding only club fields,
                                // marked with item type 1; player rows keep whatever item type
                                // they arrived with.
                                UserFoulModel clubFoul = new UserFoulModel();
                                clubFoul.setClubId(resultModel.getClubId());
                                clubFoul.setClubLogo(resultModel.getClubLogo());
                                clubFoul.setClubName(resultModel.getClubName());
                                clubFoul.setClubYellowCards(resultModel.getYellowCards());
                                clubFoul.setClubRedCards(resultModel.getRedCards());
                                clubFoul.setItemType(1);

                                List<UserFoulModel> clubUserFouls = resultModel.getUserFouls();
                                for (UserFoulModel userFoul :
                                        clubUserFouls) {
                                    // Each player row is given the club's logo, name, card totals
                                    // and id, so every row in the flat list describes its club
                                    // without looking back at the header.
                                    userFoul.setClubLogo(resultModel.getClubLogo());
                                    userFoul.setClubName(resultModel.getClubName());
                                    userFoul.setClubYellowCards(resultModel.getYellowCards());
                                    userFoul.setClubRedCards(resultModel.getRedCards());
                                    userFoul.setClubId(resultModel.getClubId());
                                }
                                // Inserting at index 0 puts the header first; for a club with two
                                // player fouls, three rows are appended: header, player, player.
                                clubUserFouls.add(0, clubFoul);
                                userFouls.addAll(clubUserFouls);
                            }
                            // Every club yields at least its header row, so this list is non-empty
                            // whenever the response list is.
                            view.showUserFouls(userFouls);
                        } else {
                            view.showUserFoulsEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<List<LeagueMatchResultModel>>> call, Throwable e) {
                    if (view == null)
                        return;
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("P5", "-----------------" + "Message:" + e.getMessage());
                }
            }));
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
