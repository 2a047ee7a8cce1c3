/*
 * Shows a paged list of ranked quiz entries mixed with advertisements. loadData asks TaiGongApi
 * for the page at currentPage and rankType, gives each returned item an adapter view type based on
 * its server type and sub-type, and passes the list to the base fragment's setPageData. A tap on a
 * row uses that same view type to choose where to go: quiz rows need a login token and open
 * AnswerActivity, and advertisement rows open AdvWebActivity only when they carry a link.
 * articleAdapter is the same object as the base adapter, kept with its concrete type so the click
 * handler can call its view-type helpers.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ArticleItemTypeEnum;
import com.solravio.taigongexpert.constant.HotArticleEnum;
import com.solravio.taigongexpert.entity.ArticleAdvertise;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.HotListDTOBean;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.homepage.adapter.ArticleMulAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HotArticleRankListFragment extends BaseListFragment<ArticleDataResponse.DataBean.PageDataBean> {

    /**
     * Same instance that createAdapter returns, typed as ArticleMulAdapter so getLayoutResId and
     * isAdvertisementType can be called on it.
     */
    private ArticleMulAdapter articleAdapter;
    /**
     * Sent unchanged with every page request.
     */
    private HotArticleEnum rankType;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // The listener reads the inherited adapter field, so that field must already be set when
        // super.onViewReady returns.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Reads through this.adapter, because the lambda's own adapter parameter shadows the
            // field; both refer to the same list.
            ArticleDataResponse.DataBean.PageDataBean dataBean = this.adapter.getData().get(position);

            int itemType = dataBean.getItemType();
            // The view type was set in handleResponse, so an item whose server type matched no
            // mapping keeps the item type it arrived with and may fall into neither branch.
            if (articleAdapter.getLayoutResId(itemType)) {
                // When there is no token the helper handles the redirect and the tap is dropped.
                if (LoginHelper.loginRedirectIfNoToken(context)) {
                    return;
                }

                HotListDTOBean hotListDTO = dataBean.getHotListDTO();
                AnswerActivity.start(context, hotListDTO.getGoldQuizId(), hotListDTO.getContent());
            } else if (articleAdapter.isAdvertisementType(itemType)) {
                ArticleAdvertise advertiseListDTO = dataBean.getAdvertiseListDTO();
                // An advertisement with no DTO or an empty link is ignored, so nothing opens.
                if(advertiseListDTO == null || TextUtils.isEmpty(advertiseListDTO.getPostFixLink())) {
                    return;
                }

                AdvWebActivity.start(context, advertiseListDTO.getPostFixLink(), advertiseListDTO.getId(), advertiseListDTO.getTitle());
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        articleAdapter = new ArticleMulAdapter(null);
        return articleAdapter;
    }

    @Override
    protected void loadData() {
        // currentPage comes from the base list fragment, which also decides whether setPageData
        // replaces or appends.
        TaiGongApi.getRecommendedGoldQuizzes(currentPage, rankType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleDataResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base class dispose it, so a
                        // response that arrives late does not reach a dead view.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ArticleDataResponse articleDataResponse) {
                        handleResponse(articleDataResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ArticleDataResponse articleDataResponse) {
                        // A missing body or data block is reported through showError with a null
                        // throwable, the same path used for network errors.
                        if (articleDataResponse == null || articleDataResponse.getData() == null) {
                            showError(null);
                            return;
                        }

                        ArticleDataResponse.DataBean data = articleDataResponse.getData();
                        List<ArticleDataResponse.DataBean.PageDataBean> pageData = data.getPageData();

                        // Map the server's item types to the adapter's view types
                        if (pageData != null && !pageData.isEmpty()) {
                            // Example: type 1 with modelType 3 becomes Hot_Quiz_Rank_2, and
                            // modelType 0 becomes Hot_Quiz_Rank_0. Type 2 with advertise type 0
                            // becomes Article_Advertisement_1, and type 1 becomes
                            // Article_Advertisement_0. Other types, or a null DTO, leave the item
                            // type as it was.
                            for (int i = 0; i < pageData.size(); i++) {
                                ArticleDataResponse.DataBean.PageDataBean pageDataBean = pageData.get(i);
                                int type = pageDataBean.getType();
                                if (type == 1) {
                                    HotListDTOBean hotListDTO = pageDataBean.getHotListDTO();
                                    if(hotListDTO != null) {
                                        int modelType = hotListDTO.getModelType();
                                        if (modelType == 1) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_1.getTypeValue());
                                        } else if (modelType == 2 || modelType == 3) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_2.getTypeValue());

                                        } else {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_0.getTypeValue());
                                        }
                                    }
                                } else if (type == 2) {
                                    ArticleAdvertise advertiseListDTO = pageDataBean.getAdvertiseListDTO();
                                    if(advertiseListDTO != null) {
                                        int advertiseType = advertiseListDTO.getType();
                                        if (advertiseType == 0) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Article_Advertisement_1.getTypeValue());
                                        } else if (advertiseType == 1) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Article_Advertisement_0.getTypeValue());
                                        }
                                    }
                                }
                            }
                        }

                        // Runs even when pageData is null or empty, so the base class sees the
                        // empty page.
                        setPageData(pageData);
                    }
                });
    }
}
