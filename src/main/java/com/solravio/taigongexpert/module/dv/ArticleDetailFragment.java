/*
 * Shows one article as a comment list whose header stack holds the article page in a WebView,
 * author and count widgets, and three recommendation blocks for courses, experts and related
 * articles. The fragment is the view side of ArticlePresenter. loadData asks the presenter for the
 * article and a page of comments, and the presenter answers through the show and on callbacks,
 * which fill the header, fill the recommendation blocks and page comments into the base list
 * adapter. Praise, focus and comment-praise taps change the local bean and views at once, then
 * report the new state to the presenter. The article bean is null until showArticle runs, so the
 * click handlers that read it test it first. After loading, the WebView page is handed a stored
 * token, and page script can call back into imgClick to open an image preview.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.presenter.ArticleContract;
import com.solravio.taigongexpert.module.dv.presenter.ArticlePresenter;
import com.solravio.taigongexpert.module.homepage.adapter.DataListAdapter;
import com.solravio.taigongexpert.module.homepage.adapter.RecommendDvAdapter;
import com.solravio.taigongexpert.module.personalcenter.DataDetailActivity;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.TextHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments are the list rows, typed through BaseListFragment, and the class implements the
 * presenter's view contract. The host must be an ArticleDetailActivity, because onAttach and
 * several callbacks cast to it.
 */
