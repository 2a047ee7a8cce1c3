/*
 * Shows a paged list of mixed rows (articles, advertisements and hot-rank entries) for one
 * ArticleEnum type. It loads pages through ArticlePresenter and gets the results back through the
 * ArticleContract.ArticleView callbacks. loadData asks the presenter for the current page using
 * the stored type and search key, and showArticles passes the returned rows to the base list
 * class. Each tap records its row in currentPosition, so later callbacks (praise, report, return
 * from the detail screen) act on that row. onViewCreated installs the empty view and all click
 * listeners, so no row tap is handled before it has run.
 */
package com.solravio.taigongexpert.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.constant.HomeArticleModelEnum;
import com.solravio.taigongexpert.entity.ArticleAdvertise;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleInfo;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.HotListDTOBean;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.answer.coincash.ArticleContract;
import com.solravio.taigongexpert.module.answer.coincash.ArticlePresenter;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.homepage.adapter.ArticleMulAdapter;
import com.solravio.taigongexpert.module.homepage.adapter.RecommendDvAdapter;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.popup.UnlikePopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleListFragment extends BaseListFragment<ArticleDataResponse.DataBean.PageDataBean> implements ArticleContract.ArticleView {

    private ArticlePresenter presenter;
    /**
     * Defaults to Recommend_Article when the fragment is built without newInstance. onViewCreated
     * picks the empty view from it, and the scroll listener posts events only for
     * Recommend_Article.
     */
    private ArticleEnum articleType = ArticleEnum.Recommend_Article;
    /**
     * Data index of the last clicked row. It has no header offset, and onReportSuccess,
     * onPraiseSuccess and onActivityResult all act on it later.
     */
    private int currentPosition;
    /**
     * Only created for Focus_Article, so showHotQuizzes must only be reached for that type.
     */
    private RecommendDvAdapter recommendAdapter;
    /**
     * Null until setSearchKey is called, and passed unchanged to the presenter on every page load.
     */
    private String searchKey;

    /**
     * The type is kept only in the field, not in the fragment's arguments Bundle.
     */
    public static ArticleListFragment newInstance(ArticleEnum articleEnum) {
        final ArticleListFragment listFragment = new ArticleListFragment();
        listFragment.articleType = articleEnum;
        return listFragment;
    }

    @Override
    protected void loadData() {
        // currentPage comes from BaseListFragment. The presenter answers through showArticles.
        presenter.loadArticles(articleType, currentPage, searchKey);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data; rows arrive later through showArticles.
        return new ArticleMulAdapter(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter stays null until onCreate, so loadData depends on onCreate having run.
        presenter = new ArticlePresenter(this);
    }

    @Override
    public void showHotQuizzes(List<DVBean> dvBeen) {
        recommendAdapter.setNewData(dvBeen);
    }

    public void setSearchKey(String searchKey) {
        // Only stores the key. A reload still has to be started, as the search screen does by
        // calling onRefresh right after this.
        this.searchKey = searchKey;
    }

    @Override
    public void onReportSuccess() {
        // The index removed is currentPosition plus the header count. With no header views (count
        // 0), that is the tapped data index itself.
        adapter.remove(currentPosition + adapter.getHeaderLayoutCount());
    }

    private void setupListeners() {
        // Child-view taps. Article and advertisement rows run a login check first and stop if it
        // returns true. Only praise_container on an article row and dislike on an advertisement
        // row act; other views and row types are ignored.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Recorded before any check, so onPraiseSuccess and onReportSuccess act on this row.
            currentPosition = position;
            ArticleDataResponse.DataBean.PageDataBean dataBean = adapter.getData().get(position);
            final int type = dataBean.getType();
            if (type == HomeArticleModelEnum.Article.getEnumValue()) {
                if (LoginHelper.loginRedirectIfNoToken(context)) {
                    return;
                }
                // 处理文章列表点击事件
                final ArticleInfo articleInfo = dataBean.getArticleRecommendListVO();
                if (articleInfo != null) {
                    final ArticleInfo.ArticleDTO articleDTO = articleInfo.getArticle();
                    if (articleDTO != null) {
                        final int viewId = view.getId();
                        if (viewId == R.id.praise_container) {
                            // 点赞
                            presenter.praiseArticle(articleDTO);
                        }
                    }
                }
            } else if (type == HomeArticleModelEnum.Advertisement.getEnumValue()) {
                if (LoginHelper.loginRedirectIfNoToken(context)) {
                    return;
                }
                // 处理广告列表点击事件
                final ArticleAdvertise advertiseListDTO = dataBean.getAdvertiseListDTO();
                if (advertiseListDTO != null
                        && !TextUtils.isEmpty(advertiseListDTO.getId())) {
                    final int viewId = view.getId();
                    if (viewId == R.id.dislike) {
                        final UnlikePopup unlikePopup = new UnlikePopup(context);
                        // The popup is anchored to the dislike view of the tapped row, looked up
                        // by its position.
                        unlikePopup.showOnAnchor(adapter.getViewByPosition(position, R.id.dislike), 0, 1, -70, 0, false);
                        // The dislike request is sent only after the user confirms in the popup,
                        // which is closed first.
                        unlikePopup.setUnlikeListener(v -> {
                            unlikePopup.dismiss();
                            presenter.dislikeAdvertisement(advertiseListDTO.getId());
                        });
                    }
                }
            }
        });
        // Whole-row taps. Articles open the detail screen for a result, advertisements open their
        // link in AdvWebActivity, and hot-rank rows open AnswerActivity. Of these, only hot-rank
        // taps require login.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            currentPosition = position;
            ArticleDataResponse.DataBean.PageDataBean dataBean = adapter.getData().get(position);
            final int type = dataBean.getType();
            if (type == HomeArticleModelEnum.Article.getEnumValue()) {
                // 处理文章列表点击事件
                final ArticleInfo articleInfo = dataBean.getArticleRecommendListVO();
                if (articleInfo != null) {
                    final ArticleInfo.ArticleDTO articleDTO = articleInfo.getArticle();
                    if (articleDTO != null) {
                        final Intent goToArticleDetailIntent = new Intent(getContext(), ArticleDetailActivity.class);
                        goToArticleDetailIntent.putExtra("article_id",
                                articleDTO.getId());
                        // Request code 2 is matched in onActivityResult to copy the detail
                        // screen's counts back into this row.
                        startActivityForResult(goToArticleDetailIntent, 2);
                    }
                }
            } else if (type == HomeArticleModelEnum.Advertisement.getEnumValue()) {
                // 处理广告列表点击事件
                final ArticleAdvertise advertiseListDTO = dataBean.getAdvertiseListDTO();
                if (advertiseListDTO != null
                        && !TextUtils.isEmpty(advertiseListDTO.getPostFixLink())) {
                    AdvWebActivity.start(context, advertiseListDTO.getPostFixLink(),
                            advertiseListDTO.getId(), advertiseListDTO.getTitle());
                }
            } else if (type == HomeArticleModelEnum.Hot_Rank.getEnumValue()
                    && !LoginHelper.loginRedirectIfNoToken(context)) {
                HotListDTOBean hotListDTOBean = dataBean.getHotListDTO();
                if (hotListDTOBean != null) {
                    AnswerActivity.start(context, hotListDTOBean.getGoldQuizId(),
                            hotListDTOBean.getContent());
                }
            }
        }
        );
        // 推荐列表滚动停止时发送事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling comes to rest in the recommend list, a new QuizState with
                // articleListScrolled set to true is posted on the default EventBus.
                if (articleType == ArticleEnum.Recommend_Article &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final QuizState quizState = new QuizState();
                    quizState.setArticleListScrolled(true);
                    EventBus.getDefault().post(quizState);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and other result codes leave the row untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                final ArticleDataResponse.DataBean.PageDataBean dataBean =
                        adapter.getData().get(currentPosition);
                // 用详情页返回的数据更新文章
                if (dataBean.getType() == HomeArticleModelEnum.Article.getEnumValue()) {
                    final ArticleInfo articleInfo = dataBean.getArticleRecommendListVO();
                    if (articleInfo != null) {
                        final ArticleInfo.ArticleDTO articleDTO = articleInfo.getArticle();
                        if (articleDTO != null) {
                            // These defaults apply when the detail screen leaves out an extra:
                            // read count 1, comment and praise counts 0, and the praised flag
                            // keeps its current value.
                            articleDTO.setReadTimes(data.getIntExtra("read_times", 1));
                            articleDTO.setCommentTimes(data.getIntExtra("comment_times", 0));
                            articleDTO.setPraiseTimes(data.getIntExtra("praise_times", 0));
                            final boolean praised = articleDTO.isPraised();
                            articleDTO.setPraised(data.getBooleanExtra("praised", praised));
                            // Only the updated row is redrawn.
                            adapter.notifyItemChanged(currentPosition);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View emptyView;
        // The Focus_Article empty view carries a button that switches tabs and a 4-column grid
        // that showHotQuizzes fills.
        if (articleType == ArticleEnum.Focus_Article) {
            emptyView = LayoutInflater.from(getContext()).inflate(
                    R.layout.unfocus_dv_empty_layout,
                    (ViewGroup) mRecyclerView.getParent(), false);
            emptyView.findViewById(R.id.go_to_focus_dv).setOnClickListener(v -> {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    final FragmentActivity activity = getActivity();
                    // The tab switch happens only when the host is MainActivity. In any other host
                    // the tap does nothing after the login check.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).selectSavantTab();
                    }
                }
            });
            final RecyclerView recommendRv = (RecyclerView) emptyView.findViewById(R.id.recommend_rv);
            recommendRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recommendAdapter = new RecommendDvAdapter();
            recommendAdapter.bindToRecyclerView(recommendRv);
            recommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
                DVBean dvBean = recommendAdapter.getItem(position);
                if (dvBean != null) {
                    final String dvId = dvBean.getId();
                    final String account= (String) SpUtils.getPreference("Account_Id", "");
                    final Intent goToNextActivity;
                    // If the stored account id equals the entry's id, MyColumnActivity opens
                    // without extras. Otherwise DVHomeActivity opens with the entry id as dv_id.
                    if (account.equals(dvId)) {
                        goToNextActivity = new Intent(getContext(), MyColumnActivity.class);
                    } else {
                        goToNextActivity = new Intent(getContext(), DVHomeActivity.class);
                        goToNextActivity.putExtra("dv_id", dvBean.getId());
                    }
                    startActivity(goToNextActivity);
                }
            });
        } else {
            emptyView = LayoutInflater.from(getContext()).inflate(
                    R.layout.empty_layout,
                    (ViewGroup) mRecyclerView.getParent(),
                    false
            );
            final TextView tvEmptyTitle = (TextView) emptyView
                    .findViewById(R.id.tv_empty_message);
            tvEmptyTitle.setText(getString(R.string.no_data));
        }
        adapter.setEmptyView(emptyView);
        // Called after the empty view is set, so the listeners are registered on the adapter each
        // time the view is created.
        setupListeners();
    }

    @Override
    public void onPraiseSuccess(ArticleInfo.ArticleDTO articleDTO) {
        // Toggles locally. For example, an unpraised article with 5 praises becomes praised with
        // 6, and a praised one with 6 becomes unpraised with 5.
        int praiseTimes = articleDTO.getPraiseTimes();
        boolean isPraised = articleDTO.isPraised();
        isPraised = !isPraised;
        praiseTimes = isPraised ? praiseTimes + 1 : praiseTimes - 1;
        articleDTO.setPraised(isPraised);
        articleDTO.setPraiseTimes(praiseTimes);
        // Redraws the row at currentPosition, which is the last tapped row.
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void showArticles(List<ArticleDataResponse.DataBean.PageDataBean> dataList) {
        // Hands each page the presenter returns to BaseListFragment.setPageData.
        setPageData(dataList);
    }
}
