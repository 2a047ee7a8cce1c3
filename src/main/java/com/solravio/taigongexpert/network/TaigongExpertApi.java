/*
 * Declares the app's HTTP endpoints as a Retrofit service interface in which every method returns
 * an RxJava 2 Observable. Retrofit generates the implementation, so no request is sent until a
 * caller subscribes, and each subscription runs a new call that emits one parsed response or an
 * error. Paths without a leading slash, such as the .kf login and upload endpoints and
 * api/Core/CallMethod, resolve under the base URL's own path, while paths that start with a slash
 * resolve from the host root. Most methods take a header map for each call. Data travels as
 * url-encoded form fields, as a converter-serialized body object, as a prebuilt RequestBody, or in
 * the URL query.
 */
package com.solravio.taigongexpert.network;

import com.solravio.taigongexpert.entity.AddGroupBean;
import com.solravio.taigongexpert.entity.AdvertisementResponse;
import com.solravio.taigongexpert.entity.AlreadyAnsweredResponse;
import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.ApproveQuizResponse;
import com.solravio.taigongexpert.entity.ArticleCommentResponse;
import com.solravio.taigongexpert.entity.ArticleCommitResponse;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleDeleteResponse;
import com.solravio.taigongexpert.entity.ArticleDetailResponse;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.ArticleResponse;
import com.solravio.taigongexpert.entity.AskandAnsResponse;
import com.solravio.taigongexpert.entity.AssociateProjectResponse;
import com.solravio.taigongexpert.entity.AttentionResponse;
import com.solravio.taigongexpert.entity.AuthenticationResponse;
import com.solravio.taigongexpert.entity.AuthenticationResultResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BaiKeTokenGetResponse;
import com.solravio.taigongexpert.entity.BaiKeTokenResponse;
import com.solravio.taigongexpert.entity.BankListResponse;
import com.solravio.taigongexpert.entity.BiddingRankResponse;
import com.solravio.taigongexpert.entity.BiddingResponse;
import com.solravio.taigongexpert.entity.BillResponse;
import com.solravio.taigongexpert.entity.BoughtVipListResponse;
import com.solravio.taigongexpert.entity.BusinessCardAuthenticationResponse;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.CertificationResponse;
import com.solravio.taigongexpert.entity.ClearMessageResponse;
import com.solravio.taigongexpert.entity.CoinCashInfoResponse;
import com.solravio.taigongexpert.entity.CoinCashRecordResponse;
import com.solravio.taigongexpert.entity.CollectionProjectResponse;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.CreateOrderResponse;
import com.solravio.taigongexpert.entity.CreateQuizResponse;
import com.solravio.taigongexpert.entity.CreateSpecificProjectResponse;
import com.solravio.taigongexpert.entity.CurShakeGameResultResponse;
import com.solravio.taigongexpert.entity.DVAnswerDetail;
import com.solravio.taigongexpert.entity.DVAnswerResponse;
import com.solravio.taigongexpert.entity.DVAnsweredListResponse;
import com.solravio.taigongexpert.entity.DVArticleEarningsResponse;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.entity.DVAssociateBean;
import com.solravio.taigongexpert.entity.DVAuthenticationInfoResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.DVInfoResponse;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.entity.DVProductionNumResponse;
import com.solravio.taigongexpert.entity.DVQuizDetailResponse;
import com.solravio.taigongexpert.entity.DVSelfArticleListResponse;
import com.solravio.taigongexpert.entity.DVSelfInfoResponse;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.DataDetailResponse;
import com.solravio.taigongexpert.entity.DataLabelListResponse;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.entity.DefaultCardResponse;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.DesignInstituteResponse;
import com.solravio.taigongexpert.entity.DeteleSearchHistoryResponse;
import com.solravio.taigongexpert.entity.DraftResponse;
import com.solravio.taigongexpert.entity.DvRankResponse;
import com.solravio.taigongexpert.entity.EarningsResponse;
import com.solravio.taigongexpert.entity.FeeOfBidingDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfBidingResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourResponse;
import com.solravio.taigongexpert.entity.FindBackResponse;
import com.solravio.taigongexpert.entity.FreeVipResponse;
import com.solravio.taigongexpert.entity.GoldInviteUserResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse2;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.HasApplyResponse;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvertUserToReplyBean;
import com.solravio.taigongexpert.entity.InvitationRecordBean;
import com.solravio.taigongexpert.entity.InvitationRecordResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.InviteCash;
import com.solravio.taigongexpert.entity.InviteRecordListResponse;
import com.solravio.taigongexpert.entity.LastShakeGameResponse;
import com.solravio.taigongexpert.entity.LoginResponse;
import com.solravio.taigongexpert.entity.MessageListResponse;
import com.solravio.taigongexpert.entity.MessageNumResponse;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.ModifyPhoneOfCommitResponse;
import com.solravio.taigongexpert.entity.ModifyPwdResponse;
import com.solravio.taigongexpert.entity.MyBankListResponse;
import com.solravio.taigongexpert.entity.MyBiddingListResponse;
import com.solravio.taigongexpert.entity.MyGoldAnswerListResponse;
import com.solravio.taigongexpert.entity.MyGoldQuizListResponse;
import com.solravio.taigongexpert.entity.MyRewardListResponse;
import com.solravio.taigongexpert.entity.NewestPushArticle;
import com.solravio.taigongexpert.entity.NoteLabelListResponse;
import com.solravio.taigongexpert.entity.NoteListResponse;
import com.solravio.taigongexpert.entity.NoteSaveBean;
import com.solravio.taigongexpert.entity.OpenRedPacketResponse;
import com.solravio.taigongexpert.entity.OrderInfoResponse;
import com.solravio.taigongexpert.entity.OtherProductListResponse;
import com.solravio.taigongexpert.entity.PayOrderOfALiResponse;
import com.solravio.taigongexpert.entity.PayOrderOfWXResponse;
import com.solravio.taigongexpert.entity.PayPwdSmsResponse;
import com.solravio.taigongexpert.entity.PeriodRewardResponse;
import com.solravio.taigongexpert.entity.PersonalHomePageResponse;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.PhaseResponse;
import com.solravio.taigongexpert.entity.PrizeRecordResponse;
import com.solravio.taigongexpert.entity.ProductListResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.entity.ProjectCreateResponse;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizAmountResponse;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizResponse;
import com.solravio.taigongexpert.entity.ProjectGoldResponse;
import com.solravio.taigongexpert.entity.ProjectIdResponse;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.entity.ProjectQuizBean;
import com.solravio.taigongexpert.entity.ProjectSearchBean;
import com.solravio.taigongexpert.entity.ProjectSearchHistoryBean;
import com.solravio.taigongexpert.entity.ProjectSearchList;
import com.solravio.taigongexpert.entity.ProjectSearchResponse;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.entity.ProjectTypeResponse;
import com.solravio.taigongexpert.entity.ProvinceListResponse;
import com.solravio.taigongexpert.entity.QuestionToDVResponse;
import com.solravio.taigongexpert.entity.QuestionWaitedAnswered;
import com.solravio.taigongexpert.entity.QuizDetailResponse;
import com.solravio.taigongexpert.entity.RaceQuizResponse;
import com.solravio.taigongexpert.entity.RecommendArticleListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleResponse;
import com.solravio.taigongexpert.entity.RecommendDVResponse;
import com.solravio.taigongexpert.entity.RecommendGoldQuizResponse;
import com.solravio.taigongexpert.entity.RedBagListResponse;
import com.solravio.taigongexpert.entity.RedBagWalletResponse;
import com.solravio.taigongexpert.entity.RedPacketRecordResponse;
import com.solravio.taigongexpert.entity.RedPacketsScoreResponse;
import com.solravio.taigongexpert.entity.RegisterClientResponse;
import com.solravio.taigongexpert.entity.RegisterResponse;
import com.solravio.taigongexpert.entity.RollMessageResponse;
import com.solravio.taigongexpert.entity.SaasTokenRefreshResponse;
import com.solravio.taigongexpert.entity.SearchHistoryResponse;
import com.solravio.taigongexpert.entity.SensitiveWordResponse;
import com.solravio.taigongexpert.entity.ShakeGameResultResponse;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;
import com.solravio.taigongexpert.entity.SingleProjectDetail;
import com.solravio.taigongexpert.entity.SingleProjectPriceResponse;
import com.solravio.taigongexpert.entity.SmsVerificationResponse;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.entity.SpecificProjectDetailResponse;
import com.solravio.taigongexpert.entity.StarListResponse;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.entity.SupplierSearchListResponse;
import com.solravio.taigongexpert.entity.SurplusTimeResponse;
import com.solravio.taigongexpert.entity.TenderNoticeIncreaseResponse;
import com.solravio.taigongexpert.entity.TenderNoticeListResponse;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.entity.TokenResponse;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.entity.TurnPlateShareResponse;
import com.solravio.taigongexpert.entity.TwoRMBRewardListResponse;
import com.solravio.taigongexpert.entity.UnlockedProjectListResponse;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.entity.UploadHeadResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.entity.UserGoldQuizListResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.entity.UserInfoResponse;
import com.solravio.taigongexpert.entity.VerificationCheckResponse;
import com.solravio.taigongexpert.entity.VipListResponse;
import com.solravio.taigongexpert.entity.VipStateResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerListResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerResponse;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.entity.WithdrawDetailResponse;
import com.solravio.taigongexpert.network.annotation.RawResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no state and has no default methods. An instance is only usable through Retrofit.create on
 * a Retrofit instance that has an RxJava 2 call adapter, because every return type is
 * io.reactivex.Observable. With that adapter, a non-2xx reply reaches the subscriber as an error
 * rather than as an emitted item. Several paths appear more than once with different response
 * classes, so the response class declared on a method decides how the same server reply is parsed.
 */
