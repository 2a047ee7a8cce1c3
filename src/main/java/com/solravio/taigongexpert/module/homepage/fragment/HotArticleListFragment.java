/*
 * Shows a paged list of articles whose source depends on listType: recommended articles for Hot,
 * followed-author articles for Star, and keyword search results for any other value, with each
 * page passed to the base class through setPageData. On the first Star page an author list is
 * fetched first, up to four of its entries fill the grid inside the empty view, and the article
 * request is then chained after it. Tapping the praise area flips the praised flag and count on
 * the local row at once and then sends the matching request. Tapping a row opens the detail screen
 * with request code 2, and onActivityResult copies the returned counts back into the row at
 * clickedPosition. Hot and Star lists register with EventBus to refresh on follow changes, the Hot
 * list also posts an event when its scrolling stops, and HotArticleAdapter picks each row's layout
 * from its model type, with pinned rows forced to type 32.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.homepage.adapter.RecommendDvAdapter;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门文章列表
 */
public class HotArticleListFragment extends BaseListFragment<RecommendArticleListResponse.PageDataBean> {

    /**
     * Chooses the endpoint in loadData, the empty view in onViewCreated and whether EventBus is
     * used; any value other than Hot_Type and Star_Type takes the search path.
     */
    public enum Type {
        Hot_Type,
        Star_Type,
        Search_Type
    }

    /**
     * Compared against the Type values in several methods; when it is null, no Hot or Star branch
     * matches, so loadData takes the search path and no EventBus registration happens.
     */
    private Type listType;
    /**
     * Sent to searchRecommendArticles, and only on the search path.
     */
    private String searchKeyword = "";
    /**
     * Set at the start of both click listeners, even when the praise click then redirects to
     * login, and read in onActivityResult to find the row to update.
     */
    private int clickedPosition;
    /**
     * Created only for the Star list in onViewCreated; loadData checks it for null before filling
     * it with recommended authors.
     */
    private RecommendDvAdapter recommendDvAdapter;

