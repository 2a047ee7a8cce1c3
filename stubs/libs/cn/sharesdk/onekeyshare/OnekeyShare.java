// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. It
// collects the share content, but no platform client (WeChat, QQ, ...) can be reached here: every
// share ends in PlatformActionListener.onError, reporting that the platform's client is not
// installed. As a real share, the outcome comes after show() returns, posted to the main thread,
// to the callback set by then. The last share shown is kept (lastShown) for tests to read what
// the app handed over.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static volatile OnekeyShare lastShown;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private Bitmap imageData;
    private boolean disableSSO;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        this.disableSSO = true;
    }

    /** The platform to share to directly, e.g. "Wechat" or "WechatMoments". */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Starts the share; the outcome arrives later on the main thread through the callback set by then. */
    public void show(Context context) {
        lastShown = this;
        final String name = platform == null ? "" : platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(new Platform(name), Platform.ACTION_SHARE,
                            new IllegalStateException("The " + name + " client is not installed"));
                }
            }
        });
    }

    /** The share shown last in this process, or null. */
    public static OnekeyShare lastShown() {
        return lastShown;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
