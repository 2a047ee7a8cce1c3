/*
 * Lets the user pick a VIP duration from a server-supplied list and pay for it. onCreate binds the
 * views, sets up the title and a single-image banner, requests the list and configures the
 * recycler whose adapter receives it. Tapping a row makes it the only selected entry and records
 * its id and real amount. The pay button refuses to proceed while no id is recorded; otherwise it
 * passes both values to WXPayEntryActivity.startPaymentForResult.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.VipListResponse;
import com.solravio.taigongexpert.module.personalcenter.adapter.OpenVipAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OpenVipActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rv_open_vip_duration)
    RecyclerView mRvOpenVipDuration;
    @Bind(R.id.banner_vip)
    Banner mBannerVip;
    private OpenVipAdapter adapter;
    /**
     * An empty string means nothing has been chosen yet; the pay button checks this before
     * starting a payment.
     */
    private String selectedId = "";
    /**
     * Amount of the chosen entry, taken from getRealAmount when its row is selected.
     */
    private int amount;

    /**
     * Launches this screen without any extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OpenVipActivity.class);
        context.startActivity(starter);
    }

    /**
     * Sets every item's selected flag to the same value, so a new selection starts from a cleared
     * list.
     */
    private void selectAll(boolean isSelected) {
        List<VipListResponse.DataBean> dataBeans = adapter.getData();
        for (VipListResponse.DataBean dataBean : dataBeans) {
            dataBean.setSelected(isSelected);
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("开通VIP服务");

        List<Integer> bannerImages  = new ArrayList<>();
        bannerImages.add(R.mipmap.vip_banner);
        // The banner holds one image resource that Glide loads by id. Tapping it opens the dialer
        // with a number filled in rather than placing the call.
        mBannerVip.setImages(bannerImages)
                .isAutoPlay(true)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }
                })
                .setOnBannerListener(position -> startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:00000000000"))))
                .start();
    }

    private void loadVipList() {
        TaiGongApi.getVipList().compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<VipListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(VipListResponse vipListResponse) {
                        // A null response leaves the adapter's current data in place.
                        if (vipListResponse != null) {
                            adapter.setNewData(vipListResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed on completion; errors are handed to
                        // showError instead.
                        dismissLoadingDialog();
                    }
                });
    }

    private void initRecycler() {
        mRvOpenVipDuration.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpenVipAdapter();
        adapter.bindToRecyclerView(mRvOpenVipDuration);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            VipListResponse.DataBean data = this.adapter.getData().get(position);
            // Tapping the row that is already selected changes nothing. Otherwise all flags are
            // cleared, this row is marked, its id and amount are stored, and the whole list is
            // redrawn so the previous row shows as unselected.
            if (!data.isSelected()) {
                selectAll(false);
                data.setSelected(true);
                selectedId = data.getId();
                amount = data.getRealAmount();
                this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        ButterKnife.bind(this);

        initViews();

        loadVipList();

        initRecycler();
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Without a chosen duration, a toast asks for one and no payment starts.
                if (selectedId.isEmpty()) {
                    ToastUtils.show("请选择您需要的服务时长");
                    return;
                }

                WXPayEntryActivity.startPaymentForResult(this, selectedId, amount, 0,
                        PayOrderEnum.PROJECT_VIP, 1);
                break;
        }
    }
}
