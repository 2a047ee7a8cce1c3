/*
 * Loads a savant's articles page by page and sends article praise toggles, reporting back through
 * an ArticleListContract.View. Each request registers its Disposable with the view via
 * addDisposable. loadArticles turns a usable response into showArticles and anything else into
 * showLoadError. vote passes on only errors.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleBean;
import com.solravio.taigongexpert.entity.ArticleResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListPresenter {

    /**
     * The only state the presenter holds; every callback reports to this view.
     */
    private ArticleListContract.View view;

    public ArticleListPresenter(ArticleListContract.View view) {
        this.view = view;
    }

    /**
     * 加载文章列表
     *
     * @param page     页数
     * @param savantId 达人id
     */
    public void loadArticles(int page, String savantId) {
        // The page size is fixed at 10, and page goes out as pageCurrent exactly as given, with no
        // range check.
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageCurrent", page);
        params.put("pageSize", 10);
        params.put("savantId", savantId);
        TaiGongApi.getArticle(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ArticleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ArticleResponse response) {
                        if (response != null) {
                            ArticleResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<ArticleBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    // The page list is passed on as is, even when it is empty.
                                    view.showArticles(pageData);
                                    return;
                                }
                            }
                        }
                        // A null response, data or page list is reported as showLoadError(null),
                        // so the view must accept a null throwable. Real failures pass their
                        // exception through onError.
                        view.showLoadError(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError(e);
                    }
                });
    }

    /**
     * id is passed unchanged as the second argument of toggleArticlePraise. The response body is
     * ignored, and only errors reach the view through showError.
     */
    public void vote(String articleId, int id) {
        ApiService.toggleArticlePraise(articleId, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }
                });
    }
}
