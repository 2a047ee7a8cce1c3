// Stand-in for the Baidu Location SDK (BaiduLBS location), which no registry serves here.
// Written from this app's calls. Baidu's locating service can't be had in this build, so the fix is
// the place a setting names, read at each fix:
//   Java system properties baidu.location.province, baidu.location.city, baidu.location.district,
//   baidu.location.adcode, baidu.location.latitude, baidu.location.longitude
//   or else the SharedPreferences file "baidu_location" with the string keys province, city,
//   district, adcode, latitude, longitude.
// With a province or an adcode set, listeners get a fix of type BDLocation.TypeNetWorkLocation (161);
// with neither, a failure of type BDLocation.TypeCriteriaException (62) and no place. Fixes arrive
// on the main thread after start(), once, or every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String PREFS = "baidu_location";
    private static final String PROPERTY_PREFIX = "baidu.location.";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        String province = setting("province");
        String adCode = setting("adcode");
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(adCode)) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    null, null, null, null);
        }
        double latitude = number(setting("latitude"));
        double longitude = number(setting("longitude"));
        if (!option.isNeedAddress) {
            return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, null, null, null, null);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, province,
                setting("city"), setting("district"), adCode);
    }

    private String setting(String key) {
        String value = System.getProperty(PROPERTY_PREFIX + key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    private static double number(String value) {
        if (TextUtils.isEmpty(value)) {
            return Double.MIN_VALUE;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.MIN_VALUE;
        }
    }
}
