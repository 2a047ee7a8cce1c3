/*
 * Shows the server's list of professions as a five-column grid of picture-and-name tiles and opens
 * that profession's expert list when a tile is tapped. onCreate runs in a fixed order: inflate the
 * layout, bind views, set the title, build and attach the adapter, register the tile listener,
 * then start the request. The list is fetched once per creation. Each response replaces whatever
 * the adapter already holds. A loading indicator is shown before the call and dismissed on
 * completion or error.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 全部专业
 */
public class MajorActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView. Both bindListeners and the network callback dereference it, so
     * they must run after that method.
     */
    private MajorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major);
        // Binding has to follow setContentView because the views are found in the inflated layout,
        // and every init step below dereferences the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initRecyclerView();
        bindListeners();
        loadMajors();
    }

    private void initTitle() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.all_major));
    }

    private void initRecyclerView() {
        // Each row holds five tiles filled left to right, so adapter position 7 lands in the
        // second row, third column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MajorAdapter();
        // Inflated against the list's parent only to get matching layout parameters, without
        // attaching it (false). The adapter shows it whenever its data list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_message)).setText(getString(R.string.no_data));
        adapter.setEmptyView(emptyView);
        // Attaches the adapter to the grid. The empty view is already set, so it is what shows
        // until rows arrive.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // No header views are added to this adapter, so position indexes the data list
            // directly. The entry's id and display name are passed to the next screen.
            ProfessionResponse.DataBean item = (ProfessionResponse.DataBean) adapter.getData().get(position);
            MajorListActivity.start(MajorActivity.this.activity, item.getId(), item.getValue());
        });
    }

    /**
     * 加载全部专业
     */
    private void loadMajors() {
        showLoading();
        ApiService.getProfessionList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProfessionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the shared manager under this activity, so the
                        // manager holds it together with the activity's other subscriptions.
                        DisposableManager.getInstance().addDisposable2(MajorActivity.this, d);
                    }

                    @Override
                    public void onNext(ProfessionResponse response) {
                        // A null response or a null data list leaves the grid unchanged.
                        // onComplete still dismisses the indicator.
                        if (response != null) {
                            List<ProfessionResponse.DataBean> data = response.getData();
                            if (data != null) {
                                List<ProfessionResponse.DataBean> list = MajorActivity.this.adapter.getData();
                                // Clearing before addData makes a new response replace the tiles
                                // rather than append after the old ones.
                                if (!list.isEmpty()) {
                                    list.clear();
                                }
                                MajorActivity.this.adapter.addData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is built only for its reaction to the error. Dismissal must
                        // happen here because RxJava never calls onComplete after onError.
                        new NetworkErrorHandler(e, MajorActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public static class MajorAdapter extends BaseQuickAdapter {
        /**
         * One options object is shared by every row. The same default picture serves as the
         * placeholder while loading and as the fallback on failure, and images are center-cropped
         * to fill the tile.
         */
        private RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.dv_list_jl_default)
                .error(R.mipmap.dv_list_jl_default)
                .centerCrop();

        public MajorAdapter() {
            super(R.layout.item_major);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (ProfessionResponse.DataBean) item);
        }

        protected void bindItem(BaseViewHolder holder, ProfessionResponse.DataBean item) {
            // A null entry leaves the recycled row showing whatever it was last bound to.
            if (item != null) {
                // The entry's image path is appended to a fixed host prefix and decoded as a
                // bitmap into the tile's image view.
                Glide.with(holder.itemView.getContext())
                        .asBitmap()
                        .load("http://attach.example/" + item.getImgPath())
                        .apply(requestOptions)
                        .into((ImageView) holder.getView(R.id.imgView));
                holder.setText(R.id.professional, item.getValue());
            }
        }
    }
}
