/*
 * Declares the client side of the server's HTTP endpoints as a Retrofit service interface.
 * Retrofit generates the implementation from the annotations, so each method only fixes an HTTP
 * verb, a path and how the caller's parameter map is encoded. Every method returns an unexecuted
 * Call, which the caller runs with execute() or enqueue(); a Call runs only once and must be
 * cloned to retry. Lookups put the map in the query string, most writes send it as a form-encoded
 * body, and the upload methods send multipart parts plus one file part. Responses decode into
 * Result, typed with a payload model where one is declared.
 */
package com.belvalor.sports.club.network;

import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.certificateService.model.SportServiceInfoModel;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.certificateService.model.UserServiceDetail;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.club.model.ClubDetail;
import com.belvalor.sports.club.club.model.ClubDynamic;
import com.belvalor.sports.club.club.model.ClubLabel;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.model.ClubUserLabel;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.BannerModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.im.model.GroupInfoModel;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.model.OnlineStatusModel;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchResultModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.match.model.MatchResultModel;
import com.belvalor.sports.club.message.model.MessageModel;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.model.FieldOrderListModel;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;
import com.belvalor.sports.club.reserveField.model.GymEnumModel;
import com.belvalor.sports.club.search.model.HotTagModel;
import com.belvalor.sports.club.share.model.ShareModel;
import com.belvalor.sports.club.train.model.TrainDetailsModel;
import com.belvalor.sports.club.train.model.TrainInfoModel;
import com.belvalor.sports.club.verify.model.VerifyModel;
import com.belvalor.sports.club.wallet.model.RecordModel;
import com.belvalor.sports.club.wallet.model.WalletDetailModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * 俱乐部相关API
 * 
 */