public class ArticleDetailFragment
    extends BaseListFragment<CommentResponse.DataBean>
    implements View.OnClickListener, ArticleContract.View2
{

    /**
     * Header widgets are bound in initHeaderViews and stay null until onViewCreated runs, so
     * presenter callbacks that write to them must arrive after the view exists.
     */
    TextView nickName;
    TextView subscribeTime;
    TextView focusButton;
    TextView browseNum;
    TextView commentNum;
    ImageView praiseIcon;
    TextView praiseNum;
    TextView rewardNum;
    ImageView dvSymbol;
    LinearLayout authorContainer;
    LinearLayout signContainer;

    /**
     * Each block is a separate inflation of the same recommendation layout. It starts hidden and
     * becomes visible only when its presenter callback delivers data.
     */
    private LinearLayout dvRecommendContainer;
    private LinearLayout articleRecommendContainer;
    private LinearLayout courseRecommendContainer;

    /**
     * Set directly by newInstance and again from the arguments in onCreate. The arguments copy is
     * what survives when the system recreates the fragment through its empty constructor.
     */
    private String articleId;
    /**
     * Host activity cached in onAttach and used to show reward progress.
     */
    private ArticleDetailActivity activity;
    private ArticlePresenter presenter;
    /**
     * Current article from showArticle, null until that callback. It is shared by the click
     * handlers, activity results and shareArticle.
     */
    private ArticleDto.DataBean article;
    private DataListAdapter dataListAdapter;

    /**
     * Adapter data index of the comment whose child view was last tapped. onCommentDeleted removes
     * the row at this index once the presenter reports the delete.
     */
    private int clickedPosition;

    /**
     * Title view from the main header, written by onReceivedTitle. The recommendation init methods
     * use a local of the same name for their own block titles.
     */
    TextView title;
    private WebView webView;
    CircleImageView headIcon;
    private TextView brief;

    private RecommendDvAdapter dvAdapter;
    private RecommendArticleAdapter articleAdapter;

    /**
     * Wires row taps and row-child taps on the comment list. It is called at the end of
     * onViewCreated, after the four headers are added.
     */
    private void bindCommentListeners() {
        // A row tap puts the whole comment bean into AppDataCache before opening the detail
        // screen, so the bean is held there alongside the id passed as an extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CommentResponse.DataBean dataBean = this.adapter.getData().get(position);
            AppDataCache.getInstance().setComment(dataBean);
            Intent intent = new Intent(getContext(), CommentDetailActivity.class);
            intent.putExtra("comment_id", dataBean.getId());
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Recorded for every child tap so the delete callback later knows which row to drop.
            clickedPosition = position;
            switch (view.getId()) {
                case R.id.head_icon:
                    CommentResponse.DataBean item = this.adapter.getItem(position);
                    if (item != null) {
                        CommentResponse.DataBean.ThisUserBean thisUserBean =
                            item.getThisUser();
                        // Only commenters with a non-empty savant id lead to an expert home page.
                        // Tapping other avatars does nothing.
                        if (thisUserBean != null && !TextUtils
                            .isEmpty(thisUserBean.getSavantId())) {
                            String savantId = thisUserBean.getSavantId();
                            Intent intent = new Intent(getContext(), DVHomeActivity.class);
                            intent.putExtra("dv_id", savantId);
                            startActivity(intent);
                        }
                    }

                    break;

                case R.id.praise_num:
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }

                    CommentResponse.DataBean commentBean = this.adapter.getData()
                        .get(position);
                    if (commentBean != null) {
                        // Optimistic toggle: the count and flag change locally before the server
                        // call. For example, 5 likes not yet praised becomes 6 and praised, and a
                        // second tap brings it back to 5 and unpraised.
                        int likes = commentBean.getPraiseTimes();

                        if (commentBean.isPraised()) {
                            commentBean.setPraised(false);
                            commentBean.setPraiseTimes(--likes);
                        } else {
                            commentBean.setPraised(true);
                            commentBean.setPraiseTimes(++likes);
                        }


                        // Adapter item positions include the header views, so the data index is
                        // offset by the header count. With the four headers added in
                        // onViewCreated, comment 0 is item 4.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                        // 0 = praise, 1 = cancel praise
                        presenter.toggleCommentPraise(commentBean.getId(), commentBean.isPraised() ? 0 : 1);
                    }

                    break;

                case R.id.delete:
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }

                    CommentResponse.DataBean data = this.adapter.getData()
                        .get(position);
                    // The row stays on screen until onCommentDeleted is called back, which removes
                    // it by clickedPosition.
                    presenter.deleteComment(data.getId());
                    break;

            }
        });
    }

    /**
     * 检查当期那用户是否已经登录, 如果未登录, 则跳转到登录页面, 并且较验结果为true, 已经登录, 则较验结果为false
     *
     * @return 较验结果
     */
    private boolean redirectIfNotLoggedIn() {
        boolean result = false;

        // A missing preference falls back to the empty default, which counts as logged out and
        // opens LoginActivity. Callers return at once when this yields true.
        String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            result = true;
        }

        return result;
    }

    /**
     * 加载文章详情
     */
    private void initWebView() {
        // Called from initHeaderViews as soon as the WebView is found, so articleId must already
        // be set by newInstance or onCreate.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //js与android原生交互桥
        webView.addJavascriptInterface(this, "androidMethod");
        // The two clients below push the token after a load and copy the page title into the
        // header.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // With no cache, each open fetches the article page from the network again.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The article id goes straight into the query string of the share page.
        webView.loadUrl("http://www.share.example/wdShare/article.html?articleId=" + articleId);
    }

    /**
     * Matches by scheme, host and port only, so any path on the same server counts and the path
     * and query are not compared. Uri.getPort returns -1 when no port is written, so two URLs
     * without ports match. A null or empty URL returns false before any parsing.
     */
    private boolean isArticlePage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri article = Uri.parse("http://www.share.example/wdShare/article.html");
        return article.getScheme().equalsIgnoreCase(page.getScheme())
            && article.getHost().equalsIgnoreCase(page.getHost())
            && article.getPort() == page.getPort();
    }

    /**
     * Only onReceivedTitle changes behaviour; the other overrides log and defer to the default.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("ArticleDetailFragment",
                "onProgressChanged() 页面加载进度: view = [" + view + "], newProgress = [" + newProgress
                    + "]");

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d("ArticleDetailFragment", "onReceivedTitle() 网页标题: view = [" + view + "], title = [" + title + "]");
            super.onReceivedTitle(view, title);

            // A title that appears inside the current URL, such as the URL itself reported as a
            // title, is skipped so the header keeps a real title.
            if (!view.getUrl().contains(title)) {
                ArticleDetailFragment.this.title.setText(title);
            }
        }
    };

    /**
     * After each load of a page on the article server, pushes the stored token into that page.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("ArticleDetailFragment", "onPageFinished() 页面加载结束: view = [" + view + "], url = [" + url + "]");
            // Pages on other hosts never receive the token.
            if (!isArticlePage(url)) {
                return;
            }
            // This reads a different preference key from the "token" key used by the login check.
            String token = (String) SpUtils.getPreference("bai_ke_token", "");
            // Building the argument as a JSONObject quotes and escapes the token, so the script
            // call receives an object literal with a single token field.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // evaluateJavascript exists from KitKat on. Older versions run the same call as a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript("javascript:getToken(" + jsonObject.toString() + ")", null);
            } else {
                view.loadUrl("javascript:getToken(" + jsonObject.toString() + ")");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("ArticleDetailFragment",
                    "onPageStarted() 页面加载开始: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("ArticleDetailFragment", "shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
            // The default returns false, so links load inside this WebView.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Redraws the focus button from the bean and does nothing before showArticle.
     */
    private void refreshFocusState() {
        if (article != null) {
            updateFocusButton(article.isFocus());
        }
    }

    /**
     * 初始化推荐课程相关
     */
    private void initCourseRecommend(View headerView) {
        courseRecommendContainer = headerView.findViewById(R.id.recommend_container);
        courseRecommendContainer.setVisibility(View.GONE);
        TextView title = headerView.findViewById(R.id.title);
        title.setText("推荐给您的课程");
        RecyclerView ecyclerView = headerView.findViewById(R.id.recommend_rv);
        // Two-column grid; the block stays hidden until showDataList.
        ecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dataListAdapter = new DataListAdapter(1);
        dataListAdapter.bindToRecyclerView(ecyclerView);

        // A child click inside a course item opens its detail page. The id is read from the
        // adapter list by position.
        dataListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DataListResponse.DataBean dataBean = dataListAdapter.getData().get(position);

                if (dataBean != null) {
                    DataDetailActivity.start(getActivity(), dataListAdapter.getData().get(position).getId(), false);
                }
            }
        });
    }

    /**
     * 初始化相关文章推荐
     */
    private void initArticleRecommend(View headerView) {
        articleRecommendContainer = headerView.findViewById(R.id.recommend_container);
        articleRecommendContainer.setVisibility(View.GONE);
        TextView title = headerView.findViewById(R.id.title);
        title.setText("相关推荐");
        articleAdapter = new RecommendArticleAdapter();
        RecyclerView ecyclerView = headerView.findViewById(R.id.recommend_rv);
        ecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        articleAdapter.bindToRecyclerView(ecyclerView);
        // Tapping a related article opens a new ArticleDetailActivity for that article id rather
        // than reusing this screen.
        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecommendArticleResponse.DataBean articleBean = articleAdapter.getData().get(position);
            if (articleBean != null) {
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("article_id", articleBean.getArticleId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化大V专家推荐
     */
    private void initDvRecommend(View headerView) {
        dvRecommendContainer = headerView.findViewById(R.id.recommend_container);
        TextView title = headerView.findViewById(R.id.title);
        title.setText("他们都在关注的大V专家");
        dvRecommendContainer.setVisibility(View.GONE);
        RecyclerView ecyclerView = headerView.findViewById(R.id.recommend_rv);
        // Four columns of experts; showExperts makes the block visible.
        ecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        dvAdapter = new RecommendDvAdapter();
        dvAdapter.bindToRecyclerView(ecyclerView);
        // Opens the expert home page with the bean's id under the dv_id extra, the same extra used
        // for commenter avatars.
        dvAdapter.setOnItemClickListener((adapter, view, position) -> {
            DVBean item = dvAdapter.getItem(position);
            if (item != null) {
                String dvId = item.getId();
                Intent intent = new Intent(getContext(), DVHomeActivity.class);
                intent.putExtra("dv_id", dvId);
                startActivity(intent);
            }
        });
    }

    /**
     * The id goes into both the field and the arguments bundle. onCreate re-reads the bundle,
     * which keeps the id when the system rebuilds the fragment.
     */
    public static ArticleDetailFragment newInstance(String articleId) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.articleId = articleId;
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化Header的所有控件
     */
    private void initHeaderViews(View headerView) {
        title = headerView.findViewById(R.id.title);
        headIcon = headerView.findViewById(R.id.head_icon);
        nickName = headerView.findViewById(R.id.nick_name);
        // TextView applies its filters to setText as well, so nicknames are cut to six characters.
        // For example, an eight-character name shows only its first six.
        nickName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        dvSymbol = headerView.findViewById(R.id.dv_symbol);
        subscribeTime = headerView.findViewById(R.id.subscribe_time);
        focusButton = headerView.findViewById(R.id.star);

        brief = headerView.findViewById(R.id.brief);
        webView = headerView.findViewById(R.id.web_view);
        // The page load starts here, while the header is still being built and before any article
        // data has arrived.
        initWebView();

        browseNum = headerView.findViewById(R.id.browse_num);
        commentNum = headerView.findViewById(R.id.comment_num);
        praiseIcon = headerView.findViewById(R.id.praise_pic);
        praiseNum = headerView.findViewById(R.id.praise_num);
        rewardNum = headerView.findViewById(R.id.reward_num);
        // Every header click below goes to onClick, which switches on the view id.
        focusButton.setOnClickListener(this);
        authorContainer = headerView.findViewById(R.id.author_container);
        signContainer = headerView.findViewById(R.id.sign_container);
        authorContainer.setOnClickListener(this);
        headerView.findViewById(R.id.comment_container)
            .setOnClickListener(this);
        headerView.findViewById(R.id.praise_container)
            .setOnClickListener(this);
        headerView.findViewById(R.id.reward_container)
            .setOnClickListener(this);

        ImageView commentGif = headerView.findViewById(R.id.comment_gif);
        // Glide plays the bundled animated comment icon into the header.
        Glide.with(context)
            .asGif()
            .load(R.mipmap.comment_gif)
            .into(commentGif);
        headerView.findViewById(R.id.sign)
            .setOnClickListener(this);
    }

    /**
     * When focused, the button shows the focused label in red on a gray outline; otherwise it
     * shows the focus label in white on a red background.
     */
    private void updateFocusButton(boolean focus) {
        if (focus) {
            focusButton.setText(getString(R.string.focused));
            focusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.FF6666));
            focusButton.setBackgroundResource(R.drawable.gray_stroke_with_corner);
        } else {
            focusButton.setText(getString(R.string.focus));
            focusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            focusButton.setBackgroundResource(R.drawable.red_bg_with_corner);
        }
    }


    /**
     * Tears down the WebView with the fragment. It clears the cache, deletes the WebView database
     * files by name, and removes the bridge so page script can no longer call this fragment. Only
     * then is the WebView destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        webView.removeJavascriptInterface("androidMethod");
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes come from onClick: 3 from the reward screen and 2 from the general
        // user home page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                if (article != null) {
                    // A successful reward adds one locally instead of reloading; for example, 4
                    // rewards shown becomes 5.
                    article.setRewardTimes(article.getRewardTimes() + 1);
                    rewardNum.setText(getString(R.string.num, article.getRewardTimes()));
                }

            } else if (requestCode == 2) {
                // The returned focus_state extra sets the bean; if the extra is absent, the
                // current value is kept.
                article.setFocus(
                    data.getBooleanExtra("focus_state", article.isFocus()));
                refreshFocusState();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ArticleDetailActivity; any other host fails this cast.
        activity = (ArticleDetailActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is off, and comments are requested through loadData with the base class
        // page number.
        setRefreshEnabled(false);
        // Each header is inflated with the list's parent so it gets layout params, but it is not
        // attached; the adapter adds it later.
        View headerView = LayoutInflater.from(getContext())
            .inflate(
                R.layout.article_detail_header,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        initHeaderViews(headerView);
        // The three recommendation blocks each inflate their own copy of one layout, so the shared
        // view ids resolve separately inside each copy.
        View dvRecommendView = LayoutInflater.from(getContext())
            .inflate(
                R.layout.recommend_in_article_layout,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        initDvRecommend(dvRecommendView);
        View articleRecommendView = LayoutInflater.from(getContext())
            .inflate(
                R.layout.recommend_in_article_layout,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        initArticleRecommend(articleRecommendView);
        View courseRecommendView = LayoutInflater.from(getContext())
            .inflate(
                R.layout.recommend_in_article_layout,
                (ViewGroup) mRecyclerView.getParent(),
                false);
        initCourseRecommend(courseRecommendView);
        super.onViewCreated(view, savedInstanceState);

        // The course block follows the article header, then experts, then related articles. These
        // four headers make up the header count used to offset comment positions.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.addHeaderView(headerView);
        adapter.addHeaderView(courseRecommendView);
        adapter.addHeaderView(dvRecommendView);
        adapter.addHeaderView(articleRecommendView);
        bindCommentListeners();
    }

    @Override
    protected void bindRow(BaseViewHolder helper, CommentResponse.DataBean item) {
        if (item != null) {
            Context context = helper.itemView.getContext();
            CommentResponse.DataBean.ThisUserBean thisUserBean = item.getThisUser();
            if (thisUserBean != null) {
                // The avatar path from the bean is appended to the upload prefix, with the default
                // head image passed as placeholder.
                ImageLoader2.loadImage(
                    context,
                    "http://auth.uploads.example:8022/upload/images/" + thisUserBean.getHeadPicture(),
                    R.mipmap.head_default,
                    (ImageView) helper.getView(R.id.head_icon));
                helper.setText(R.id.name, thisUserBean.getName());
                // The expert marker's visibility follows whether the commenter has a non-empty
                // savant id.
                helper.setGone(
                    R.id.dv_marking,
                    !TextUtils.isEmpty(thisUserBean.getSavantId()));
            }

            helper.setText(R.id.content, item.getContent());
            helper.setText(R.id.time, item.getCreateTime());
            helper.setText(R.id.reply_num, getString(R.string.reply, item.getReplyTimes()));

            TextView praiseNumText = helper.getView(R.id.praise_num);
            // Picks the selected or normal praise icon from the bean's praised flag.
            Drawable drawable = item.isPraised() ? ContextCompat
                .getDrawable(context, R.mipmap.dz_selected) : ContextCompat
                .getDrawable(context, R.mipmap.xq_icon_dz_normal);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseNumText.setCompoundDrawables(drawable, null, null, null);
            // Concatenating with an empty string turns the count into text. Passing the int alone
            // would be read as a string resource id.
            praiseNumText.setText(item.getPraiseTimes() + "");

            // The delete control depends on whether the comment belongs to the current user.
            helper.setGone(R.id.delete, item.isCurrentUser());

            // Registering these ids makes taps on them reach the child-click listener in
            // bindCommentListeners.
            helper.addOnClickListener(R.id.head_icon);
            helper.addOnClickListener(R.id.praise_num);
            helper.addOnClickListener(R.id.delete);
        }
    }

    @Override
    public void showArticle(ArticleDto.DataBean article) {
        // When isHasGainGoldNum is true, the host activity shows its reward progress.
        if (article.isHasGainGoldNum()) {
            activity.showRewardProgress();
        }

        // Stored before the views are filled, so click handlers work from this same bean
        // afterwards.
        this.article = article;
        dvSymbol.setVisibility(article.isSavant() ? View.VISIBLE : View.GONE);
        ImageLoader2.loadImage(this,
            "http://auth.uploads.example:8022/upload/images/" + article.getHeadImgPath(),
            R.mipmap.head_default,
            headIcon);
        nickName.setText(article.getNickName());
        subscribeTime.setText(DateUtils.formatTime(article.getCreateTime()));

        String briefText = article.getBrief();
        // The brief is formatted into its string resource and hidden when empty, so the resource's
        // own text never shows on its own.
        brief.setText(getString(R.string.brief_s, briefText));
        brief.setVisibility(TextUtils.isEmpty(briefText) ? View.GONE : View.VISIBLE);
        updateFocusButton(article.isFocus());

        // label types: 0 browse, 1 comment, 2 praise, 3 reward
        browseNum.setText(
            TextHelper.getCountLabel(getContext(), 0, article.getReadTimes()));
        commentNum.setText(
            TextHelper
                .getCountLabel(getContext(), 1, article.getCommentTimes()));
        praiseIcon.setImageResource(article.isPraised() ? R.mipmap.icon_dz_selected
                                        : R.mipmap.icon_dz_default);
        praiseNum
            .setText(
                TextHelper.getCountLabel(getContext(), 2, article.getPraiseTimes()));
        rewardNum.setText(
            TextHelper
                .getCountLabel(getContext(), 3, article.getRewardTimes()));
    }

    @Override
    public void showComment(CommentResponse.DataBean comment) {
        ((ArticleDetailActivity) getActivity()).clearInput();
        // The new comment goes to data index 0, the top of the list just under the headers, and
        // the hint then gets the new total.
        adapter.addData(0, comment);
        ((ArticleDetailActivity) getActivity())
            .updateHint(adapter.getData().size());
    }

    @Override
    protected void loadData() {
        // Passes the page number kept by the base list so the presenter can request that page.
        presenter.loadArticleDetail(articleId, currentPage);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_layout;
    }

    /**
     * Null until showArticle has run.
     */
    public ArticleDto.DataBean getArticle() {
        return article;
    }

    public void shareArticle() {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        // Returns early when the login helper reports true; the referral code read above is passed
        // to it.
        if (LoginHelper.loginRedirectIfTokenEmpty(context, referralCode)) {
            return;
        }

        if (article == null) {
            ToastUtils.show(getString(R.string.request_error));
        } else {
            String id = article.getId();
            // The pattern writes the space as %20 directly. SimpleDateFormat copies non-letter
            // characters literally, so the time goes into the query string already encoded.
            String transpondTime = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.CHINA).format(
                    Calendar.getInstance().getTime());
            // The share link carries the savant id, the article id, the user's referral code and
            // the send time.
            String shareUrl = "http://www.share.example/wdShare/share.html?savantId=" + article.getSavantId()
                    + "&articleId=" + id + "&referralCode=" + referralCode + "&transpondTime=" + transpondTime;
            SocialShareHelper
                    .shareLinkWithCallback(context,
                        article.getTitle(),
                        article.getPureText(),
                        shareUrl,
                        new SocialShareHelper.ShareCallback());
        }
    }

    @Override
    public void onCommentDeleted() {
        // Removes the row recorded in clickedPosition, then refreshes the host hint with the
        // remaining count.
        adapter.remove(clickedPosition);
        ((ArticleDetailActivity) getActivity())
            .updateHint(adapter.getData().size());
    }

    @Override
    public void onSignedIn() {
        // After a successful sign-in the sign block is hidden without waiting for a new status.
        showToast("签到成功");
        signContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle overrides the field set in newInstance. The presenter is created
        // here, before onViewCreated binds any listener that calls it.
        if (getArguments() != null) {
            articleId = getArguments().getString("article_id");
        }
        presenter = new ArticlePresenter(this);
    }

    @Override
    public void showComments(List<CommentResponse.DataBean> comments) {
        // The hint gets the adapter's full data size after this page is applied, not the size of
        // this page alone.
        setPageData(comments);
        ((ArticleDetailActivity) getActivity())
            .updateHint(adapter.getData().size());
    }

    @Override
    public void showExperts(List<DVBean> experts) {
        // addData appends, so a second call adds to the experts already shown.
        dvAdapter.addData(experts);
        dvRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendations(List<RecommendArticleResponse.DataBean> recommendations) {
        articleAdapter.addData(recommendations);
        articleRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataList(List<DataListResponse.DataBean> dataList) {
        dataListAdapter.addData(dataList);
        courseRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void submitComment(String comment) {
        // Shows loading, then sends the comment; a successful post comes back through showComment.
        showLoading();
        presenter.submitComment(articleId, comment);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 点击图片查看详情
     * 参数为如下
     * {
     * "imgs": [
     * "url地址",
     * "url地址",
     * "url地址",
     * .....
     * ],
     * "curImg": 2
     * }
     */
    @JavascriptInterface
    public void imgClick(String arg) {
        // Called by page script through the androidMethod bridge, on a thread other than the main
        // one.
        Log.d("ArticleDetailFragment", "imgClick() called with: jsonData = [" + arg + "]");
        try {
            JSONObject jsonObject = new JSONObject(arg);
            // optInt gives 0 when curImg is absent or not a number, so the preview then opens at
            // the first image.
            int index = jsonObject.optInt("curImg");
            JSONArray jsonArray = jsonObject.optJSONArray("imgs");
            // A missing or empty image list does nothing.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<LocalMedia> imgSelectedList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String data = (String) jsonArray.get(i);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(data);
                    imgSelectedList.add(localMedia);
                }
                // Out-of-range indexes fall back to the first image. For example, with three
                // images curImg 5 becomes 0, while 2 stays 2.
                if (index < 0 || index > jsonArray.length() - 1) {
                    index = 0;
                }
                // Each URL becomes a LocalMedia path for the picture library's external preview.
                PictureSelector.create(this).themeStyle(R.style.picture_white_style).openExternalPreview(index, imgSelectedList);
            }
        } catch (JSONException e) {
            // Malformed JSON from the page is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Binds related-article rows for the header block. Cover images come from a different file
     * host than avatars.
     */
    private class RecommendArticleAdapter
        extends BaseQuickAdapter<RecommendArticleResponse.DataBean, BaseViewHolder> {

        public RecommendArticleAdapter() {
            super(R.layout.item_recommend_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendArticleResponse.DataBean item) {
            bindRecommendArticle(helper, item);
        }

        protected void bindRecommendArticle(BaseViewHolder helper,
            RecommendArticleResponse.DataBean bean) {
            if (bean != null) {
                helper.setText(R.id.title, bean.getTitle());
                helper.setText(R.id.content, bean.getContent());

                String imgUrl = bean.getCoverImgUrl();
                ImageView imageView = helper.getView(R.id.img);
                // Visibility is set in both branches because rows are recycled and could otherwise
                // keep the state of an earlier item.
                if (TextUtils.isEmpty(imgUrl)) {
                    imageView.setVisibility(View.GONE);
                } else {
                    ImageLoader2.loadImage(helper.itemView.getContext(),
                        "http://attach.files.example/" + bean.getCoverImgUrl(),
                        R.mipmap.little_pic_place,
                        imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showSignStatus(boolean status) {
        // A true status hides the sign-in block; false shows it.
        signContainer.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star:
                if (redirectIfNotLoggedIn()) {
                    return;
                }

                if (article == null) {
                    ToastUtils.show("数据请求失败，请退出当前页面重试");
                } else {
                    // The presenter gets the target state, computed before the local flip. The
                    // button then redraws from the flipped bean without waiting for a reply.
                    presenter.toggleFocus(!article.isFocus(), article.getSavantId());
                    article.setFocus(!article.isFocus());
                    refreshFocusState();
                }
                break;

            case R.id.sign:
                // Uses LoginHelper rather than redirectIfNotLoggedIn; sign-in runs only when the
                // helper reports false.
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    presenter.signIn();
                }
                break;

            case R.id.reward_container:
                if (redirectIfNotLoggedIn()) {
                    return;
                }

                Intent intent = new Intent(getContext(), RewardActivity.class);
                intent.putExtra("article_id", articleId);
                // Request code 3 is matched in onActivityResult to add one to the reward count.
                startActivityForResult(intent, 3);
                break;

            case R.id.praise_container:
                if (redirectIfNotLoggedIn()) {
                    return;
                }

                if (article == null) {
                    ToastUtils.show("数据请求失败，请退出当前页面重试");
                } else {
                    // Same optimistic toggle as for comments: 10 praises unpraised becomes 11 and
                    // praised, and the icon and label update before the request is sent.
                    int likes = this.article.getPraiseTimes();
                    boolean previousState = article.isPraised();

                    if (previousState) {
                        this.article.setPraised(false);
                        this.article.setPraiseTimes(--likes);
                    } else {
                        this.article.setPraised(true);
                        this.article.setPraiseTimes(++likes);
                    }

                    praiseIcon.setImageResource(article.isPraised() ? R.mipmap.icon_dz_selected
                        : R.mipmap.icon_dz_default);
                    praiseNum.setText(
                        TextHelper
                            .getCountLabel(getContext(), 2, article.getPraiseTimes()));
                    // 0 = praise, 1 = cancel praise
                    presenter.togglePraise(articleId, article.isPraised() ? 0 : 1);
                }
                break;

            case R.id.comment_container:
                if (redirectIfNotLoggedIn()) {
                    return;
                }

                ((ArticleDetailActivity) getActivity()).showKeyboard();
                break;

            case R.id.author_container:
                if (article != null) {
                    // Experts open their expert home page. Other authors open the general user
                    // page for a result with request code 2, whose focus_state extra updates the
                    // focus button.
                    if (article.isSavant()) {
                        DVHomeActivity.start(context, article.getSavantId());
                    } else {
                        GeneralUserHomeActivity.startForResult(this, article.getSavantId(), 2);
                    }
                }

                break;

            default:
        }
    }
}
