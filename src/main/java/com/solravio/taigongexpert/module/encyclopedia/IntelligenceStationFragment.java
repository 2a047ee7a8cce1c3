/*
 * Hosts the intelligence-station screen: it fills a fixed image banner, embeds a
 * ProjectCollectionFragment as a child, shows the user's project groups as selectable tags that
 * filter that child, and sends taps on its panels to other activities. When the view is created it
 * also asks for phone, location and storage permissions and, if all are granted, starts Baidu
 * location, whose region codes are cached in preferences and may trigger a JPush tag query. A
 * QuizState event over EventBus stops location and can turn off the supplier-page advert flag.
 * What onCreateView sets up, onDestroyView tears down.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.module.personalcenter.BusinessCardAuthenticateActivity;
import com.solravio.taigongexpert.module.personalcenter.OpenVipActivity;
import com.solravio.taigongexpert.module.personalcenter.ProjectGroupManagerActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.ProjectCollectionFragment;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 情报站的Fragment
 */
public class IntelligenceStationFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.newest_project_num)
    TextView mNewestProjectNum;
    @Bind(R.id.newest_tender_num)
    TextView mNewestTenderNum;
    @Bind(R.id.newest_intelligence_num)
    TextView mNewestIntelligenceNum;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.adv_design_institute)
    RelativeLayout mAdvDesignInstitute;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.group_container)
    LinearLayout mGroupContainer;
    /**
     * Starts true and is only ever cleared, when a QuizState event has advertHidden set. It
     * is passed on to SupplierActivity.
     */
    private boolean advShown = true;
    /**
     * Child that shows the project list; it is created in onViewCreated and receives setKeyword
     * whenever a group tag is selected, so it has to exist before any tag can be tapped.
     */
    private ProjectCollectionFragment projectCollectionFragment;
    /**
     * Built in initLocation, started only once permissions are granted, and stopped by
     * onDestroyView or by any QuizState event.
     */
    public LocationClient locationClient = null;
    /**
     * 百度位置信息的接收类
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    private RxPermissions rxPermissions;
    /**
     * Requested as one batch; RxPermissions emits a single true only when every one of the five is
     * granted, so refusing storage alone also leaves location off.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TagAdapter<GroupResponse.DataBean> tagAdapter;
    /**
     * Backing list for tagAdapter; loadGroups clears and refills this same list, with a 全部
     * placeholder whose id is empty at index 0.
     */
    private List<GroupResponse.DataBean> groupList = new ArrayList<>();
    /**
     * The empty string matches the placeholder's id, so the starting state means the same as
     * picking 全部.
     */
    private String selectedGroupId = "";

    public static IntelligenceStationFragment newInstance() {
        return new IntelligenceStationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligence_station, container, false);
        // Binding has to happen before onViewCreated touches mTvTitle and the other fields;
        // onDestroyView undoes it together with the EventBus registration below.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle.setText("工程人的情报站");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.dredge_vip));
        mTvRight.setTextColor(getResources().getColor(R.color.FFF56A));
        // Order matters below: the child fragment must exist before a tag can call setKeyword,
        // locationClient must exist before the permission result calls start, and tagAdapter must
        // exist before loadGroups calls notifyDataChanged.
        projectCollectionFragment = ProjectCollectionFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the cost of it not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.intelligence_station_container, projectCollectionFragment).commitAllowingStateLoss();
        initLocation();
        requestLocationPermissions(permissions);
        initBanner();
        initGroupTags();
        loadGroups();
    }

    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.banner_3);
        list.add(R.mipmap.banner4);
        // The list holds drawable resource ids, which the loader hands to Glide as the load path;
        // slides change every 5000 ms, i.e. every 5 seconds.
        mBanner.setImages(list)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }
                })
                .start();
    }

    @SuppressWarnings("unchecked")
    private void initGroupTags() {
        // Position 0 is the placeholder and shows its name alone; every other group adds its
        // project count, e.g. a group named A with projectNum 3 shows as A(3).
        tagAdapter = new TagAdapter<GroupResponse.DataBean>(groupList) {
            @Override
            public View getView(FlowLayout parent, int position, GroupResponse.DataBean dataBean) {
                final CheckBox tv = (CheckBox) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_note_tag_layout, parent, false);
                tv.setText(position == 0 ? dataBean.getGroupName() :
                        dataBean.getGroupName() + "(" + dataBean.getProjectNum() + ")");
                return tv;
            }
        };
        // 默认选中第一项
        tagAdapter.setSelectedList(new int[]{0});
        mTagLayout.setAdapter(tagAdapter);
        // For each selected position the group id is sent to the child fragment; if several are
        // selected the last one iterated wins, and an empty set, with every tag unchecked, leaves
        // selectedGroupId and the child's keyword unchanged.
        mTagLayout.setOnSelectListener(selectPosSet -> {
                for (Integer integer : selectPosSet) {
                    if (integer == null) {
                        continue;
                    }
                    GroupResponse.DataBean data = ((TagAdapter<GroupResponse.DataBean>) mTagLayout.getAdapter())
                            .getItem(integer);
                    selectedGroupId = data.getId();
                    ((TagAdapter<GroupResponse.DataBean>) mTagLayout.getAdapter())
                            .setSelectedList(selectPosSet);
                    projectCollectionFragment.setKeyword(selectedGroupId);
                }
        });
    }

    /**
     * 初始化百度位置包
     */
    private void initLocation() {
        locationClient = new LocationClient(BaseApplication.getInstance());
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        // 5 * 60 * 1000 = 300000 ms, so cached Wi-Fi data may be up to five minutes old.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        option.SetIgnoreCacheException(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    /**
     * 位置权限申请结果的回调
     *
     * @param granted 是否成功
     */
    public void onLocationPermissionResult(Boolean granted) {
        // granted is the combined answer for the whole permissions array, so location starts only
        // when all five were granted.
        if (granted) {
            locationClient.start();
        } else {
            ToastUtils.show("需要获取定位相关的权限");
        }
    }

    /**
     * The subscription is tracked in DisposableManager under getContext(), and errors go to
     * NetworkErrorHandler.
     */
    public void requestLocationPermissions(String[] permissions) {
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Called once with the combined result, so each request starts the client
                        // at most once.
                        onLocationPermissionResult(granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new NetworkErrorHandler(e, getContext());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering mirror onCreateView; without the unregister, EventBus would
        // keep delivering QuizState events to a fragment whose views are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        // Any QuizState event stops location updates, but advShown only changes when advertHidden
        // is set.
        if (quizState.isAdvertHidden()) {
            advShown = false;
        }
        // The isStarted check skips the stop when the client never started, for example after the
        // permissions were refused.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @OnClick({R.id.project_container, R.id.tender_container, R.id.intelligence_container, R.id.supplier_container,
            R.id.tv_apply_supplier, R.id.tv_right, R.id.adv_design_institute, R.id.iv_close,
            R.id.manage_group})
    public void onViewClicked(View view) {
        // Every bound view lands here and the cases tell them apart by id; any other id falls
        // through to default and does nothing.
        switch (view.getId()) {
            case R.id.project_container:
                startActivity(new Intent(context, ProjectActivity.class));
                break;
            case R.id.tender_container:
                startActivity(new Intent(context, TenderNoticeActivity.class));
                break;
            case R.id.intelligence_container:
                startActivity(new Intent(context, SiteIntelligenceActivity.class));
                break;
            case R.id.supplier_container:
                // advShown is passed to SupplierActivity under the key supplierPageHaveAdv, and it
                // is false only after a QuizState event with advertHidden set.
                Intent intent = new Intent(context, SupplierActivity.class);
                intent.putExtra("supplierPageHaveAdv", advShown);
                Log.d("IntelligenceStationFrag", "onViewClicked() called with: view = [" + advShown + "]");
                startActivity(intent);
                break;
            case R.id.tv_apply_supplier:
                // The three account actions open their screen only when loginRedirectIfNoToken
                // returns false; when it returns true, nothing more happens here.
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(getContext(), BusinessCardAuthenticateActivity.class));
                }
                break;
            case R.id.tv_right:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    OpenVipActivity.start(context);
                }
                break;
            case R.id.adv_design_institute:
                startActivity(new Intent(context, DesignInstituteActivity.class));
                break;
            case R.id.iv_close:
                // Closing only hides the design-institute panel of this view; no flag is stored
                // anywhere.
                mAdvDesignInstitute.setVisibility(View.GONE);
                break;
            case R.id.manage_group:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, ProjectGroupManagerActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 百度的位置信息接收类
     */
    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int errorCode = location.getLocType();
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String adCode = location.getAdCode();
            Log.d("IntelligenceStationFrag", "onReceiveLocation() called with: "
                    + "location = [" + latitude + ",longitude=" + longitude
                    + ",errorCode" + errorCode + "定位到的省：" + province
                    + "定位到的市：" + city + "]定位到的区：" + district
                    + "adCode:" + location.getAdCode());
            // Keeps the first four characters of the region code, e.g. adCode 310115 gives 3101; a
            // code of four characters or fewer leaves city_adcode null, which skips the whole
            // caching and JPush step.
            String city_adcode = null;
            if (!TextUtils.isEmpty(adCode) && adCode.length() > 4) {
                city_adcode = adCode.substring(0, 4);
            }
            // Read before the new code is saved below, so the comparison sees the previous fix;
            // the stored value is a full adCode, so only its first four characters are compared.
            String local_cur_province_city_adcode = (String) SpUtils.getPreference("cur_province_city", "");

            if (!TextUtils.isEmpty(city_adcode)) {
                // 存在，说明有当前的位置信息
                SpUtils.putPreference("cur_province_city", adCode);
                //缓存的地区编码为空，或者缓存的地区编码和当前的不同（则说明切换到其他城市了），就需要请求JPush
                if (TextUtils.isEmpty(local_cur_province_city_adcode) ||
                        (local_cur_province_city_adcode.length() >= 4
                                && !city_adcode.equals(local_cur_province_city_adcode.substring(0, 4)))) {
                    // Example: a cached 110105 and a new 310115 compare 1101 with 3101, which
                    // differ, so getAllTags runs with sequence 17; a non-empty cached value
                    // shorter than four characters never triggers it.
                    JPushInterface.getAllTags(BaseApplication.getInstance(), 17);
                }
            }
            // Each name is saved only when non-empty, so a fix without one keeps the value from an
            // earlier fix.
            if (!TextUtils.isEmpty(province)) {
                SpUtils.putPreference("cur_position_province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                SpUtils.putPreference("cur_position_city", city);
            }
            if (!TextUtils.isEmpty(district)) {
                SpUtils.putPreference("cur_position_district", district);
            }
        }
    }

    /**
     * 加载项目分组列表
     */
    private void loadGroups() {
        TaiGongApi.getGroupList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<GroupResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered through BaseFragment's addDisposable, unlike the permission
                        // request, which goes to DisposableManager directly.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(GroupResponse groupResponse) {
                        // A null response leaves the current list and tags as they are.
                        if (null != groupResponse) {
                            // The list is refilled in place rather than replaced, because
                            // groupList is the list tagAdapter was built with; a repeat load
                            // therefore replaces the old groups instead of adding to them.
                            if (!groupList.isEmpty()) {
                                groupList.clear();
                            }
                            GroupResponse.DataBean defaultData = new GroupResponse.DataBean();
                            defaultData.setGroupName("全部");
                            defaultData.setId("");
                            defaultData.setSysCreate(false);
                            groupList.add(defaultData);
                            List<GroupResponse.DataBean> data = groupResponse.getData();
                            if (null != data) {
                                // Server groups are appended after the placeholder, so after a
                                // successful load position 0 is always 全部.
                                groupList.addAll(groupList.size(), data);
                            }
                            tagAdapter.notifyDataChanged();
                            // The placeholder was just added, so the list is never empty here and
                            // the container always ends up visible.
                            mGroupContainer.setVisibility(groupList.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