public interface TaigongExpertApi {
    /**
     * Takes no arguments, so this interface adds no headers and no parameters to the request. The
     * relative path is appended to the base URL's path, unlike the slash-prefixed endpoints.
     */
    @GET("KouFine.Web.Core.AjaxLogin.GetPublicWebApiInfo.kf")
    Observable<TokenResponse> getPublicWebApiInfo();

    /**
     * Each map entry becomes one name=value pair in the form body, and each value is turned into
     * text by the converter's string form, which by default is toString. A null map, a null key or
     * a null value makes Retrofit throw IllegalArgumentException when the request is built, so the
     * call fails before anything is sent.
     */
    @FormUrlEncoded
    @POST("KouFine.Web.Core.AjaxLogin.AppLoginUser.kf")
    Observable<LoginResponse> loginWithAppUser(@FieldMap Map<String, Object> requestParams);

    /**
     * Returns the same LoginResponse type as loginWithAppUser and sends the same kind of form map.
     * Only the server path differs, so one response-handling path can serve both login styles.
     */
    @FormUrlEncoded
    @POST("KouFine.Web.Core.AjaxLogin.AppLoginUserPhone.kf")
    Observable<LoginResponse> loginWithPhone(@FieldMap Map<String, Object> requestParams);

    @POST("/api/basic/rotation/message")
    @FormUrlEncoded
    Observable<RollMessageResponse> getRollMessages(@HeaderMap Map<String, String> headers, @Field("pageSize") int pageSize);

    @POST("/doc/doc/solrSearch/page")
    Observable<ProjectSearchResponse> searchProjectPage(@HeaderMap Map<String, String> headers, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body Map<String, Object> searchData);

    @POST("/api/project/collect/group/add")
    Observable<BaiKeBaseResponse> addCollectGroup(@HeaderMap Map<String, String> headers, @Body AddGroupBean addGroupBean);

    @POST("/api/makeAnswer/gold/create")
    Observable<BaiKeBaseResponse> createGoldAnswer(@HeaderMap Map<String, String> headers, @Body AnswerBean answerBean);

    @POST("/api/identity/submit")
    Observable<BaiKeBaseResponse> submitIdentity(@HeaderMap Map<String, String> headers, @Body BusinessCardBean businessCardBean);

    /**
     * Returns DVListResponse, the same type as the recommended and profession-filtered lists
     * further down, so one parsing path can serve all three result sets.
     */
    @POST("/api/associate/savant")
    Observable<DVListResponse> getAssociateSavant(@HeaderMap Map<String, String> headers, @Body DVAssociateBean dvAssociateBean);

    @POST("/api/quiz/gold/create")
    Observable<BaiKeBaseResponse> createGoldQuiz(@HeaderMap Map<String, String> headers, @Body GoldQuizBean goldQuizBean);

    @POST("/api/project/note/save")
    Observable<BaiKeBaseResponse> saveProjectNote(@HeaderMap Map<String, String> headers, @Body NoteSaveBean noteSaveBean);

    @POST("/api/project/create/quiz")
    Observable<ProjectDetailCreateQuizResponse> createProjectQuiz(@HeaderMap Map<String, String> headers, @Body ProjectQuizBean projectQuizBean);

    /**
     * The Java parameter is named pageNum, but the wire name is pageCurrent, and it goes into the
     * query string while the search bean goes into the body.
     */
    @POST("/api/companyGet/showProject")
    Observable<ProjectListResponse> getCompanyProjects(@HeaderMap Map<String, String> headers, @Body ProjectSearchBean projectSearchBean, @Query("pageCurrent") int pageNum);

    @POST("/doc/doc/solrHis/save")
    Observable<BaiKeBaseResponse> saveProjectSearchHistory(@HeaderMap Map<String, String> headers, @Body ProjectSearchHistoryBean projectSearchHistoryBean);

    @POST("/api/share/project/createComplex")
    Observable<CreateSpecificProjectResponse> createSpecificProject(@HeaderMap Map<String, String> headers, @Body SpecificProjectBean specificProjectBean);

    /**
     * The body type is the nested DataBean of SubscribeConditionResponse, the same type that
     * getSubscribeConditions returns inside its response. A caller can therefore edit the fetched
     * object and post it back here without converting it.
     */
    @POST("/api/project/subscribe/condition/all/save")
    Observable<BaiKeBaseResponse> saveSubscribeCondition(@HeaderMap Map<String, String> headers, @Body SubscribeConditionResponse.DataBean subscribeConditionRequest);

    @POST("/api/procurement/search")
    Observable<TenderNoticeListResponse> searchTenderNotice(@HeaderMap Map<String, String> headers, @Body TenderNoticeSearchBean tenderNoticeSearchBean);

    /**
     * The whole search is passed as one form field named searchData whose content the caller has
     * already encoded as a string. This differs from getCompanyTotalProjects, whose searchData is
     * a map expanded into many fields.
     */
    @FormUrlEncoded
    @POST("/api/associate/project")
    Observable<AssociateProjectResponse> getAssociateProject(@HeaderMap Map<String, String> headers, @Field("searchData") String searchData);

