/*
 * Sets up shared services when the process starts and holds data passed between screens.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate then sets the
 * LoadingRetryHelper layouts, publishes the instance, and starts logging, JPush, Mob, Bugly crash
 * reporting, Baidu statistics, the greenDAO session, the region data and the video player config.
 * The get/set pairs keep screen-to-screen state in plain fields with no synchronization.
 * getInstance returns null until onCreate has run.
 */
package com.solravio.taigongexpert.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.loading_and_retry.LoadingRetryHelper;
import com.solravio.taigongexpert.entity.ContactBean;
import com.solravio.taigongexpert.entity.DaoMaster;
import com.solravio.taigongexpert.entity.DaoSession;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.entity.SingleBagBean;
import com.solravio.taigongexpert.utils.AssetReader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; every static access through getInstance depends on that assignment.
     */
    private static BaseApplication instance;
    private List<ContactBean> contacts;
    private List<String> paths;
    private List<SingleBagBean> singleBags;
    private List<ProjectContact> projectContacts;
    private ProjectCreateBean projectCreateBean;
    private Region region;
    private DaoSession daoSession;
    private OrderBean order;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initGreenDao() {
        // Opens or creates the database file named wenda-db; greenDAO's DevOpenHelper drops and
        // recreates its tables when the schema version changes.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "wenda-db");
        Database database = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(database).newSession();
    }

    private void loadRegion() {
        // just() takes a value that is already built, so region.json is read and parsed here on
        // the calling thread. The schedulers only move delivery, and region stays null until
        // accept runs on the main thread.
        Observable.just(new Gson().fromJson(new AssetReader().readAsset(this, "region.json"), Region.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Region>() {
                    @Override
                    public void accept(Region region) throws Exception {
                        BaseApplication.this.region = region;
                    }
                });
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("http")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority and tag means nothing logged through Logger
                // reaches logcat from this adapter.
                return false;
            }
        });
    }

    public OrderBean getOrder() {
        // When no order is set, a new empty OrderBean is returned but not stored, so edits to it
        // are lost unless they are passed to setOrder.
        return order == null ? new OrderBean() : order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setProjectCreateBean(ProjectCreateBean projectCreateBean) {
        this.projectCreateBean = projectCreateBean;
    }

    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here because attachBaseContext runs before onCreate, so classes in
        // the secondary dex files can be loaded by the time the SDKs start.
        MultiDex.install(this);
    }

    public List<ContactBean> getContacts() {
        // Uses the same fallback as getOrder: an empty list that is not stored when nothing was
        // set.
        return contacts == null ? new ArrayList<>() : contacts;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getPaths() {
        return paths == null ? new ArrayList<>() : paths;
    }

    public void setSingleBags(List<SingleBagBean> singleBags) {
        this.singleBags = singleBags;
    }

    public List<SingleBagBean> getSingleBags() {
        // Unlike getContacts and getPaths, this getter and getProjectContacts return null when
        // nothing was set.
        return singleBags;
    }

    public void setProjectContacts(List<ProjectContact> projectContacts) {
        this.projectContacts = projectContacts;
    }

    public List<ProjectContact> getProjectContacts() {
        return projectContacts;
    }

    public ProjectCreateBean getProjectCreateBean() {
        // Returns a fresh, unstored bean when none was set, so callers must pass their edits back
        // through setProjectCreateBean.
        return projectCreateBean == null ? new ProjectCreateBean() : projectCreateBean;
    }

    public Region getRegion() {
        // Null until loadRegion's delivery on the main thread has run.
        return region;
    }

    public DaoSession getDaoSession() {
        // Null before initGreenDao has run in onCreate.
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The retry and loading layouts are static fields on LoadingRetryHelper, so they are set
        // before any activity can call create.
        LoadingRetryHelper.retryLayout = R.layout.retry_layout;
        LoadingRetryHelper.loadingLayout = R.layout.loading_layout;
        // The instance is published before the SDK and database setup, so getInstance already
        // works inside those calls.
        instance = this;
        initLogger();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        StatService.start(this);
        initGreenDao();
        loadRegion();
        // Registers a global player config that uses the ExoPlayer factory, with the player
        // library's own logging turned off.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                .build());
    }
}
