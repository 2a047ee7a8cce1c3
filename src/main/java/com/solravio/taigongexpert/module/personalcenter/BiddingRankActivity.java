/*
 * Shows the bidding ranking for the share whose shareId comes from the launching intent. onCreate
 * binds the views, sets the title, and builds the list with a header for the current user's own
 * ranking before it starts the request. The response fills the header views that initRecyclerView
 * cached in fields, and it appends the other users' entries to the adapter. The adapter numbers
 * each row by its position after the header. Failures go to NetworkErrorHandler, and no loading
 * indicator is shown.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.MobSDK;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BiddingRankResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiddingRankActivity extends StatusBarLightActivity {

    private BiddingRankAdapter adapter;
    /**
     * These are children of the header view, found once in initRecyclerView and filled later by
     * the response handler. They are null until initRecyclerView has run.
     */
    private CircleImageView headIcon;
    private TextView nameView;
    private TextView rankView;
    private TextView offerPriceView;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The request body is a one-entry map that holds shareId. shareId is null if the intent lacks
     * that extra.
     */
    private void loadRank(String shareId) {
        Map<String, Object> data = new HashMap<>(1);
        data.put("shareId", shareId);
        TaiGongApi.getBiddingRank(ApiUrls.baseUrl, data)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BiddingRankResponse>() {
                    public void handleResponse(BiddingRankResponse response) {
                        if (response != null) {
                            BiddingRankResponse.DataBean data = response.getData();
                            if (data != null) {
                                BiddingRankResponse.DataBean.UserRankingBean userRanking = data.getUserRanking();
                                // The header is filled only when userRanking is present. Otherwise
                                // it keeps its layout defaults while the list below still loads.
                                if (userRanking != null) {
                                // The default head image is both the placeholder while loading and
                                // the fallback on error. centerCrop fills the circular view.
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.head_default)
                                        .error(R.mipmap.head_default)
                                        .centerCrop();
                                // The image address is a fixed upload path with the user's imgPath
                                // appended.
                                Glide.with(MobSDK.getContext())
                                        .asBitmap()
                                        .load("http://auth.example:8022/upload/images/" + userRanking.getImgPath())
                                        .apply(options)
                                        .into(headIcon);

                                nameView.setText(userRanking.getUserName());
                                rankView.setText(userRanking.getRanking() + "");
                                offerPriceView.setText(getString(R.string.already_wind_up_money, userRanking.getAmount()));
                                }

                                List<BiddingRankResponse.UserListBean> list = data.getUserList();
                                if (list != null) {
                                    // addData appends, so every response adds rows. onCreate
                                    // issues the request only once, so each entry appears a single
                                    // time.
                                    adapter.addData(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(BiddingRankResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(MobSDK.getContext(), d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new NetworkErrorHandler(e, MobSDK.getContext());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BiddingRankAdapter();
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(this, "暂无竞价排名"));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(MobSDK.getContext()));
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // proper layout params without adding it to that parent. The adapter then adds it as its
        // header.
        View headerView = LayoutInflater.from(MobSDK.getContext()).inflate(R.layout.header_bidding_rank, (ViewGroup) mRecyclerView.getParent(), false);
        headIcon = (CircleImageView) headerView.findViewById(R.id.head_icon);
        nameView = (TextView) headerView.findViewById(R.id.name);
        rankView = (TextView) headerView.findViewById(R.id.rank);
        offerPriceView = (TextView) headerView.findViewById(R.id.offer_price);
        // The single header takes layout position 0, so data rows start at position 1. bindItem
        // relies on there being exactly one header when it turns positions into ranks.
        adapter.addHeaderView(headerView);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.rank_list_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_rank);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        // loadRank must come after initRecyclerView, because its handler writes to the header
        // views and the adapter.
        loadRank(getIntent().getStringExtra("shareId"));
    }

    private class BiddingRankAdapter extends BaseQuickAdapter<BiddingRankResponse.UserListBean, BaseViewHolder> {

        public BiddingRankAdapter() {
            super(R.layout.item_bidding_rank);
        }

        /**
         * A null item returns early and leaves the recycled row unchanged.
         */
        protected void bindItem(BaseViewHolder helper, BiddingRankResponse.UserListBean data) {
            if (data == null) {
                return;
            }
            // Position 1 is the first item after the header view: show the image instead of the number
            helper.setGone(R.id.first_image, helper.getLayoutPosition() == 1);
            helper.setGone(R.id.rank, helper.getLayoutPosition() != 1);
            // The rank shown is the layout position itself. The first user after the header is at
            // position 1 and shows 1, and the fifth is at position 5 and shows 5.
            helper.setText(R.id.rank, String.valueOf(helper.getLayoutPosition()));
            // Rank, name and amount use one color resource when the row belongs to the current
            // user and a different one for everyone else.
            helper.setTextColor(R.id.rank, data.isCurrentUser() ? ContextCompat.getColor(MobSDK.getContext(), R.color.FFF56A) : ContextCompat.getColor(MobSDK.getContext(), R.color.FF3333));
            helper.setText(R.id.name, data.getSecretName());
            helper.setTextColor(R.id.name, data.isCurrentUser() ? ContextCompat.getColor(MobSDK.getContext(), R.color.FFF56A) : ContextCompat.getColor(MobSDK.getContext(), R.color.FF3333));
            helper.setText(R.id.money, getString(R.string.offer_price, data.getAmount()));
            helper.setTextColor(R.id.money, data.isCurrentUser() ? ContextCompat.getColor(MobSDK.getContext(), R.color.FFF56A) : ContextCompat.getColor(MobSDK.getContext(), R.color.FF3333));
        }

        @Override
        protected void convert(BaseViewHolder helper, BiddingRankResponse.UserListBean item) {
            bindItem(helper, item);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