    /**
     * Sends the praise change for one article. Flag 0 uses praiseArticle and any other value uses
     * unPraiseArticle. The row is already updated locally, so onNext leaves it untouched, and
     * failures go to handleNetworkError.
     */
    private void loadBaiKeData(String article_id, int flag) {
        Observable<BaiKeBaseResponse> observable;
        if (flag == 0) {
            observable = TaiGongApi.praiseArticle(article_id);
        } else {
            observable = TaiGongApi.unPraiseArticle(article_id);
        }
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class through addDisposable, as
                        // loadData does.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true and opens LoginActivity when the stored token is missing or empty, otherwise
     * returns false without starting anything; the praise click uses this check, while the Star
     * empty view uses LoginHelper instead.
     */
    private boolean redirectIfNotLoggedIn() {
        boolean loginRedirect = false;
        String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token)) {
            loginRedirect = true;
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

        return loginRedirect;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive later through setPageData.
        return new HotArticleAdapter(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the Hot and Star lists take part in EventBus. onDestroy() uses the same condition, so keep
        // the two checks identical.
        if (listType == Type.Hot_Type || listType == Type.Star_Type) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listType == Type.Hot_Type || listType == Type.Star_Type) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Events without isExpertFollowChanged are ignored, whatever else they carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        if (quizState.isExpertFollowChanged()) {
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen, which the row click starts with request
        // code 2, is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // clickedPosition still holds the row that was tapped; when getItem yields null,
                // nothing is updated.
                RecommendArticleListResponse.PageDataBean pageDataBean = adapter.getItem(clickedPosition);
                if (pageDataBean != null) {
                    RecommendArticleListResponse.ArticleBean article = pageDataBean.getArticle();
                    // Missing extras fall back to 1 read, 0 comments, 0 praises and the current
                    // praised flag, so a result without extras sets the comment and praise counts
                    // to zero.
                    article.setReadTimes(data.getIntExtra("read_times", 1));
                    article.setCommentTimes(data.getIntExtra("comment_times", 0));
                    article.setPraiseTimes(data.getIntExtra("praise_times", 0));
                    article.setPraised(data.getBooleanExtra("praised", article.isPraised()));
                    // Redraws only that row, so its counts and praise icon reflect what the detail
                    // screen returned.
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View emptyLayout;
        // Star lists get an empty view that offers to follow authors and shows recommended ones;
        // every other type gets a plain no-data message.
        if (listType == Type.Star_Type) {
            emptyLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.unfocus_dv_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
            emptyLayout.findViewById(R.id.go_to_focus_dv).setOnClickListener(v -> {
                // Going to follow authors needs a token; with one, and only when hosted in
                // MainActivity, it switches to the savant tab, otherwise nothing further happens.
                boolean isRedirect = LoginHelper.loginRedirectIfNoToken(context);
                if (!isRedirect) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.selectSavantTab();
                    }
                }
            });
            RecyclerView recommend_rv = (RecyclerView) emptyLayout.findViewById(R.id.recommend_rv);
            // Four columns match the at most four authors that loadData puts into this adapter.
            recommend_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recommendDvAdapter = new RecommendDvAdapter();
            recommendDvAdapter.bindToRecyclerView(recommend_rv);
            recommendDvAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                DVBean dvBean = recommendDvAdapter.getItem(position);
                Intent intent;
                if (dvBean != null) {
                    String aimAccountId = dvBean.getId();
                    String myAccountId = (String) SpUtils.getPreference("Account_Id", "");
                    // Tapping the user's own entry opens their own column screen instead of an
                    // author page that would need dv_id.
                    if (myAccountId.equals(aimAccountId)) {
                        //查看自己的专栏
                        intent = new Intent(getContext(), MyColumnActivity.class);
                    } else {
                        intent = new Intent(getContext(), DVHomeActivity.class);
                        intent.putExtra("dv_id", dvBean.getId());
                    }
                    startActivity(intent);
                }
            });
        } else {
            emptyLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tv_empty_message = (TextView) emptyLayout.findViewById(R.id.tv_empty_message);
            tv_empty_message.setText(getString(R.string.no_data));
        }
        // The adapter shows this view when the list has no rows.
        adapter.setEmptyView(emptyLayout);

        setupListeners();
    }

    /**
     * Wires the praise toggle, the row click and the Hot-list scroll event; onViewCreated calls it
     * once, after the empty view is set.
     */
    private void setupListeners() {
        // Child clicks come from praise_container and reward_container, which bindArticleCounts
        // registers, but only praise_container is acted on.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickedPosition = position;
            // A missing token sends the user to login and leaves the row unchanged.
            boolean isRedirect = redirectIfNotLoggedIn();
            if (isRedirect) {
                return;
            }
            List<RecommendArticleListResponse.PageDataBean> pageDataBeans = adapter.getData();
            RecommendArticleListResponse.PageDataBean pageDataBean = pageDataBeans.get(position);
            RecommendArticleListResponse.ArticleBean articleBean = pageDataBean.getArticle();
            if (articleBean == null) {
                return;
            }
            // Example: a praised row with 10 praises becomes unpraised with 9 and sends flag 1; an
            // unpraised row with 10 becomes praised with 11 and sends flag 0.
            int pr = articleBean.getPraiseTimes();
            switch (view.getId()) {
                case R.id.praise_container:
                    //点赞操作-增加点赞数;点赞和取消点赞
                    int prize_flag;
                    if (articleBean.isPraised()) {
                        prize_flag = 1;
                        articleBean.setPraised(false);
                        pr--;
                        articleBean.setPraiseTimes(pr);
                    } else {
                        prize_flag = 0;
                        articleBean.setPraised(true);
                        pr++;
                        articleBean.setPraiseTimes(pr);
                    }
                    // The row is redrawn before the request is sent, so the change shows at once
                    // and stays as it is whatever the request returns.
                    adapter.notifyItemChanged(position);
                    loadBaiKeData(articleBean.getId(), prize_flag);
                    break;
                default:
                    break;
            }
        });
        // Opens the detail screen only for rows that have an article; request code 2 is what
        // onActivityResult matches to copy the counts back.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            clickedPosition = position;
            List<RecommendArticleListResponse.PageDataBean> pageDataBeans = adapter.getData();
            RecommendArticleListResponse.PageDataBean pageDataBean = pageDataBeans.get(position);
            RecommendArticleListResponse.ArticleBean articleBean = pageDataBean.getArticle();
            if (articleBean != null) {
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("article_id", articleBean.getId());
                startActivityForResult(intent, 2);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time a Hot list scroll comes to rest, a QuizState with articleListScrolled set is
                // posted to every subscriber.
                if (listType == Type.Hot_Type) {
                    //列表停止滑动时发送事件
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        QuizState quizState = new QuizState();
                        quizState.setArticleListScrolled(true);
                        EventBus.getDefault().post(quizState);
                    }
                }
            }
        });
    }

    /**
     * Picks the request from listType and currentPage; every path yields a
     * RecommendArticleListResponse, and one observer handles them all.
     */
    @Override
    protected void loadData() {
        Observable<RecommendArticleListResponse> observable;
        if (listType == Type.Hot_Type) {
            observable = TaiGongApi.getRecommendArticleList(currentPage);
        } else if (listType == Type.Star_Type) {
            if (currentPage == 1) {
                //第一页先加载推荐大V，再加载文章列表
                observable = TaiGongApi.getDvList(currentPage)
                        .compose(RxSchedulers.applySchedulers())
                        .flatMap(new Function<DVListResponse, Observable<RecommendArticleListResponse>>() {
                            @Override
                            public Observable<RecommendArticleListResponse> apply(DVListResponse response) throws Exception {
                                // Runs once the author list arrives; the article request is
                                // returned whatever that response holds, so a missing or empty
                                // author list only leaves the grid unchanged.
                                DVListResponse.DataBean data = response.getData();
                                if (data != null) {
                                    List<DVBean> pageData = data.getPageData();
                                    if (pageData != null && !pageData.isEmpty()) {
                                        List<DVBean> dvBeans = new ArrayList<>(4);
                                        // Caps the grid at four: 7 authors yield the first 4, and
                                        // 2 authors yield both.
                                        int size = pageData.size() > 4 ? 4 : pageData.size();
                                        for (int i = 0; i < size; i++) {
                                            dvBeans.add(pageData.get(i));
                                        }
                                        // recommendDvAdapter exists only once the Star empty view
                                        // has been built.
                                        if (recommendDvAdapter != null) {
                                            recommendDvAdapter.setNewData(dvBeans);
                                        }
                                    }
                                }
                                // subscribeOn(Schedulers.io()) makes the inner article request
                                // subscribe on the io scheduler.
                                return TaiGongApi.getFocusArticleList(currentPage)
                                        .subscribeOn(Schedulers.io());
                            }
                        });
            } else {
                // Later Star pages skip the author request and load only articles.
                observable = TaiGongApi.getFocusArticleList(currentPage);
            }
        } else {
            observable = TaiGongApi.searchRecommendArticles(searchKeyword, currentPage);
        }
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<RecommendArticleListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(RecommendArticleListResponse response) {
                        // A null response, a state other than 1 or missing data all count as
                        // failure: the base class is told through onLoadFailed and a generic
                        // network message is shown.
                        if (response == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        RecommendArticleListResponse.DataBean dataBean = response.getData();
                        if (response.getState() != 1 || dataBean == null) {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                            return;
                        }
                        List<RecommendArticleListResponse.PageDataBean> pageDataBeans = dataBean.getPageData();
                        if (pageDataBeans != null) {
                            for (RecommendArticleListResponse.PageDataBean pageDataBean : pageDataBeans) {
                                // Pinned rows get model type 32, which the adapter maps to
                                // item_article_type0 and binds with title and time only; other
                                // rows keep the type the server sent.
                                if (pageDataBean.isTop()) {
                                    pageDataBean.setModelType(32);
                                } else {
                                    int modelType = pageDataBean.getModelType();
                                    pageDataBean.setModelType(modelType);
                                }
                            }
                        }
                        // pageDataBeans may still be null here and is passed on as is.
                        setPageData(pageDataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Multi-type adapter whose item types are the model types set in loadData; bindArticle's
     * default branch binds counts and text for any type its switch does not list.
     */
    public class HotArticleAdapter extends BaseMultiItemQuickAdapter {

        public HotArticleAdapter(List<RecommendArticleListResponse.PageDataBean> data) {
            super(data);
            // Model type to layout: 32 pinned, 4 video cover, 1 text only, 5 text with small
            // picture, 3 up to three pictures, 2 large picture, as bound in bindArticle.
            addItemType(32, R.layout.item_article_type0);
            addItemType(4, R.layout.item_article_type1);
            addItemType(1, R.layout.item_article_type2);
            addItemType(5, R.layout.item_article_type3);
            addItemType(3, R.layout.item_article_type4);
            addItemType(2, R.layout.item_article_type5);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Every item is cast to PageDataBean, so any other item type would throw here.
            RecommendArticleListResponse.PageDataBean pageDataBean = (RecommendArticleListResponse.PageDataBean) item;
            bindArticle(helper, pageDataBean);
        }

        /**
         * Returns without binding anything when the bean or its article is null.
         */
        protected void bindArticle(BaseViewHolder helper, RecommendArticleListResponse.PageDataBean pageDataBean) {
            if (pageDataBean != null) {
                RecommendArticleListResponse.ArticleBean articleBean = pageDataBean.getArticle();
                if (articleBean == null) {
                    return;
                }
                String title = articleBean.getTitle();
                // Null or empty title and text become empty strings before Html.fromHtml parses
                // them.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String text = articleBean.getPureText();
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                String subscribeTime;
                helper.setText(R.id.title, Html.fromHtml(title));
                subscribeTime = DateUtils.formatTime(articleBean.getCreateTime());
                helper.setText(R.id.subscribe_time, subscribeTime);
                // The branch follows the holder's view type, which is the row's model type.
                switch (helper.getItemViewType()) {
                    case 1:
                        bindArticleCounts(helper, articleBean);
                        helper.setText(R.id.content, Html.fromHtml(text));
                        break;
                    case 2:
                        bindArticleCounts(helper, articleBean);
                        // Cover paths are appended to a fixed image host prefix, and each layout
                        // uses its own placeholder.
                        ImageLoader2.loadImage(helper.itemView.getContext(),
                                "http://img.example/" + articleBean.getCoverImgUrl(),
                                R.mipmap.dtp,
                                (ImageView) helper.getView(R.id.big_img));
                        break;
                    case 3:
                        bindArticleCounts(helper, articleBean);
                        List<RecommendArticleListResponse.ImageData> imgList = articleBean.getImgList();
                        ViewGroup img_container = (ViewGroup) helper.getView(R.id.img_container);
                        // With no images the container is hidden; otherwise its old views are
                        // removed first because the holder is reused, then at most three are
                        // added, so 5 images show the first 3.
                        if (imgList == null || imgList.isEmpty()) {
                            img_container.setVisibility(View.GONE);
                        } else {
                            img_container.removeAllViews();
                            int count = imgList.size() > 3 ? 3 : imgList.size();
                            for (int i = 0; i < count; i++) {
                                // Each image gets an 8dp start margin converted to pixels, the
                                // first image included.
                                int margin = QMUIDisplayHelper.dp2px(mContext, 8);
                                String imgPath = imgList.get(i).getImgPath();
                                addImageView(img_container, margin, imgPath);
                            }
                            img_container.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        bindArticleCounts(helper, articleBean);
                        ImageLoader2.loadImage(helper.itemView.getContext(),
                                "http://img.example/" + articleBean.getCoverImgUrl(),
                                R.mipmap.sy,
                                (ImageView) helper.getView(R.id.video_bg));
                        break;
                    case 5:
                        bindArticleCounts(helper, articleBean);
                        helper.setText(R.id.content, Html.fromHtml(text));
                        ImageLoader2.loadImage(helper.itemView.getContext(),
                                "http://img.example/" + articleBean.getCoverImgUrl(),
                                R.mipmap.little_pic_place,
                                (ImageView) helper.getView(R.id.img));
                        break;
                    // Pinned rows get only the title and time set above, with no counts and no
                    // praise click.
                    case 32:
                        break;
                    default:
                        bindArticleCounts(helper, articleBean);
                        helper.setText(R.id.content, Html.fromHtml(text));
                        break;
                }
            }
        }

        /**
         * Sets read, comment and praise labels with kinds 0, 1 and 2, picks the praise icon from
         * isPraised, and registers the praise and reward areas so their taps reach the child click
         * listener in setupListeners.
         */
        private void bindArticleCounts(BaseViewHolder helper, RecommendArticleListResponse.ArticleBean articleBean) {
            helper.setText(R.id.browse_num,
                    TextHelper.getCountLabel(getContext(), 0, articleBean.getReadTimes()));
            helper.setText(R.id.comment_num,
                    TextHelper.getCountLabel(getContext(), 1, articleBean.getCommentTimes()));
            helper.setText(R.id.praise_num,
                    TextHelper.getCountLabel(getContext(), 2, articleBean.getPraiseTimes()));
            helper.setImageResource(R.id.praise_pic,
                    articleBean.isPraised() ? R.mipmap.icon_dz_selected : R.mipmap.icon_dz_default);
            helper.addOnClickListener(R.id.praise_container);
            helper.addOnClickListener(R.id.reward_container);
        }

        /**
         * Adds one image with width 0 and weight 1, so the images in a row share its width
         * equally; a null container adds nothing.
         */
        private void addImageView(ViewGroup container, int margin, String imgPath) {
            if (container != null) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(margin);
                lp.weight = 1;
                imageView.setLayoutParams(lp);
                ImageLoader2.loadImage(mContext,
                        "http://img.example/" + imgPath,
                        R.mipmap.little_pic_place,
                        imageView);
                container.addView(imageView);
            }
        }
    }
}