    /**
     * Same request shape as getAssociateProject, one searchData string field, only on the
     * single-project path. Both return AssociateProjectResponse.
     */
    @FormUrlEncoded
    @POST("/api/associate/singleProject")
    Observable<AssociateProjectResponse> getAssociateSingleProject(@HeaderMap Map<String, String> headers, @Field("searchData") String searchData);

    /**
     * POST without a body parameter, so id and projectId travel only in the URL query, and
     * Retrofit sends an empty request body.
     */
    @POST("/api/order/create/boughtProjectByPhase")
    Observable<CreateOrderResponse> createBoughtProjectOrder(@HeaderMap Map<String, String> headers, @Query("id") String id, @Query("projectId") String projectId);

    /**
     * The single labelId field and the map entries are written into the same form body. If the map
     * also holds a labelId key, both pairs are sent, because form encoding keeps duplicate names.
     */
    @FormUrlEncoded
    @POST("/api/savant/data/list")
    Observable<HomePageDataListResponse> getSavantDataList(@HeaderMap Map<String, String> headers, @Field("labelId") String labelId, @FieldMap Map<String, Object> params);

    /**
     * This is the first of many methods that post to the same relative api/Core/CallMethod path.
     * Their requests differ only in the form fields the caller supplies, so the map contents alone
     * select what the server does, and the declared response class decides how the reply is
     * parsed.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<SmsVerificationResponse> callCoreForSmsVerification(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The RequestBody is sent unchanged, and its own media type becomes the Content-Type header.
     * The caller therefore chooses JSON, multipart or any other encoding when building it.
     */
    @POST("/expert/project/createProject")
    Observable<ProjectCreateResponse> createExpertProject(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * A boolean form field is written as the text true or false, so newLogin is sent as
     * newLogin=true or newLogin=false.
     */
    @FormUrlEncoded
    @POST("/api/basic/checkLogin")
    Observable<InfoResponse> checkLogin(@HeaderMap Map<String, String> headers, @Field("newLogin") boolean newLogin);

    /**
     * Takes no header map, so this upload carries only the body the caller builds. The same holds
     * for uploadFileWithToken, the other .kf upload.
     */
    @POST("KouFine.Web.Core.AjaxUpload.ImageUploadAndCreateApp.kf")
    Observable<UploadIdentityResponse> uploadImage(@Body RequestBody image);

    /**
     * Paging and filter values for the unlocked list come only from the caller's map. Nothing here
     * adds defaults, so an empty map still sends the request with an empty form body.
     */
    @FormUrlEncoded
    @POST("/api/projectList/unLockList")
    Observable<UnlockedProjectListResponse> getUnlockedProjectList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The share, prize-list, score and history calls that follow all send free-form maps. Which
     * keys each server path needs cannot be seen in this interface and must be matched by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/lotto/game/share")
    Observable<TurnPlateShareResponse> shareTurnPlateGame(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/lotto/game/self/prize/list")
    Observable<PrizeRecordResponse> getTurnPlatePrizeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/shake/game/score/submit")
    Observable<BaiKeBaseResponse> submitShakeGameScore(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/shake/game/self/result/history")
    Observable<ShakeGameResultResponse> getShakeGameResultHistory(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The path sits under newYear/envelope, like getEnvelopePointDetail and openEnvelope. This
     * call, however, posts a form map, while those two send no parameters at all.
     */
    @FormUrlEncoded
    @POST("/api/newYear/envelope/listTotalWinEnvelope")
    Observable<RedPacketRecordResponse> getTotalWinEnvelopes(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/evaluate/submit/share")
    Observable<BaiKeBaseResponse> submitEvaluateShare(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/shareFocus/list")
    Observable<StarListResponse> getFocusedStarList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The recommended, focus and search article lists share RecommendArticleListResponse. The
     * later recommend/all, focus/all and search/all variants return ArticleDataResponse instead,
     * so the two families need different parsing even though their paths are alike.
     */
    @FormUrlEncoded
    @POST("/api/article/recommend/list")
    Observable<RecommendArticleListResponse> getRecommendedArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/focus/list")
    Observable<RecommendArticleListResponse> getFocusArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/search/list")
    Observable<RecommendArticleListResponse> getSearchArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/note/list")
    Observable<NoteListResponse> getProjectNotes(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/collect/group/update")
    Observable<BaiKeBaseResponse> updateCollectGroup(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Collecting and cancelling a collected project use different parameter styles. This call
     * takes a free map, while cancelCollectProject sends only a projectId field.
     */
    @FormUrlEncoded
    @POST("/api/project/collect/project")
    Observable<BaiKeBaseResponse> collectProject(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/collect/project/list")
    Observable<CollectionProjectResponse> getCollectedProjects(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/procurement/procurementList")
    Observable<TenderNoticeListResponse> getProcurementList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Same CallMethod path as the SMS call, parsed into AuthenticationResultResponse. The caller's
     * map must carry whatever selects the authentication-result operation.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<AuthenticationResultResponse> callCoreForAuthenticationResult(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/savant/amount/list")
    Observable<DVArticleEarningsResponse> getSavantArticleEarnings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/identity/product/other/major/list")
    Observable<OtherProductListResponse> getOtherMajorProducts(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/invite/list")
    Observable<InviteRecordListResponse> getInviteRecords(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The plain, invited, collected and searched gold quiz lists all return GoldQuestionResponse
     * and differ only by path. This lets one adapter display any of them.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/list")
    Observable<GoldQuestionResponse> getGoldQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/list/invite")
    Observable<GoldQuestionResponse> getInvitedGoldQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/list/collect")
    Observable<GoldQuestionResponse> getCollectedGoldQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/search")
    Observable<GoldQuestionResponse> searchGoldQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/set/dislike")
    Observable<BaiKeBaseResponse> setGoldQuizDislike(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/makeAnswer/gold/goldQuiz/listAnswer")
    Observable<AnswerListResponse> getGoldQuizAnswerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/detail/label/article/list")
    Observable<RecommendArticleResponse> getLabelArticleList(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("/api/savant/getSavantShareList")
    Observable<ShareListResponse> getSavantShareList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The free text is posted as the form field content, and the reply is parsed as
     * ApproveQuizResponse, the same type as getNewGoldQuizList.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/list/think")
    Observable<ApproveQuizResponse> getThinkingGoldQuizList(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/quiz/savant/manage/getHaveAnsweredList")
    Observable<DVAnswerResponse> getSavantHaveAnsweredList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The Java parameter is recordId, but the form name is goldQuizId. The simple-detail variant
     * below uses the same field name and returns the lighter GoldQuizDetailResponse2.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/detail")
    Observable<GoldQuizDetailResponse> getGoldQuizDetail(@HeaderMap Map<String, String> headers, @Field("goldQuizId") String recordId);

    @FormUrlEncoded
    @POST("/api/article/list/myself/publish")
    Observable<DVSelfArticleListResponse> getMyPublishedArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/detail/simple")
    Observable<GoldQuizDetailResponse2> getGoldQuizSimpleDetail(@HeaderMap Map<String, String> headers, @Field("goldQuizId") String recordId);

    @FormUrlEncoded
    @POST("/api/quiz/savant/manage/haveNoAnswerList")
    Observable<WaitedAnswerListResponse> getSavantNoAnswerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Sends the id under the wire name goldAnswerId. acceptGoldAnswer uses the same name but a
     * different path.
     */
    @FormUrlEncoded
    @POST("/api/makeAnswer/gold/share")
    Observable<BaiKeBaseResponse> shareGoldAnswer(@HeaderMap Map<String, String> headers, @Field("goldAnswerId") String recordId);

    @FormUrlEncoded
    @POST("/api/quiz/savant/manage/haveAnswerList")
    Observable<DVAnsweredListResponse> getSavantAnsweredList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/makeAnswer/gold/accept")
    Observable<BaiKeBaseResponse> acceptGoldAnswer(@HeaderMap Map<String, String> headers, @Field("goldAnswerId") String recordId);

    @FormUrlEncoded
    @POST("/api/article/list/myself")
    Observable<DVArticlePublishStateResponse> getMyArticleList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/gold/view/article")
    Observable<BaiKeBaseResponse> recordArticleView(@HeaderMap Map<String, String> headers, @Field("articleId") String recordId);

    /**
     * Another CallMethod variant, parsed as CertificationResponse. The path alone does not tell
     * this request apart from the other CallMethod calls.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<CertificationResponse> callCoreForCertification(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/advertise/dislike")
    Observable<BaiKeBaseResponse> dislikeAdvertisement(@HeaderMap Map<String, String> headers, @Field("advertiseId") String recordId);

    /**
     * A CallMethod variant parsed as DVAuthenticationResponse. Its state and info siblings further
     * down share the same path and differ only in response class and caller-supplied fields.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<DVAuthenticationResponse> callCoreForDVAuthentication(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Fetches detail by a single dataId form field. The other-list and recommended-label calls
     * below send the same field name to different paths.
     */
    @FormUrlEncoded
    @POST("/api/savant/data/detail")
    Observable<DataDetailResponse> getSavantDataDetail(@HeaderMap Map<String, String> headers, @Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/api/homePage/createOrModInfo")
    Observable<BaiKeBaseResponse> createOrModifyHomePageInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/data/other/list")
    Observable<DataListResponse> getOtherSavantDataList(@HeaderMap Map<String, String> headers, @Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/api/comment/list/article")
    Observable<CommentResponse> getArticleCommentList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/data/recommend/label/list")
    Observable<DataListResponse> getRecommendedDataLabelList(@HeaderMap Map<String, String> headers, @Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/api/comment/list/comment")
    Observable<CommentResponse> getCommentReplyList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/relation/savantData/list")
    Observable<DataListResponse> getArticleRelatedSavantData(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    /**
     * Replying to an article and replying to a comment both return ArticleCommentResponse, and
     * each takes a free map of reply fields.
     */
    @FormUrlEncoded
    @POST("/api/comment/replayArticle/gold")
    Observable<ArticleCommentResponse> replyArticleGoldComment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The plain unlock and the byGold unlock send the identical projectId field and differ only in
     * path, so choosing the method chooses the server behaviour.
     */
    @FormUrlEncoded
    @POST("/api/project/vip/unLock/project")
    Observable<BaiKeBaseResponse> unlockVipProject(@HeaderMap Map<String, String> headers, @Field("projectId") String projectId);

    @FormUrlEncoded
    @POST("/api/comment/replayComment")
    Observable<ArticleCommentResponse> replyComment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/vip/unLock/project/byGold")
    Observable<BaiKeBaseResponse> unlockVipProjectByGold(@HeaderMap Map<String, String> headers, @Field("projectId") String projectId);

    /**
     * Creates a pay order from a free map. The result type CreateOrderResponse is shared with
     * createBoughtProjectOrder, which sends its ids in the query instead.
     */
    @FormUrlEncoded
    @POST("/api/order/create/createForPayOrder")
    Observable<CreateOrderResponse> createPayOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The userUid is placed into the path segment and percent-encoded, so a value such as a/b
     * becomes a%2Fb and stays one segment. A null userUid makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @DELETE("/doc/doc/solrHis/{userUid}")
    Observable<DeteleSearchHistoryResponse> deleteSearchHistory(@HeaderMap Map<String, String> headers, @Path("userUid") String userUid);

    /**
     * The need-answer and have-answer lists return the same QuestionToDVResponse type, and each
     * takes a free paging map.
     */
    @FormUrlEncoded
    @POST("/api/quiz/savant/quiz/needAnswerList")
    Observable<QuestionToDVResponse> getNeedAnswerQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/savant/quiz/haveAnswerList")
    Observable<QuestionToDVResponse> getHaveAnswerQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as DVAuthenticationStateResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<DVAuthenticationStateResponse> callCoreForDVAuthenticationState(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as DVAuthenticationInfoResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<DVAuthenticationInfoResponse> callCoreForDVAuthenticationInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Marked with the app's RawResponse annotation and typed Observable<String>, so the reply
     * reaches the subscriber as text rather than as an entity object, and the caller has to
     * interpret it. The converter setup used with this interface must be able to produce a String
     * for this call.
     */
    @RawResponse
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<String> callCoreForRawResponse(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The relative paths just below (rewardList, doBid and others without a leading slash) resolve
     * under the base URL's path, while this one resolves from the host root. The two kinds only
     * reach the same place when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("/api/quiz/myList/noAnswer")
    Observable<QuestionWaitedAnswered> getMyUnansweredQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/quiz/savant/other/rewardList")
    Observable<TwoRMBRewardListResponse> getOtherSavantRewardList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Bids are sent as a free map, and the reply is only the shared base response, so any bid
     * result beyond success or failure has to come from getBiddingState or getBiddingUserList.
     */
    @FormUrlEncoded
    @POST("api/share/bidding/doBid")
    Observable<BaiKeBaseResponse> doBid(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as ClearMessageResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<ClearMessageResponse> callCoreForClearMessage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/savant/detail")
    Observable<QuizDetailResponse> getSavantQuizInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/subscribe/list")
    Observable<ProjectListResponse> getSubscribedProjectList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/envelope/getEnvelopeConsumeDetailList")
    Observable<RedBagListResponse> getEnvelopeConsumeDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The int type is written as decimal text in redPointType. cancelRedPointStatus posts the
     * identical request but parses the reply as BaiKeBaseResponse instead of MessageTipResponse.
     */
    @FormUrlEncoded
    @POST("/api/basic/user/redPoint/cancel")
    Observable<MessageTipResponse> cancelRedPoint(@HeaderMap Map<String, String> headers, @Field("redPointType") int type);

    /**
     * A CallMethod variant parsed as RegisterResponse. The register-client calls further down use
     * the same path with a different response class.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<RegisterResponse> callCoreForRegister(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Editing uses the same raw RequestBody style as createExpertProject and returns the same
     * ProjectCreateResponse, so callers can build both bodies the same way.
     */
    @POST("/expert/project/editProject")
    Observable<ProjectCreateResponse> editExpertProject(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Like uploadImage, this sends only the caller's RequestBody with no per-call headers, under a
     * relative .kf path.
     */
    @POST("KouFine.Web.Core.AjaxUpload.FileUploadAndCreateWithToken.kf")
    Observable<UploadAccessoryResponse> uploadFileWithToken(@Body RequestBody file);

    @FormUrlEncoded
    @POST("/api/quiz/gold/collect")
    Observable<BaiKeBaseResponse> collectGoldQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/makeAnswer/gold/agree")
    Observable<BaiKeBaseResponse> agreeGoldAnswer(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The invited-user and focused-user lists share GoldInviteUserResponse and take free maps.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/list/invite/user")
    Observable<GoldInviteUserResponse> getInvitedGoldUsers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/list/focus/user")
    Observable<GoldInviteUserResponse> getFocusedGoldUsers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/invite")
    Observable<BaiKeBaseResponse> inviteToGoldQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/list/myQuiz")
    Observable<MyGoldQuizListResponse> getMyGoldQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/makeAnswer/gold/list/myAnswer")
    Observable<MyGoldAnswerListResponse> getMyGoldAnswerList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Requesting a gold cash-out returns only the base response. The history of cash-outs comes
     * from getGoldCashRecords.
     */
    @FormUrlEncoded
    @POST("/api/gold/cash")
    Observable<BaiKeBaseResponse> cashGold(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/gold/list/cash")
    Observable<CoinCashRecordResponse> getGoldCashRecords(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/recommend/list")
    Observable<ArticleDataResponse> getRecommendedGoldQuizzes(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/advertise/simple/list")
    Observable<AdvertisementResponse> getAdvertisementList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/identitySearch/list")
    Observable<SupplierSearchListResponse> searchSuppliers(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/recommend/all")
    Observable<ArticleDataResponse> getAllRecommendedArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/focus/all")
    Observable<ArticleDataResponse> getAllFocusArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/search/all")
    Observable<ArticleDataResponse> getAllSearchArticles(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/advertise/view/record/add")
    Observable<BaiKeBaseResponse> addAdvertiseViewRecord(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/data/user/all")
    Observable<HomePageDataListResponse> getAllUserSavantData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/data/bought/list")
    Observable<HomePageDataListResponse> getBoughtSavantDataList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/quiz/gold/user/all")
    Observable<UserGoldQuizListResponse> getAllUserGoldQuizzes(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/list/other/user/focus")
    Observable<AttentionResponse> getOtherUserFocusList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/vip/bought/list")
    Observable<BoughtVipListResponse> getBoughtVipProjects(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/data/search")
    Observable<HomePageDataListResponse> searchSavantData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * GET with a query map: each entry becomes a query parameter, for example {page=1} adds
     * ?page=1. A null map, key or value makes Retrofit throw IllegalArgumentException when the
     * request is built.
     */
    @GET("/doc/doc/solrHis/findByNewTop")
    Observable<ProjectSearchList> getNewTopSearchHistory(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/designCompany/list")
    Observable<DesignInstituteResponse> getDesignCompanyList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/vip/phase/amount")
    Observable<SingleProjectPriceResponse> getVipPhaseAmount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A POST with no body or fields. Only the caller's headers reach the server, so whatever the
     * refresh needs must already be in the header map.
     */
    @POST("/api/auth/refresh")
    Observable<BaiKeTokenResponse> refreshAuthToken(@HeaderMap Map<String, String> headers);

    /**
     * The page size goes into the form body as pageSize, for example pageSize=5.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/list/hasGold")
    Observable<RecommendGoldQuizResponse> getGoldQuizzesWithGold(@HeaderMap Map<String, String> headers, @Field("pageSize") int pageSize);

    /**
     * Sends only the id field to the totalProject path. getTotalProjectDetails posts to the same
     * path with an arbitrary map, and both parse the reply into TotalProjectDetail.
     */
    @FormUrlEncoded
    @POST("/api/projectDetail/totalProject")
    Observable<TotalProjectDetail> getTotalProjectDetail(@HeaderMap Map<String, String> headers, @Field("id") String id);

    /**
     * Two separate form fields, labelId and goldQuizId, are written in parameter order. Either one
     * is left out if it is null.
     */
    @FormUrlEncoded
    @POST("/api/quiz/gold/list/user/label")
    Observable<InvertUserToReplyBean> getGoldQuizUsersByLabel(@HeaderMap Map<String, String> headers, @Field("labelId") String labelId, @Field("goldQuizId") String goldQuizId);

    /**
     * Unlike most CallMethod variants, the map here is typed String to String, so callers must
     * stringify values before putting them in. The modify-password and token-get variants share
     * this narrower signature.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<FindBackResponse> callCoreForFindBack(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The batch upload goes to an absolute /ftp path, with a caller-built RequestBody carrying its
     * own content type.
     */
    @POST("/ftp/uploadBatch")
    Observable<UploadImgResponse> uploadBatch(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Reading the history, saving it and clearing it use three separate paths. The clear call
     * sends no identifying fields, so whatever identifies the user must come from the headers.
     */
    @POST("/expert/history/getHistory")
    Observable<SearchHistoryResponse> getSearchHistory(@HeaderMap Map<String, String> headers);

    /**
     * The int ranking type is sent as decimal text in the form field type.
     */
    @FormUrlEncoded
    @POST("/api/savant/ranking/list")
    Observable<DvRankResponse> getSavantRankingList(@HeaderMap Map<String, String> headers, @Field("type") int type);

    @FormUrlEncoded
    @POST("/api/projectDetail/singleProject")
    Observable<SingleProjectDetail> getSingleProjectDetail(@HeaderMap Map<String, String> headers, @Field("id") String id);

    /**
     * Two fields, dataId and email. A null email is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/savant/data/send")
    Observable<BaiKeBaseResponse> sendSavantData(@HeaderMap Map<String, String> headers, @Field("dataId") String dataId, @Field("email") String email);

    /**
     * A CallMethod variant with a String-valued map, parsed as ModifyPwdResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<ModifyPwdResponse> callCoreForModifyPwd(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Creates a project from images using a raw RequestBody. The caller decides whether that body
     * is multipart.
     */
    @POST("/expert/project/createProjectByImgs")
    Observable<BaiKeBaseResponse> createProjectByImages(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("/expert/history/delHistory")
    Observable<BaiKeBaseResponse> clearSearchHistory(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/basic/user/redPoint/cancel")
    Observable<BaiKeBaseResponse> cancelRedPointStatus(@HeaderMap Map<String, String> headers, @Field("redPointType") int type);

    /**
     * Posts to a relative .kf path with the token as a single form field, while the headers still
     * come from the caller.
     */
    @FormUrlEncoded
    @POST("KouFine.Web.Core.AjaxLogin.GetAppWebApiInfo.kf")
    Observable<SaasTokenRefreshResponse> getAppWebApiInfo(@HeaderMap Map<String, String> headers, @Field("token") String token);

    /**
     * A CallMethod variant with a String-valued map, parsed as BaiKeTokenGetResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<BaiKeTokenGetResponse> callCoreForTokenGet(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/message/list")
    Observable<MessageListResponse> getMessageList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/expert/project/saveConcats")
    Observable<BaiKeBaseResponse> saveProjectConcats(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("/expert/homePage/getInfo")
    Observable<PersonalHomePageResponse> getExpertHomePageInfo(@HeaderMap Map<String, String> headers);

    /**
     * The Java parameter is projectId, but the wire name is objectId.
     */
    @FormUrlEncoded
    @POST("/expert/project/commit")
    Observable<BaiKeBaseResponse> commitProject(@HeaderMap Map<String, String> headers, @Field("objectId") String projectId);

    /**
     * Despite the name searchData, this map is expanded into separate form fields, one per entry.
     */
    @FormUrlEncoded
    @POST("/api/companyGet/showTotalProject")
    Observable<ProjectListResponse> getCompanyTotalProjects(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> searchData);

    /**
     * Saving and publishing an article both send a raw RequestBody and return
     * ArticleCommitResponse; only the path differs.
     */
    @POST("/api/article/save")
    Observable<ArticleCommitResponse> saveArticle(@HeaderMap Map<String, String> headers, @Body RequestBody file);

    /**
     * A relative path without a leading slash, posted with no body fields. It resolves against the
     * base URL's path, unlike the slash-prefixed makeAnswer endpoints.
     */
    @POST("api/makeAnswer/canRaceQuiz")
    Observable<RaceQuizResponse> canRaceQuiz(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/expert/history/saveHistory")
    Observable<BaiKeBaseResponse> saveSearchHistory(@HeaderMap Map<String, String> headers, @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/companyGet/showSingleProject")
    Observable<ProjectListResponse> getCompanySingleProjects(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> searchData);

    /**
     * The Java parameter is biddingId, but it is sent as shareId, the same name checkBiddingRenege
     * uses.
     */
    @FormUrlEncoded
    @POST("api/share/bidding/biddingState")
    Observable<BiddingResponse> getBiddingState(@HeaderMap Map<String, String> headers, @Field("shareId") String biddingId);

    @FormUrlEncoded
    @POST("/api/myWallet/getCash")
    Observable<BaiKeBaseResponse> getCash(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/article/publish")
    Observable<ArticleCommitResponse> publishArticle(@HeaderMap Map<String, String> headers, @Body RequestBody file);

    @POST("/api/basic/professionList")
    Observable<ProfessionResponse> getProfessionList(@HeaderMap Map<String, String> headers);

    /**
     * A relative path, with the token sent under the wire name saasToken.
     */
    @FormUrlEncoded
    @POST("api/message/unreadCount")
    Observable<MessageNumResponse> getUnreadMessageCount(@HeaderMap Map<String, String> headers, @Field("saasToken") String token);

    /**
     * Same path as getTotalProjectDetail, but all fields come from the map, so callers can add
     * parameters beyond id.
     */
    @FormUrlEncoded
    @POST("/api/projectDetail/totalProject")
    Observable<TotalProjectDetail> getTotalProjectDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/savant/getMyDetail")
    Observable<DVSelfInfoResponse> getMySavantDetail(@HeaderMap Map<String, String> headers);

    /**
     * Project types are looked up by the pid form field. getProjectTypes posts to a different path
     * with no fields.
     */
    @FormUrlEncoded
    @POST("/api/basic/projectTypeList")
    Observable<ProjectTypeListResponse> getProjectTypeList(@HeaderMap Map<String, String> headers, @Field("pid") String pid);

    @FormUrlEncoded
    @POST("/expert/project/isCreate")
    Observable<ProjectIdResponse> checkProjectCreated(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/homePage/getInfo")
    Observable<PersonalInfoResponse> getPersonalHomeInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/share/reward/detail")
    Observable<FeeOfPlayingTourDetailResponse> getRewardDetail(@HeaderMap Map<String, String> headers, @Field("id") String id);

    /**
     * Returns DraftResponse, a different type from the ProjectCreateResponse returned by
     * createExpertProject, and takes a form map rather than a RequestBody.
     */
    @FormUrlEncoded
    @POST("/expert/project/createProRoot")
    Observable<DraftResponse> createProjectRoot(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/basic/phaseList")
    Observable<PhaseResponse> getPhaseList(@HeaderMap Map<String, String> headers);

    /**
     * The text goes out under the wire name context, not content.
     */
    @FormUrlEncoded
    @POST("/api/commonUtil/getIsSensitiveWord")
    Observable<SensitiveWordResponse> checkSensitiveWord(@HeaderMap Map<String, String> headers, @Field("context") String content);

    /**
     * A CallMethod variant parsed as ModifyPhoneOfCommitResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<ModifyPhoneOfCommitResponse> callCoreForModifyPhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/basic/projectType")
    Observable<ProjectTypeResponse> getProjectTypes(@HeaderMap Map<String, String> headers);

    /**
     * The Java parameter is biddingId, but the wire name is id.
     */
    @FormUrlEncoded
    @POST("/api/share/bidding/detail")
    Observable<FeeOfBidingDetailResponse> getBiddingDetail(@HeaderMap Map<String, String> headers, @Field("id") String biddingId);

    /**
     * A CallMethod variant parsed as PersonalMessageResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<PersonalMessageResponse> callCoreForPersonalMessage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/project/subscribe/condition/all")
    Observable<SubscribeConditionResponse> getSubscribeConditions(@HeaderMap Map<String, String> headers);

    /**
     * A single string is sent under the plural wire name ids. The caller is responsible for
     * joining several ids into it if needed.
     */
    @FormUrlEncoded
    @POST("/expert/homePage/saveFocus")
    Observable<BaiKeBaseResponse> saveExpertFocus(@HeaderMap Map<String, String> headers, @Field("ids") String id);

    /**
     * A CallMethod variant parsed as AuthenticationResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<AuthenticationResponse> callCoreForAuthentication(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Binding, unbinding and setting the default card all take free maps and return only the base
     * response.
     */
    @FormUrlEncoded
    @POST("/api/myWallet/binding")
    Observable<BaiKeBaseResponse> bindWallet(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/envelope/getMyEnvelopeInfo")
    Observable<RedBagWalletResponse> getMyEnvelopeInfo(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/order/search/getOrderByOrderId")
    Observable<OrderInfoResponse> getOrderByOrderId(@HeaderMap Map<String, String> headers, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/api/myWallet/setDefaultCard")
    Observable<BaiKeBaseResponse> setDefaultCard(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/myWallet/unbinding")
    Observable<BaiKeBaseResponse> unbindWallet(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/basic/province/list")
    Observable<ProvinceListResponse> getProvinceList(@HeaderMap Map<String, String> headers);

    /**
     * A CallMethod variant parsed as IdentityInfoResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<IdentityInfoResponse> callCoreForIdentityInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/shake/game/self/gameId/last")
    Observable<LastShakeGameResponse> getLastShakeGame(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/order/update/setSuccessState")
    Observable<BaiKeBaseResponse> setOrderSuccess(@HeaderMap Map<String, String> headers, @Field("orderId") String orderId);

    /**
     * A CallMethod variant parsed as UploadHeadResponse. Unlike uploadImage, this sends form
     * fields, not a RequestBody.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<UploadHeadResponse> callCoreForUploadHead(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/newYear/envelope/getPointDetail")
    Observable<RedPacketsScoreResponse> getEnvelopePointDetail(@HeaderMap Map<String, String> headers);

    /**
     * The wallet card, bank info, account amount and default card queries each send the token as a
     * form field in addition to the caller's headers.
     */
    @FormUrlEncoded
    @POST("/api/myWallet/showMyCards")
    Observable<MyBankListResponse> getMyCards(@HeaderMap Map<String, String> headers, @Field("token") String token);

    /**
     * A CallMethod variant parsed as VerificationCheckResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<VerificationCheckResponse> callCoreForVerificationCheck(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/list/recommend")
    Observable<DVListResponse> getRecommendedSavantList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/savant/list/profession")
    Observable<DVListResponse> getSavantListByProfession(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/envelope/payByEnvelope")
    Observable<BaiKeBaseResponse> payByEnvelope(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Opening an envelope sends no fields, so which envelope is opened cannot be chosen from this
     * call.
     */
    @POST("/api/newYear/envelope/openEnvelope")
    Observable<OpenRedPacketResponse> openEnvelope(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/myWallet/showBankInfo")
    Observable<BankListResponse> getBankInfo(@HeaderMap Map<String, String> headers, @Field("token") String token);

    @FormUrlEncoded
    @POST("/api/shareFocus/setFocus")
    Observable<BaiKeBaseResponse> setShareFocus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/article/new/push")
    Observable<NewestPushArticle> getNewestPushArticle(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/myWallet/getAcctAmtInfo")
    Observable<WalletMessageResponse> getAccountAmountInfo(@HeaderMap Map<String, String> headers, @Field("token") String token);

    @FormUrlEncoded
    @POST("/api/myWallet/getDefaultCard")
    Observable<DefaultCardResponse> getDefaultCard(@HeaderMap Map<String, String> headers, @Field("token") String token);

    @POST("/api/project/note/label/list")
    Observable<NoteLabelListResponse> getProjectNoteLabels(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/makeAnswer/createUserDisLike")
    Observable<UserDislikeResponse> createUserDislike(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/share/reward/contributeList")
    Observable<FeeOfPlayingTourResponse> getRewardContributeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/project/collect/group/myList")
    Observable<GroupResponse> getMyCollectGroups(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/share/bidding/getIsRenege")
    Observable<BaiKeBaseResponse> checkBiddingRenege(@HeaderMap Map<String, String> headers, @Field("shareId") String shareId);

    @FormUrlEncoded
    @POST("/api/quiz/create")
    Observable<CreateQuizResponse> createQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Same path and response type as getMessageTip, so the two methods produce identical requests.
     */
    @POST("/api/basic/user/redPoint")
    Observable<MessageTipResponse> getRedPoint(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/savant/focus")
    Observable<BaiKeBaseResponse> focusSavant(@HeaderMap Map<String, String> headers, @Field("savantId") String savantId);

    @FormUrlEncoded
    @POST("/api/quiz/savant/createQuiz")
    Observable<CreateQuizResponse> createSavantQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/identity/card/detail")
    Observable<BusinessCardAuthenticationResponse> getBusinessCardDetail(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/savant/unFocus")
    Observable<BaiKeBaseResponse> unfocusSavant(@HeaderMap Map<String, String> headers, @Field("savantId") String savantId);

    /**
     * The first of three methods posting to quizPay/transferToPlatform. This one parses the reply
     * as PayOrderOfWXResponse, and the caller's map must request the matching payment kind.
     */
    @FormUrlEncoded
    @POST("/api/quizPay/transferToPlatform")
    Observable<PayOrderOfWXResponse> transferQuizPayToPlatformWx(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/identity/product/list")
    Observable<ProductListResponse> getProductList(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/savant/detail/info")
    Observable<DVInfoResponse> getSavantDetailInfo(@HeaderMap Map<String, String> headers, @Field("savantId") String savantId);

    /**
     * Same path as the other transferToPlatform calls, parsed only as the base response.
     */
    @FormUrlEncoded
    @POST("/api/quizPay/transferToPlatform")
    Observable<BaiKeBaseResponse> transferQuizPayToPlatform(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/savant/real/savant/list")
    Observable<RecommendDVResponse> getRealSavantList(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/savant/detailNumber")
    Observable<DVProductionNumResponse> getSavantDetailNumber(@HeaderMap Map<String, String> headers, @Field("savantId") String savantId);

    @FormUrlEncoded
    @POST("/api/associate/quiz")
    Observable<WaitedAnswerResponse> getAssociateQuiz(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @POST("/api/procurement/last/updateNumber")
    Observable<TenderNoticeIncreaseResponse> getLastProcurementUpdateNumber(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/article/delete")
    Observable<ArticleDeleteResponse> deleteArticle(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("/api/makeAnswer/getNoAnsweredQuizList")
    Observable<WaitedAnswerResponse> getNoAnsweredQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * No fields are sent, unlike the other gold quiz list calls that take paging maps.
     */
    @POST("/api/quiz/gold/list/new")
    Observable<ApproveQuizResponse> getNewGoldQuizList(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/article/moveToDraft")
    Observable<BaiKeBaseResponse> moveArticleToDraft(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @POST("/api/project/vip/getVipState")
    Observable<VipStateResponse> getVipState(@HeaderMap Map<String, String> headers);

    @POST("/api/project/vip/apply")
    Observable<BaiKeBaseResponse> applyVip(@HeaderMap Map<String, String> headers);

    @POST("/api/project/vip/getFree")
    Observable<FreeVipResponse> getFreeVip(@HeaderMap Map<String, String> headers);

    @POST("/api/project/vip/getNeedGold")
    Observable<ProjectGoldResponse> getVipNeedGold(@HeaderMap Map<String, String> headers);

    @POST("/api/project/vip/needPay/list")
    Observable<VipListResponse> getVipNeedPayList(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/myWallet/createOrModPayPass")
    Observable<BaiKeBaseResponse> createOrModifyPayPass(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as PayPwdSmsResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<PayPwdSmsResponse> callCoreForPayPwdSms(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/close")
    Observable<BaiKeBaseResponse> closeArticle(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("/api/myWallet/getInOrOutDetails")
    Observable<BillResponse> getInOrOutDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/myWallet/getCashDetails")
    Observable<WithdrawDetailResponse> getCashDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/shake/game/self/result")
    Observable<CurShakeGameResultResponse> getSelfShakeGameResult(@HeaderMap Map<String, String> headers, @Field("gameId") String gameId);

    /**
     * Same path as the other transferToPlatform calls, parsed as PayOrderOfALiResponse.
     */
    @FormUrlEncoded
    @POST("/api/quizPay/transferToPlatform")
    Observable<PayOrderOfALiResponse> transferQuizPayToAliPay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/project/note/delete")
    Observable<BaiKeBaseResponse> deleteProjectNote(@HeaderMap Map<String, String> headers, @Field("noteId") String noteId);

    @FormUrlEncoded
    @POST("/api/share/reward/myList")
    Observable<MyRewardListResponse> getMyRewardList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/share/bidding/myList")
    Observable<MyBiddingListResponse> getMyBiddingList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A query with no parameters; applyDesignCompany on the next path submits the application,
     * also without parameters.
     */
    @POST("/api/designCompany/hasApply")
    Observable<HasApplyResponse> hasAppliedDesignCompany(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/project/collect/group/delete")
    Observable<BaiKeBaseResponse> deleteCollectGroup(@HeaderMap Map<String, String> headers, @Field("groupId") String groupId);

    @POST("/api/designCompany/addApply")
    Observable<BaiKeBaseResponse> applyDesignCompany(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/project/collect/project/cancel")
    Observable<BaiKeBaseResponse> cancelCollectProject(@HeaderMap Map<String, String> headers, @Field("projectId") String projectId);

    /**
     * Sends a free map and returns DeleteAfterReadCheckResponse.
     */
    @FormUrlEncoded
    @POST("/api/burn/isBurnAfterReading")
    Observable<DeleteAfterReadCheckResponse> checkBurnAfterReading(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/identity/product/delete")
    Observable<BaiKeBaseResponse> deleteIdentityProduct(@HeaderMap Map<String, String> headers, @Field("productId") String productId);

    /**
     * Praise and unpraise send the same productId field to different paths, so the method chosen
     * decides the action.
     */
    @FormUrlEncoded
    @POST("/api/identity/product/praise")
    Observable<BaiKeBaseResponse> praiseIdentityProduct(@HeaderMap Map<String, String> headers, @Field("productId") String productId);

    @FormUrlEncoded
    @POST("/api/identity/product/unPraise")
    Observable<BaiKeBaseResponse> unPraiseIdentityProduct(@HeaderMap Map<String, String> headers, @Field("productId") String productId);

    @FormUrlEncoded
    @POST("/api/invite/currentAmount")
    Observable<InviteCash> getInviteCurrentAmount(@HeaderMap Map<String, String> headers, @Field("token") String token);

    @FormUrlEncoded
    @POST("/api/article/list/savant")
    Observable<ArticleResponse> getSavantArticleList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Sends the same request shape and returns the same RegisterClientResponse as
     * callCoreForRegisterClientSecond. Only the caller's map tells the two requests apart.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<RegisterClientResponse> callCoreForRegisterClient(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Identical in signature, path and response type to callCoreForRegisterClient.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<RegisterClientResponse> callCoreForRegisterClientSecond(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as InvitationResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<InvitationResponse> callCoreForInvitation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * A CallMethod variant parsed as AppVersionResponse.
     */
    @FormUrlEncoded
    @POST("api/Core/CallMethod")
    Observable<AppVersionResponse> callCoreForAppVersion(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The only CallMethod variant that is not form-encoded. The bean is serialized by the
     * converter as the body, so the server receives a different content type than for the
     * field-based calls to the same path.
     */
    @POST("api/Core/CallMethod")
    Observable<InvitationRecordResponse> callCoreForInvitationRecord(@HeaderMap Map<String, String> headers, @Body InvitationRecordBean invitationRecordBean);

    @FormUrlEncoded
    @POST("/api/shareList/get")
    Observable<ShareListResponse> getShareList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> paramsMap);

    @POST("/api/gold/mission/userInfo")
    Observable<SignRecordResponse> getMissionUserInfo(@HeaderMap Map<String, String> headers);

    @POST("/api/gold/mission/list")
    Observable<DailyTaskResponse> getDailyTaskList(@HeaderMap Map<String, String> headers);

    @POST("/api/gold/myGold")
    Observable<CoinCashInfoResponse> getMyGold(@HeaderMap Map<String, String> headers);

    @POST("/api/quiz/gold/userInfo")
    Observable<UserInfoOfCoinResponse> getGoldQuizUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * Signing in sends no fields, only the caller's headers.
     */
    @POST("/api/gold/sign")
    Observable<BaiKeBaseResponse> signInGold(@HeaderMap Map<String, String> headers);

    @POST("/api/gold/hours")
    Observable<PeriodRewardResponse> getPeriodReward(@HeaderMap Map<String, String> headers);

    @POST("/api/gold/hours/next")
    Observable<SurplusTimeResponse> getSurplusTime(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/article/detail/draft")
    Observable<ArticleDetailResponse> getArticleDraftDetail(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @POST("/api/quiz/gold/earnings")
    Observable<EarningsResponse> getGoldQuizEarnings(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/article/praiseArticle")
    Observable<BaiKeBaseResponse> praiseArticle(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("/api/share/bidding/contributeList")
    Observable<FeeOfBidingResponse> getBiddingContributeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/article/unPraiseArticle")
    Observable<BaiKeBaseResponse> unPraiseArticle(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("/expert/homePage/modInfo")
    Observable<BaiKeBaseResponse> modifyExpertHomePageInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * The result type is ArticleDto, not a response wrapper like the draft-detail call.
     */
    @FormUrlEncoded
    @POST("/api/article/detail/publish")
    Observable<ArticleDto> getPublishedArticleDetail(@HeaderMap Map<String, String> headers, @Field("articleId") String articleId);

    /**
     * Praising and unpraising a comment send the same commentId field to different paths.
     */
    @FormUrlEncoded
    @POST("/api/comment/praise/comment")
    Observable<BaiKeBaseResponse> praiseComment(@HeaderMap Map<String, String> headers, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("/api/associate/share")
    Observable<ShareListResponse> getAssociateShareList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/comment/unPraise/comment")
    Observable<BaiKeBaseResponse> unPraiseComment(@HeaderMap Map<String, String> headers, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("/api/makeAnswer/getAnsweredQuizList")
    Observable<AskandAnsResponse> getAnsweredQuizList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * Deleting an article comment and deleting a reply send the same commentId field and differ
     * only by path.
     */
    @FormUrlEncoded
    @POST("/api/comment/delComment/article")
    Observable<BaiKeBaseResponse> deleteArticleComment(@HeaderMap Map<String, String> headers, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("/api/comment/delComment/reply")
    Observable<BaiKeBaseResponse> deleteCommentReply(@HeaderMap Map<String, String> headers, @Field("commentId") String commentId);

    @POST("/api/basic/user/redPoint")
    Observable<MessageTipResponse> getMessageTip(@HeaderMap Map<String, String> headers);

    /**
     * The other-user, savant and user quiz detail calls each send quizId to their own path and
     * parse into different classes.
     */
    @FormUrlEncoded
    @POST("/api/quiz/savant/otherUserGetDetail")
    Observable<DVAnswerDetail> getOtherUserQuizDetail(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @POST("/api/project/create/quiz/amount")
    Observable<ProjectDetailCreateQuizAmountResponse> getProjectQuizAmount(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/quiz/savant/questionerDelete")
    Observable<BaiKeBaseResponse> deleteQuizByQuestioner(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @FormUrlEncoded
    @POST("/api/quiz/savant/savantGetDetail")
    Observable<DVQuizDetailResponse> getSavantQuizDetail(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @POST("/api/savant/data/label/list")
    Observable<DataLabelListResponse> getDataLabelList(@HeaderMap Map<String, String> headers);

    /**
     * Revoking an answer sends only quizId, and its result is just the base response.
     */
    @FormUrlEncoded
    @POST("/api/quiz/savant/answer/revoke")
    Observable<BaiKeBaseResponse> revokeSavantAnswer(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @POST("/api/savant/data/user/apply")
    Observable<BaiKeBaseResponse> applySavantData(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/quiz/savant/deleteBySavant")
    Observable<BaiKeBaseResponse> deleteQuizBySavant(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @POST("/api/savant/data/user/hasApply")
    Observable<HasApplyResponse> hasAppliedSavantData(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/api/quiz/savant/userGetDetail")
    Observable<AlreadyAnsweredResponse> getUserQuizDetail(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId);

    @FormUrlEncoded
    @POST("/api/share/project/project/detail")
    Observable<SpecificProjectDetailResponse> getSpecificProjectDetail(@HeaderMap Map<String, String> headers, @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/savant/simple/info")
    Observable<UserInfoResponse> getSavantSimpleInfo(@HeaderMap Map<String, String> headers, @Field("token") String token);

    @FormUrlEncoded
    @POST("/api/share/bidding/getBiddingUserList")
    Observable<BiddingRankResponse> getBiddingUserList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * quizId and content are two separate form fields. A null content is omitted rather than sent
     * empty, and the request still goes out.
     */
    @FormUrlEncoded
    @POST("/api/quiz/savant/answer/submit")
    Observable<BaiKeBaseResponse> submitSavantAnswer(@HeaderMap Map<String, String> headers, @Field("quizId") String quizId, @Field("content") String content);
}
