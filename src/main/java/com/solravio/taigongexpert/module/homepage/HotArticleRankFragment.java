/*
 * Shows a banner of advertisements above three ranked article lists in tabs. onViewCreated builds
 * a pager of three ArticleListFragment pages with custom tab labels, prepares the banner's image
 * loader and click handler, then requests banner data. A non-empty response replaces bannerData
 * and restarts the banner. bannerData is shared by the click handler and the response handler, so
 * a tapped position indexes into the list loaded last.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.constant.AdvertisementLocationEnum;
import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.entity.AdvertisementResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HotArticleRankFragment extends BaseFragment {

    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.banner_container)
    CardView mBannerContainer;

    /**
     * Created in the constructor rather than with the view; initViewPager clears them before
     * refilling, so a recreated view does not get duplicate pages.
     */
    private List<Fragment> tabFragments;
    private List<String> tabTitles;
    private List<AdvertisementResponse.DataBean> bannerData;

    /**
     * Applied after setupWithViewPager recreates the tabs; tab i takes tabTitles.get(i).
     */
    private void setTabTitles(List<String> tabTitles) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabTitles.get(i)));
            }
        }
    }

    public static HotArticleRankFragment newInstance() {
        return new HotArticleRankFragment();
    }

    public HotArticleRankFragment() {
        this.tabFragments = new ArrayList<>(3);
        this.tabTitles = new ArrayList<>(3);
        this.bannerData = new ArrayList<>();
    }

    private void initBanner() {
        // The banner passes each entry given to setImages as path; only DataBean items get an
        // image, and anything else leaves the ImageView unchanged.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path instanceof AdvertisementResponse.DataBean) {
                    ImageLoader2.loadSmallImage(context, ((AdvertisementResponse.DataBean) path).getImgPath(), imageView);
                }
            }
        });
        // position indexes bannerData, the same list handed to setImages. Entries with an empty
        // link open nothing; others open AdvWebActivity with the link, id and title.
        mBanner.setOnBannerListener(position -> {
            AdvertisementResponse.DataBean data = bannerData.get(position);
            if (!TextUtils.isEmpty(data.getPostFixLink())) {
                AdvWebActivity.start(context, data.getPostFixLink(), data.getAdvertiseId(), data.getTitle());
            }
        });
    }

    /**
     * Three pages in week, day, month order; titles are added in the same order because tabs take
     * their titles by index.
     */
    private void initViewPager() {
        tabFragments.clear();
        tabTitles.clear();
        tabFragments.add(ArticleListFragment.newInstance(ArticleEnum.Hot_Quiz_Week));
        tabFragments.add(ArticleListFragment.newInstance(ArticleEnum.Hot_Quiz_Day));
        tabFragments.add(ArticleListFragment.newInstance(ArticleEnum.Hot_Quiz_Month));
        tabTitles.add("周榜");
        tabTitles.add("日榜");
        tabTitles.add("月榜");

        mViewPager.setAdapter(new TabFragmentAdapter(tabFragments, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        setTabTitles(tabTitles);
    }

    /**
     * The subscription's Disposable goes to addDisposable from BaseFragment. Errors, null
     * responses and empty data leave the banner and its container as they were.
     */
    private void loadAdvertisements() {
        TaiGongApi.getAdvertisement(AdvertisementLocationEnum.Hot_Article_Rank)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AdvertisementResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(AdvertisementResponse advertisementResponse) {
                        handleResponse(advertisementResponse);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(AdvertisementResponse response) {
                        if (response != null) {
                            List<AdvertisementResponse.DataBean> rank = response.getData();
                            if (rank != null && !rank.isEmpty()) {
                                // Replaces rather than appends, so a repeated load does not show
                                // the ads twice.
                                if (!bannerData.isEmpty()) {
                                    bannerData.clear();
                                }
                                bannerData.addAll(rank);
                                mBanner.setImages(bannerData).start();
                                mBannerContainer.setVisibility(bannerData.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private View createTabView(String tabName) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_tab, null);
        item.setText(tabName);
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot_article_rank, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The banner gets its loader and click handler before loading starts, so the response can call
     * setImages on a banner that is ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewPager();
        initBanner();
        loadAdvertisements();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
