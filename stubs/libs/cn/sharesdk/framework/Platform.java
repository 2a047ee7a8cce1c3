// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: names the platform a
// share went to ("Wechat", "WechatMoments", ...) in PlatformActionListener callbacks.
package cn.sharesdk.framework;

public class Platform {

    /** The action code of a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Platform{" + name + "}";
    }
}
