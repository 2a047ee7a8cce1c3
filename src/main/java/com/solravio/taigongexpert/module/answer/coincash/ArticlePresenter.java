/*
 * Loads one page of the article feed from an endpoint chosen by the request kind, tags each item
 * with the item type the view draws it with, and sends praise toggles and advertisement dislikes.
 * A search goes to searchArticles with the title; focus articles on page 1 first fetch the DV list
 * and show up to four of its items as hot quizzes before the focus page loads; the day, week and
 * month hot quiz kinds share getHotQuizList; any other kind loads the plain article list. Each
 * request registers its subscription with the view and reports failures through showError.
 */
package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.constant.ArticleItemTypeEnum;
import com.solravio.taigongexpert.entity.ArticleAdvertise;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleInfo;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.entity.HotListDTOBean;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ArticlePresenter {
    /**
     * Receives every result; the presenter holds no other state.
     */
    private ArticleContract.ArticleView view;

    public ArticlePresenter(ArticleContract.ArticleView view) {
        this.view = view;
    }

    /**
     * load articles:
     *
     * @param requestEnum kind of list to load.
     * @param pageNo      page number
     * @param title       only when searching
     */
    public void loadArticles(ArticleEnum requestEnum, int pageNo, String title) {
        (requestEnum == ArticleEnum.Article_Search
                ? TaiGongApi.searchArticles(pageNo, title)
                : requestEnum == ArticleEnum.Focus_Article
                ? (pageNo == 1
                ? TaiGongApi
                        .getDVList(pageNo)
                        .compose(RxSchedulers.applySchedulers())
                        .flatMap((Function<DVListResponse, io.reactivex.ObservableSource<ArticleDataResponse>>) dvListResponse -> {
                            // Runs on the thread the first composed schedulers deliver on, so the
                            // hot quizzes reach the view before the focus articles are requested.
                            DVListResponse.DataBean data = dvListResponse.getData();
                            if (data != null) {
                                List<DVBean> dvBeans = data.getPageData();
                                if (dvBeans != null && !dvBeans.isEmpty()) {
                                    List<DVBean> dvBeanList = new ArrayList<>(4);
                                    int len = dvBeans.size();
                                    // Caps the hot quizzes at four: a DV page of 7 items shows its
                                    // first 4, a page of 2 shows both, and an empty or null page
                                    // shows none.
                                    int maxItems = len > 4 ? 4 : len;
                                    for (int i = 0; i < maxItems; i++) {
                                        dvBeanList.add(dvBeans.get(i));
                                    }
                                    view.showHotQuizzes(dvBeanList);
                                }
                            }
                            // The focus request is subscribed on the io scheduler because it is
                            // created inside flatMap, after the first compose; pages after 1 skip
                            // the DV request entirely.
                            return TaiGongApi.getFocusArticles(pageNo).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                        })
                : TaiGongApi.getFocusArticles(pageNo))
                : (requestEnum == ArticleEnum.Hot_Quiz_Day
                || requestEnum == ArticleEnum.Hot_Quiz_Week
                || requestEnum == ArticleEnum.Hot_Quiz_Month
                ? TaiGongApi.getHotQuizList(pageNo, requestEnum)
                : TaiGongApi.getArticleList(pageNo)))
                .compose(RxSchedulers.applySchedulers()).subscribe(new Observer<ArticleDataResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(ArticleDataResponse articleDataResponse) {
                if (articleDataResponse != null) {
                    ArticleDataResponse.DataBean dataBean = articleDataResponse.getData();
                    if (dataBean != null) {
                        List<ArticleDataResponse.DataBean.PageDataBean> pageDataBeans = dataBean.getPageData();
                        // A null or empty page list is still passed to showArticles below, as long
                        // as the data object exists.
                        if (pageDataBeans != null && !pageDataBeans.isEmpty()) {
                            for (int index = 0, len = pageDataBeans.size(); index < len; index++) {
                                ArticleDataResponse.DataBean.PageDataBean pageDataBean = pageDataBeans.get(index);
                                // The type chooses which nested object carries the content: 0 for
                                // an article, 1 for a hot quiz list, 2 for an advertisement; other
                                // types keep whatever item type the bean already had.
                                int dataType = pageDataBean.getType();
                                if (dataType == 0) {
                                    // article:
                                    ArticleInfo articleInfo = pageDataBean.getArticleRecommendListVO();
                                    // A null nested object leaves the item untagged, but the item
                                    // stays in the list handed to the view.
                                    if (articleInfo != null) {
                                        // An article flagged isTop always uses
                                        // Article_Item_Type_1; otherwise the article's own model
                                        // type becomes the item type unchanged.
                                        if (articleInfo.isTop()) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Article_Item_Type_1.getTypeValue());
                                        } else {
                                            pageDataBean.setItemType(articleInfo.getModelType());
                                        }
                                    }
                                } else if (dataType == 1) {
                                    // hot quiz:
                                    HotListDTOBean hotListDTOBean = pageDataBean.getHotListDTO();
                                    if (hotListDTOBean != null) {
                                        int hotListModelType = hotListDTOBean.getModelType();
                                        // Model type 1 maps to Hot_Quiz_Rank_1, 2 and 3 both map
                                        // to Hot_Quiz_Rank_2, and anything else, such as 0 or 4,
                                        // maps to Hot_Quiz_Rank_0.
                                        if (hotListModelType == 1) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_1.getTypeValue());
                                        } else if (hotListModelType == 2 || hotListModelType == 3) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_2.getTypeValue());
                                        } else {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_0.getTypeValue());
                                        }
                                    }
                                } else if (dataType == 2) {
                                    // advertisement:
                                    ArticleAdvertise articleAdvertise = pageDataBean.getAdvertiseListDTO();
                                    if (articleAdvertise != null) {
                                        int advertisementType = articleAdvertise.getType();
                                        // Advertisement type 0 maps to Article_Advertisement_1 and
                                        // type 1 to Article_Advertisement_0; any other type leaves
                                        // the item type unchanged.
                                        if (advertisementType == 0) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Article_Advertisement_1.getTypeValue());
                                        } else if (advertisementType == 1) {
                                            pageDataBean.setItemType(ArticleItemTypeEnum.Article_Advertisement_0.getTypeValue());
                                        }
                                    }
                                }
                            }
                        }
                        // The beans are tagged in place, so the view receives the same list
                        // objects with their item types set.
                        view.showArticles(pageDataBeans);
                        return;
                    }
                }
                // a missing response or missing data is reported as an error without a cause
                view.showError(null);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            // Loading state is not touched when a feed page completes.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @param article info
     */
    public void praiseArticle(ArticleInfo.ArticleDTO article) {
        // The loading indicator stays up until onComplete; an error skips onComplete and goes to
        // showError instead.
        view.showLoading();
        // Sends the opposite of the current praised flag: an already praised article is sent
        // false, an unpraised one true.
        TaiGongApi
                .praiseArticle(!article.isPraised(), article.getId())
                .compose(RxSchedulers.applySchedulers()).subscribe(new Observer<BaiKeBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                if (baiKeBaseResponse != null) {
                    if (baiKeBaseResponse.getState() == 1) {
                        // The article is passed back as given; the presenter does not change its
                        // praised flag, leaving any update of it to the view.
                        view.onPraiseSuccess(article);
                    } else {
                        // Any other state shows a fixed failure toast; a null response produces no
                        // call.
                        view.showToast("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * @param advertiseId id
     */
    public void dislikeAdvertisement(String advertiseId) {
        // Same loading pattern as praiseArticle: shown here, hidden in onComplete.
        view.showLoading();
        TaiGongApi
                .reportAdvertisementDislike(advertiseId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // Only state 1 notifies the view; other states and null responses
                            // finish with nothing but hideLoading.
                            if (baiKeBaseResponse.getState() == 1) {
                                view.onReportSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