public interface ClubApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL and drop
     * any path the base URL carries; the same holds for every path in this interface. Each map
     * entry becomes one query parameter, with its value turned into text by Retrofit's string
     * conversion. A null key or value makes Retrofit throw when it builds the request, so callers
     * must leave unset parameters out of the map rather than put null in.
     */
    @GET("/belvalor/certService/getCerificateInfoList")
    Call<Result<ListModel<CertServiceModel>>> listCertificateInfos(@QueryMap Map<String, Object> params);

    /**
     * The payload is wrapped in ListModel rather than a bare List, so callers read the items
     * through that wrapper.
     */
    @GET("/belvalor/certService/getSubServiceList")
    Call<Result<ListModel<SubServiceModel>>> listSubServices(@QueryMap Map<String, Object> params);

    /**
     * Decodes the body into a single UserServiceDetail inside Result, not a list.
     */
    @GET("/belvalor/certService/getUserServiceDetail")
    Call<Result<UserServiceDetail>> getUserServiceDetail(@QueryMap Map<String, Object> params);

    @GET("/belvalor/certService/subServiceDetails")
    Call<Result<SubServiceModel>> getSubServiceDetail(@QueryMap Map<String, Object> params);

    @GET("/belvalor/clubCard/cardDetail")
    Call<Result<ClubVipCardModel>> getClubCardDetail(@QueryMap Map<String, Object> params);

    @GET("/belvalor/clubCard/listCardTradeLog")
    Call<Result<ListModel<ClubCardTradeRecord>>> listClubCardTradeLogs(@QueryMap Map<String, Object> params);

    /**
     * Uses the same ClubVipCardModel as getClubCardDetail and listClubCards, so one card type
     * serves the detail view, the full list and this list.
     */
    @GET("/belvalor/clubCard/listCardForPay")
    Call<Result<ListModel<ClubVipCardModel>>> listClubCardsForPay(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/clubCard/payFieldByCard")
    Call<Result> payFieldByClubCard(@FieldMap Map<String, Object> params);

    @GET("/belvalor/gymField/listGymPlayField")
    Call<Result<ListModel<FieldInfoModel>>> listGymPlayFields(@QueryMap Map<String, Object> params);

    /**
     * Returns the same FieldInfoModel type that listGymPlayFields and listRecommendFields decode,
     * so a list item and its detail share one model.
     */
    @GET("/belvalor/gymField/getGymPlayFieldDetail")
    Call<Result<FieldInfoModel>> getGymPlayFieldDetail(@QueryMap Map<String, Object> params);

    /**
     * Decodes a bare List with no ListModel wrapper, unlike listGymPlayFields, so callers get only
     * the items and no wrapper fields.
     */
    @GET("/belvalor/gymField/getRecommendField")
    Call<Result<List<FieldInfoModel>>> listRecommendFields(@QueryMap Map<String, Object> params);

    /**
     * Sends the evaluation as form fields in the POST body, so the parameters do not appear in the
     * URL.
     */
    @FormUrlEncoded
    @POST("/belvalor/gymField/evaluateField")
    Call<Result> evaluateField(@FieldMap Map<String, Object> params);

    /**
     * 场馆列表
     * 
     * @param map
     */
    @GET("/belvalor/gymField/gymsList")
    Call<Result<ListModel<FieldInfoModel>>> listGyms(@QueryMap Map<String, Object> map);

    /**
     * 场馆详情
     * 
     * @param map
     */
    @GET("/belvalor/gymField/gymDetail")
    Call<Result> getGymDetail(@QueryMap Map<String, Object> map);
    
    /**
     * 场馆下球场评论列表
     * 
     * @param params
     */
    @GET("/belvalor/gymField/evaluateFieldList")
    Call<Result<ListModel<FieldCommentModel>>> listFieldEvaluations(@QueryMap Map<String, Object> params);

    /**
     * Photos come back in a ListModel of FieldPhotoModel, the same wrapper the comment and field
     * lists use.
     */
    @GET("/belvalor/photo/list")
    Call<Result<ListModel<FieldPhotoModel>>> listFieldPhotos(@QueryMap Map<String, Object> params);

    @GET("/belvalor/msg/getMsgList")
    Call<Result<ListModel<MessageModel>>> listMessages(@QueryMap Map<String, Object> params);

    /**
     * The count is declared only as a raw Result, so callers must read it from Result without a
     * typed payload.
     */
    @GET("/belvalor/msg/countNoReadMsg")
    Call<Result> countUnreadMessages(@QueryMap Map<String, Object> params);


    /**
     * Unlike countUnreadMessages, this declares the payload as a map from string key to Integer. A
     * key the server leaves out is absent from the map, so a lookup can return null, and unboxing
     * that null into an int throws NullPointerException.
     */
    @GET("/belvalor/msg/countNoReadAllMsg")
    Call<Result<Map<String, Integer>>> countAllUnreadMessages(@QueryMap Map<String, Object> params);

    /**
     * Marking messages read is a form POST; callers may need to refresh the unread counts
     * themselves, because this method returns only a raw Result.
     */
    @FormUrlEncoded
    @POST("/belvalor/msg/uptMsgReadStatus")
    Call<Result> updateMessageReadStatus(@FieldMap Map<String, Object> params);

    /**
     * Schedules for a date decode into a bare List of FieldSchedulesModel, not a ListModel.
     */
    @GET("/belvalor/schedule/listSchedulesByDate")
    Call<Result<List<FieldSchedulesModel>>> listSchedulesByDate(@QueryMap Map<String, Object> params);

    /**
     * Returns the created order as FieldInfoOrderModel, the same type getOrderDetail decodes, so
     * the response can be used directly without a second fetch.
     */
    @FormUrlEncoded
    @POST("/belvalor/schedule/createFieldOrderInfoByIds")
    Call<Result<FieldInfoOrderModel>> createFieldOrder(@FieldMap Map<String, Object> params);

    /**
     * The answer to this check is carried only in the raw Result; no typed payload is declared.
     */
    @GET("/belvalor/schedule/orderCanPay")
    Call<Result> checkOrderCanPay(@QueryMap Map<String, Object> params);    

    @GET("/belvalor/schedule/orderDetailById")
    Call<Result<FieldInfoOrderModel>> getOrderDetail(@QueryMap Map<String, Object> params);

    /**
     * User orders use FieldOrderListModel, a different model from FieldInfoOrderModel, which the
     * create and detail calls return.
     */
    @GET("/belvalor/schedule/listUserOrderInfos")
    Call<Result<ListModel<FieldOrderListModel>>> listUserOrders(@QueryMap Map<String, Object> params);

    /**
     * Cities decode into a bare List of ProvinceCity with no paging wrapper.
     */
    @GET("/belvalor/common/cityList")
    Call<Result<List<ProvinceCity>>> listCities(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("/belvalor/user/reg")
    Call<Result<AuthModel>> registerUser(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * The path covers both signing up and cancelling, so the fields in the map choose the outcome,
     * not the method.
     */
    @FormUrlEncoded
    @POST("/belvalor/train/signUpOrCancel")
    Call<Result> signUpOrCancelTrain(@FieldMap Map<String, Object> params);

    /**
     * Confirmed users and users awaiting review, in the next method, decode into the same
     * ClubMemberModel list type.
     */
    @GET("/belvalor/train/listConfirmUsers")
    Call<Result<ListModel<ClubMemberModel>>> listTrainConfirmedUsers(@QueryMap Map<String, Object> params);

    @GET("/belvalor/train/listForReviewUsers")
    Call<Result<ListModel<ClubMemberModel>>> listTrainReviewUsers(@QueryMap Map<String, Object> params);

    @GET("/belvalor/train/listMyPublishTrains")
    Call<Result<ListModel<TrainInfoModel>>> listMyPublishedTrains(@QueryMap Map<String, Object> params);

    @GET("/belvalor/train/listMyJoinTrains")
    Call<Result<ListModel<TrainInfoModel>>> listMyJoinedTrains(@QueryMap Map<String, Object> params);

    /**
     * Train and match each have their own modifyField path, though both take only a form map and
     * return a raw Result.
     */
    @FormUrlEncoded
    @POST("/belvalor/train/modifyField")
    Call<Result> modifyTrainField(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/train/uptTrainBaseInfo")
    Call<Result> updateTrainBaseInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/train/reviewUserJoinTrain")
    Call<Result> reviewTrainJoinUser(@FieldMap Map<String, Object> params);

    /**
     * Refusing has its own endpoint instead of a flag on reviewTrainJoinUser, so callers pick the
     * outcome by choosing the method.
     */
    @FormUrlEncoded
    @POST("/belvalor/train/refuseUserJoinTrain")
    Call<Result> refuseTrainJoinUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/train/closeTrain")
    Call<Result> closeTrain(@FieldMap Map<String, Object> params);

    /**
     * Club trains decode into the same TrainInfoModel list as the published and joined train
     * lists.
     */
    @GET("/belvalor/train/listClubTrains")
    Call<Result<ListModel<TrainInfoModel>>> listClubTrains(@QueryMap Map<String, Object> params);

    @GET("/belvalor/leagueMatch/listLeagueMatch")
    Call<Result<ListModel<LeagueMatchInfoModel>>> listLeagueMatches(@QueryMap Map<String, Object> params);

    /**
     * The detail decodes into the same LeagueMatchInfoModel used by listLeagueMatches, not into a
     * separate detail model.
     */
    @GET("/belvalor/leagueMatch/detail")
    Call<Result<LeagueMatchInfoModel>> getLeagueMatchDetail(@QueryMap Map<String, Object> params);

    @GET("/belvalor/leagueMatch/listLeagueClubs")
    Call<Result<ListModel<LeagueClubInfoModel>>> listLeagueClubs(@QueryMap Map<String, Object> params);

    @GET("/belvalor/leagueMatch/getLeagueClubDetail")
    Call<Result<LeagueClubInfoModel>> getLeagueClubDetail(@QueryMap Map<String, Object> params);

    /**
     * Rounds arrive as a bare JSON array of integers, with no model wrapper.
     */
    @GET("/belvalor/leagueMatch/listRounds")
    Call<Result<List<Integer>>> listLeagueRounds(@QueryMap Map<String, Object> params);

    /**
     * The payload is a JSON object whose keys become string map keys, each holding a list of
     * LeagueMatchDetailsModel. Callers rebuild the grouping by iterating the keys.
     */
    @GET("/belvalor/leagueMatch/listMatchByRound")
    Call<Result<Map<String, List<LeagueMatchDetailsModel>>>> listLeagueMatchesByRound(@QueryMap Map<String, Object> params);

    /**
     * Scores share the keyed-list shape of listLeagueMatchesByRound: string keys, each mapping to
     * a list of LeagueMatchScoreModel.
     */
    @GET("/belvalor/leagueMatch/listMatchScores")
    Call<Result<Map<String, List<LeagueMatchScoreModel>>>> listLeagueMatchScores(@QueryMap Map<String, Object> params);

    /**
     * Served from the match path but decoded into the leagueMatch goals model, so match and league
     * screens can share this call.
     */
    @GET("/belvalor/match/listMatchGoals")
    Call<Result<List<LeagueMatchGoalsModel>>> listMatchGoals(@QueryMap Map<String, Object> params);

    @GET("/belvalor/leagueMatch/listMatchFoulResult")
    Call<Result<List<LeagueMatchResultModel>>> listMatchFoulResults(@QueryMap Map<String, Object> params);

    /**
     * Cup scores come back as a plain List of CupMatchResultModel, unlike the keyed maps used for
     * league scores.
     */
    @GET("/belvalor/leagueMatch/listCupMatchScore")
    Call<Result<List<CupMatchResultModel>>> listCupMatchScores(@QueryMap Map<String, Object> params);

    @GET("/belvalor/group/list")
    Call<Result<ListModel<GroupInfoModel>>> listGroups(@QueryMap Map<String, Object> params);

    /**
     * Group members and friends, in the next method, both decode into ImUserModel lists.
     */
    @GET("/belvalor/group/userlist")
    Call<Result<ListModel<ImUserModel>>> listGroupUsers(@QueryMap Map<String, Object> params);

    @GET("/belvalor/user/friend/list")
    Call<Result<ListModel<ImUserModel>>> listFriends(@QueryMap Map<String, Object> params);

    /**
     * The Result<String> payload is plain text whose meaning the server sets; there is no model to
     * decode.
     */
    @FormUrlEncoded
    @POST("/belvalor/user/friend/add")
    Call<Result<String>> addFriend(@FieldMap Map<String, Object> params);

    /**
     * This DELETE carries no body here, so the parameters travel in the query string, unlike
     * addFriend, which posts them as form fields.
     */
    @DELETE("/belvalor/user/friend/del")
    Call<Result<String>> deleteFriend(@QueryMap Map<String, Object> params);

    /**
     * Cancelling by order is a form POST that returns only a raw Result.
     */
    @FormUrlEncoded
    @POST("/belvalor/schedule/cancelSchedulesByOrderId")
    Call<Result> cancelSchedulesByOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/publish")
    Call<Result> publishMatch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/invite")
    Call<Result> inviteToMatch(@FieldMap Map<String, Object> params);

    /**
     * Invitable users reuse ClubMemberModel, the same model as the confirmed and review user
     * lists.
     */
    @GET("/belvalor/match/canInviteUserList")
    Call<Result<ListModel<ClubMemberModel>>> listMatchInvitableUsers(@QueryMap Map<String, Object> params);

    /**
     * The match detail uses MatchDetailsModel, while every match list here decodes MatchInfoModel.
     */
    @GET("/belvalor/match/detail")
    Call<Result<MatchDetailsModel>> getMatchDetail(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/signUpOrCancel")
    Call<Result> signUpOrCancelMatch(@FieldMap Map<String, Object> params);

    @GET("/belvalor/match/listConfirmUsers")
    Call<Result<ListModel<ClubMemberModel>>> listMatchConfirmedUsers(@QueryMap Map<String, Object> params);

    @GET("/belvalor/match/listForReviewUsers")
    Call<Result<ListModel<ClubMemberModel>>> listMatchReviewUsers(@QueryMap Map<String, Object> params);

    @GET("/belvalor/match/listMyPublishMatchs")
    Call<Result<ListModel<MatchInfoModel>>> listMyPublishedMatches(@QueryMap Map<String, Object> params);

    @GET("/belvalor/match/listMyJoinMatchs")
    Call<Result<ListModel<MatchInfoModel>>> listMyJoinedMatches(@QueryMap Map<String, Object> params);

    /**
     * Matches the club has been invited to share the MatchInfoModel list shape with the published
     * and joined lists.
     */
    @GET("/belvalor/match/listClubBeInviteMatchs")
    Call<Result<ListModel<MatchInfoModel>>> listClubInvitedMatches(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/modifyField")
    Call<Result> modifyMatchField(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/uptMatchBaseInfo")
    Call<Result> updateMatchBaseInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/reviewUserJoinMatch")
    Call<Result> reviewMatchJoinUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/refuseUserJoinMatch")
    Call<Result> refuseMatchJoinUser(@FieldMap Map<String, Object> params);

    /**
     * Refusing and agreeing to an invitation are separate endpoints with the same form-map shape,
     * so the method chosen is the decision.
     */
    @FormUrlEncoded
    @POST("/belvalor/match/refuseMatchInvite")
    Call<Result> refuseMatchInvite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/agreeMatchInvite")
    Call<Result> agreeMatchInvite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/modifyToClubId")
    Call<Result> modifyMatchClubId(@FieldMap Map<String, Object> params);

    /**
     * The score goes in the form body; the response is a raw Result with no updated model, so
     * callers refetch to see the new state.
     */
    @FormUrlEncoded
    @POST("/belvalor/match/modifyScore")
    Call<Result> modifyMatchScore(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/match/closeMatch")
    Call<Result> closeMatch(@FieldMap Map<String, Object> params);

    @GET("/belvalor/match/listClubMatchs")
    Call<Result<ListModel<MatchInfoModel>>> listClubMatches(@QueryMap Map<String, Object> params);

    /**
     * Results are grouped under string keys, each mapping to a list of MatchResultModel.
     */
    @GET("/belvalor/match/listMatchResult")
    Call<Result<Map<String, List<MatchResultModel>>>> listMatchResults(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/train/publish")
    Call<Result> publishTrain(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/train/invite")
    Call<Result> inviteToTrain(@FieldMap Map<String, Object> params);

    @GET("/belvalor/train/canInviteUserList")
    Call<Result<ListModel<ClubMemberModel>>> listTrainInvitableUsers(@QueryMap Map<String, Object> params);

    /**
     * The train detail uses TrainDetailsModel, separate from the TrainInfoModel used in the train
     * lists.
     */
    @GET("/belvalor/train/detail")
    Call<Result<TrainDetailsModel>> getTrainDetail(@QueryMap Map<String, Object> params);

    /**
     * Served from the common enum path, yet decoded into ClubLabel; getGymEnumMap reads a
     * different enum path into GymEnumModel.
     */
    @GET("/belvalor/common/enumMapInfo")
    Call<Result<ClubLabel>> getClubLabels(@QueryMap Map<String, Object> params);

    /**
     * Same multipart shape as registerUser: named RequestBody parts from the map plus one prebuilt
     * file part, which may be null and is then omitted.
     */
    @Multipart
    @POST("/belvalor/user/uptUser")
    Call<Result> updateUser(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/belvalor/user/blacklist/add")
    Call<Result<String>> addToBlacklist(@FieldMap Map<String, Object> params);

    /**
     * Like deleteFriend, this DELETE sends its parameters in the query string because no body is
     * declared.
     */
    @DELETE("/belvalor/user/blacklist/del")
    Call<Result<String>> removeFromBlacklist(@QueryMap Map<String, Object> params);

    @GET("/belvalor/rongyun/checkOnline")
    Call<Result<OnlineStatusModel>> checkOnlineStatus(@QueryMap Map<String, Object> params);

    /**
     * A GET that returns a bare List of VerifyModel.
     */
    @GET("/belvalor/auth/get")
    Call<Result<List<VerifyModel>>> listAuthVerifications(@QueryMap Map<String, Object> params);

    /**
     * Although the path reads as a lookup, this is a form POST, so the parameters go in the body
     * and not in the URL.
     */
    @FormUrlEncoded
    @POST("/belvalor/auth/face/get")
    Call<Result<VerifyModel>> getFaceVerification(@FieldMap Map<String, Object> params);

    @GET("/belvalor/trade/userWallet")
    Call<Result<WalletDetailModel>> getUserWallet(@QueryMap Map<String, Object> params);

    /**
     * The payment endpoints that follow return a String payload, which the server defines; nothing
     * here parses it.
     */
    @FormUrlEncoded
    @POST("/belvalor/trade/paybyWallet")
    Call<Result<String>> payByWallet(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/trade/paybyThird")
    Call<Result<String>> payByThirdParty(@FieldMap Map<String, Object> params);

    /**
     * Distinct from payFieldByClubCard, which posts to the clubCard path and returns a raw Result
     * instead of a String.
     */
    @FormUrlEncoded
    @POST("/belvalor/trade/paybyClubCard")
    Call<Result<String>> payByClubCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/trade/walletCharge")
    Call<Result<String>> chargeWallet(@FieldMap Map<String, Object> params);

    /**
     * Trade records decode into a ListModel of RecordModel.
     */
    @GET("/belvalor/trade/log")
    Call<Result<ListModel<RecordModel>>> listTradeLogs(@QueryMap Map<String, Object> params);

    /**
     * Amounts arrive as strings, so callers must parse them before doing arithmetic with them.
     */
    @GET("/belvalor/common/chargeAmountList")
    Call<Result<List<String>>> listChargeAmounts(@QueryMap Map<String, Object> params);

    /**
     * Unlike createFieldOrder, which returns a full order model, this returns only a String
     * payload.
     */
    @FormUrlEncoded
    @POST("/belvalor/sportsServiceOrder/create")
    Call<Result<String>> createServiceOrder(@FieldMap Map<String, Object> params);

    @GET("/belvalor/sportsServiceOrder/list")
    Call<Result<ListModel<ServiceOrderModel>>> listServiceOrders(@QueryMap Map<String, Object> params);

    /**
     * Detail and list share ServiceOrderModel, so one type backs both views.
     */
    @GET("/belvalor/sportsServiceOrder/detail")
    Call<Result<ServiceOrderModel>> getServiceOrderDetail(@QueryMap Map<String, Object> params);

    /**
     * Cancelling returns a raw Result and no updated order.
     */
    @FormUrlEncoded
    @POST("/belvalor/sportsServiceOrder/cancel")
    Call<Result> cancelServiceOrder(@FieldMap Map<String, Object> params);

    /**
     * Banners decode into a ListModel of BannerModel.
     */
    @GET("/belvalor/ad/adPositionRelationList")
    Call<Result<ListModel<BannerModel>>> listAdBanners(@QueryMap Map<String, Object> params);

    @GET("/belvalor/hotTag/list")
    Call<Result<ListModel<HotTagModel>>> listHotTags(@QueryMap Map<String, Object> params);

    /**
     * Boolean is a wrapper type, so the payload can be null; check before unboxing it.
     * removeFavorite uses the same shape.
     */
    @FormUrlEncoded
    @POST("/belvalor/favorite/add")
    Call<Result<Boolean>> addFavorite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/favorite/del")
    Call<Result<Boolean>> removeFavorite(@FieldMap Map<String, Object> params);

    @GET("/belvalor/favorite/list")
    Call<Result<ListModel<FavoriteModel>>> listFavorites(@QueryMap Map<String, Object> params);

    /**
     * Recommended certificates reuse CertServiceModel, the same model as listCertificateInfos, so
     * both lists can share item rendering.
     */
    @GET("/belvalor/recommend/certificate")
    Call<Result<ListModel<CertServiceModel>>> listRecommendedCertificates(@QueryMap Map<String, Object> params);

    @GET("/belvalor/common/getClubRoleInfo")
    Call<Result<ClubUserLabel>> getClubUserLabel(@QueryMap Map<String, Object> params);

    /**
     * Creating a club uses the multipart shape: parts from the map plus an optional prebuilt file
     * part. updateClub uses the same shape.
     */
    @Multipart
    @POST("/belvalor/club/create")
    Call<Result> createClub(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @GET("/belvalor/common/sportServiceInfo")
    Call<Result<SportServiceInfoModel>> getSportServiceInfo(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("/belvalor/club/uptClub")
    Call<Result> updateClub(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Decodes GymEnumModel from the gym enum path, separate from the general enum path that
     * getClubLabels reads.
     */
    @GET("/belvalor/common/gymEnumMapInfo")
    Call<Result<GymEnumModel>> getGymEnumMap(@QueryMap Map<String, Object> params);

    /**
     * Face verification upload uses the multipart shape and returns the VerifyModel state.
     * updateFaceVerification uses the same signature.
     */
    @Multipart
    @POST("/belvalor/auth/face/apply")
    Call<Result<VerifyModel>> applyFaceVerification(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * The login fields travel in the POST body, which keeps them out of the URL and query string.
     * The response decodes into AuthModel, the same type registerUser returns.
     */
    @FormUrlEncoded
    @POST("/belvalor/user/login")
    Call<Result<AuthModel>> login(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("/belvalor/auth/face/update")
    Call<Result<VerifyModel>> updateFaceVerification(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Sending and checking a verify code are separate form POSTs, and neither declares a payload
     * beyond the raw Result.
     */
    @FormUrlEncoded
    @POST("/belvalor/user/verifyCode")
    Call<Result> sendVerifyCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/user/chkVerifyCode")
    Call<Result> checkVerifyCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/user/logout")
    Call<Result> logout(@FieldMap Map<String, Object> params);

    /**
     * A GET whose answer lives only in the raw Result.
     */
    @GET("/belvalor/user/chkMobile")
    Call<Result> checkMobile(@QueryMap Map<String, Object> params);

    /**
     * Returns a Boolean payload, while resetPassword, though related, returns only a raw Result;
     * the two must be handled differently.
     */
    @FormUrlEncoded
    @POST("/belvalor/user/uptPwd")
    Call<Result<Boolean>> updatePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/user/resetPwd")
    Call<Result> resetPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/user/sendFeedBack")
    Call<Result> sendFeedback(@FieldMap Map<String, Object> params);

    /**
     * The profile decodes into UserModel from the common model package.
     */
    @GET("/belvalor/user/profile")
    Call<Result<UserModel>> getUserProfile(@QueryMap Map<String, Object> params);

    /**
     * The invite link comes back inside ShareModel rather than as a bare string.
     */
    @GET("/belvalor/user/getInviteUrl")
    Call<Result<ShareModel>> getInviteUrl(@QueryMap Map<String, Object> params);

    @GET("/belvalor/club/search")
    Call<Result<ListModel<ClubModel>>> searchClubs(@QueryMap Map<String, Object> params);

    /**
     * Detail uses ClubDetail, while search and the owned and joined lists decode ClubModel.
     */
    @GET("/belvalor/club/detail")
    Call<Result<ClubDetail>> getClubDetail(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/club/join")
    Call<Result> joinClub(@FieldMap Map<String, Object> params);

    /**
     * Club members use the same ClubMemberModel as the train and match user lists.
     */
    @GET("/belvalor/club/userList")
    Call<Result<ListModel<ClubMemberModel>>> listClubUsers(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/club/reviewUser")
    Call<Result> reviewClubUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/belvalor/club/uptClubUser")
    Call<Result> updateClubUser(@FieldMap Map<String, Object> params);

    @GET("/belvalor/clubCard/listCardInfo")
    Call<Result<ListModel<ClubVipCardModel>>> listClubCards(@QueryMap Map<String, Object> params);

    /**
     * Removing a member is a form POST, unlike the friend and blacklist removals, which use DELETE
     * with query parameters.
     */
    @FormUrlEncoded
    @POST("/belvalor/club/removeUser")
    Call<Result> removeClubUser(@FieldMap Map<String, Object> params);

    /**
     * Club dynamics decode into a ListModel of ClubDynamic.
     */
    @GET("/belvalor/club/listDynamic")
    Call<Result<ListModel<ClubDynamic>>> listClubDynamics(@QueryMap Map<String, Object> params);

    @GET("/belvalor/club/ownList")
    Call<Result<ListModel<ClubModel>>> listOwnedClubs(@QueryMap Map<String, Object> params);

    @GET("/belvalor/club/joinList")
    Call<Result<ListModel<ClubModel>>> listJoinedClubs(@QueryMap Map<String, Object> params);

    /**
     * Unlike the owned and joined club lists, which decode ClubModel, this list decodes into
     * UserProfileClubInfoModel.
     */
    @GET("/belvalor/club/allClubList")
    Call<Result<ListModel<UserProfileClubInfoModel>>> listAllClubs(@QueryMap Map<String, Object> params);
}
