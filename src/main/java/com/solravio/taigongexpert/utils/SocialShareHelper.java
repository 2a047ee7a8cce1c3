/*
 * Launches OnekeyShare shares for the app. The share methods each fill a ShareBuilder with an
 * image, a title, text and a link, then call show(). Most links point at the share site and carry
 * the stored referral code, plus often a timestamp of the moment of sharing. By default
 * ShareBuilder opens a ShareDialog listing the given ShareBeans and shares to the tapped platform.
 * With the dialog turned off, it shares straight to the first bean's platform. show() also
 * registers a listener that logs each outcome and passes it to an optional ShareCallback.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.InviteTypeEnum;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.widget.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 功能: 分享帮助类
 */

public class SocialShareHelper {

    /**
     * Shares only a resource image: no title, text or URL is set.
     */
    public static void shareImageResource(Context context, int iconRes) {
        String imagePath = BitmapUtils.getResourceImagePath(context, iconRes);
        createShareBuilder(context)
                .withImage(imagePath)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .show();
    }

    public static void shareTaskCenter(Context context) {
        // Falls back to an empty string when no referral code is stored, which leaves
        // referralCode= blank in the link.
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        // The pattern contains a literal %20, so the space between date and time arrives already
        // URL-encoded. HH is the 24-hour hour, so a time of 2:05:09 pm ends in %2014:05:09.
        String transpondTime = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.CHINA)
                .format(Calendar.getInstance().getTime());

        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle("来筑友答疑发提问、答题、找资料、接核验单赚钱吧！")
                .withText("工程人都在用的“问答”平台，月赚3000起")
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl("http://www.qa-share.example/wdShare/taskCenter.html?referralCode=" + referralCode + "&transpondTime=" + transpondTime)
                .show();
    }

    /**
     * Shares directly to WeChat Moments with no dialog. The title formats
     * third_party_share_content with an empty argument, and the link is the invite URL tagged with
     * the Moments invite type.
     */
    public static void shareToWeChatMoments(Context context) {
        ShareBean shareBean = new ShareBean();
        shareBean.setPlatForm(ShareBean.SharePlatForm.WE_CHAT_MOMENTS);
        createShareBuilder(context)
                .setUseDialog(false)
                .withShareBean(shareBean)
                .withTitle(context.getString(R.string.third_party_share_content, ""))
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withText(context.getString(R.string.third_party_share_text))
                .withUrl(buildInviteShareUrl( InviteTypeEnum.We_chat_Moments))
                .show();
    }

    /**
     * Only text is set for WeChat: the invite URL is placed inside the third_party_share_content
     * string, and no image, title or link is given.
     */
    public static void shareToWeChat(Context context) {
        ShareBean shareBean = new ShareBean();
        shareBean.setPlatForm(ShareBean.SharePlatForm.WE_CHAT);

        createShareBuilder(context)
                .setUseDialog(false)
                .withShareBean(shareBean)
                .withText(context.getString(R.string.third_party_share_content,
                        buildInviteShareUrl( InviteTypeEnum.We_Chat)))
                .show();
    }

    /**
     * pagePath is appended straight after the host, so it needs a leading '/'. The values are
     * inserted without URL encoding. No share text is set.
     */
    public static void shareAdvertisement(Context context,String advertisementId, String pagePath,String title){
        String referralCode = (String) SpUtils.getPreference("referral_code", "");

        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(title)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl("http://www.qa-share.example" + pagePath +
                        "?referralCode=" + referralCode +
                        "&advertisementId=" + advertisementId +
                        "&transpond=1")
                .show();
    }

    /**
     * The company link carries only the id, with no referral code or timestamp.
     */
    public static void shareCompany(Context context, String shareTitle, String companyId) {
        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(shareTitle)
                .withText("下载筑友答疑APP，免费做产品推广")
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl("http://www.qa-share.example/wdShare/companyDetail.html?id=" + companyId)
                .show();
    }

    public static void shareAnswer(Context context, String shareTitle, String objectId, int objectType) {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        String transpondTime = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.CHINA)
                .format(Calendar.getInstance().getTime());
        // Combines the shared item's id and type with the referral code and the time of sharing,
        // all inserted as given.
        String url = "http://www.qa-share.example/wdShare/lookAnswer.html?objectId=" + objectId +
                "&objectType=" + objectType +
                "&referralCode=" + referralCode +
                "&transpondTime=" + transpondTime;
        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(shareTitle)
                .withText("工程人的“问答”平台，分享知识赚金币")
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl(url)
                .show();
    }

    /**
     * Generic link share with the app logo and the platform list from
     * quickGenerateShareDataWithQq(); no result callback is passed.
     */
    public static void shareLink(Context context,
                                 String title,
                                 String content,
                                 String url) {
        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(title)
                .withText(content)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl(url)
                .show();
    }
    /**
     * Logs its arguments and then takes the same steps as shareLinkWithCallback().
     */
    public static void shareLinkWithLogging(Context context, String title, String shareContent, String shareUrl, ShareCallback shareCallback) {
        String imagePath = BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo);

        Log.d("SocialShareHelper", "quickShareProject() called with: context = [" + context + "], title = [" + title + "], text = [" + shareContent + "], url = [" + shareUrl + "], callBack = [" + shareCallback + "]");

        createShareBuilder(context)
                .withImage(imagePath)
                .withTitle(title)
                .withText(shareContent)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .setCallback(shareCallback)
                .withUrl(shareUrl)
                .show();
    }
    /**
     * Takes the same steps as shareLink().
     */
    public static void shareLinkPlain(Context context,
                                      String title,
                                      String content,
                                      String url) {
        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(title)
                .withText(content)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .withUrl(url)
                .show();
    }

    public static void shareLinkWithCallback(Context context,
                                             String title,
                                             String content,
                                             String url,
                                             ShareCallback shareCallback) {
        createShareBuilder(context)
                .withImage(BitmapUtils.getResourceImagePath(context, R.mipmap.share_logo))
                .withTitle(title)
                .withText(content)
                .setShareBeans(ShareBean.quickGenerateShareDataWithQq())
                .setCallback(shareCallback)
                .withUrl(url)
                .show();
    }

    /**
     * Rebuilt on each call, so transpondTime is the moment of the call. inviteType.getValue()
     * supplies the inviteType parameter.
     */
    public static String buildInviteShareUrl( InviteTypeEnum inviteType) {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        String transpondTime = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.CHINA)
                .format(Calendar.getInstance().getTime());
        return "http://www.qa-share.example/wdShare/myInviteShare.html?referralCode=" + referralCode + "&inviteType=" + inviteType.getValue() + "&transpondTime=" + transpondTime;
    }

    public static ShareBuilder createShareBuilder(Context context) {
        return new ShareBuilder(context);
    }

    /**
     * Each builder owns its own OnekeyShare. The with* methods write straight into it, while
     * useDialog, shareBeans and callback are held until show() reads them. Dialog mode is the
     * default.
     */
    public static class ShareBuilder {
        private boolean useDialog = true;
        private Context context;
        private OnekeyShare oneKeyShare;
        private List<ShareBean> shareBeans;
        private ShareCallback callback;

        public ShareBuilder(Context context) {
            this.context = context;
            this.oneKeyShare = new OnekeyShare();
        }

        public ShareBuilder setUseDialog(boolean useDialog) {
            this.useDialog = useDialog;
            return this;
        }

        public ShareBuilder withTitle(String title) {
            oneKeyShare.setTitle(title);
            return this;
        }


        public ShareBuilder withText(String text) {
            oneKeyShare.setText(text);
            return this;
        }

        /**
         * The same path is given both as the local image path and as the image URL.
         */
        public ShareBuilder withImage(String imagePath) {
            oneKeyShare.setImagePath(imagePath);
            oneKeyShare.setImageUrl(imagePath);
            return this;
        }

        /**
         * The URL is used both as the shared link and as the title link.
         */
        public ShareBuilder withUrl(String url) {
            oneKeyShare.setUrl(url);
            oneKeyShare.setTitleUrl(url);
            return this;
        }

        /**
         * Wraps the bean in a one-element list and replaces any list set earlier.
         */
        public ShareBuilder withShareBean(ShareBean shareBean) {
            List<ShareBean> shareBeans = new ArrayList<>(1);
            shareBeans.add(shareBean);
            return setShareBeans(shareBeans);
        }

        public ShareBuilder setShareBeans(List<ShareBean> shareBeans) {
            this.shareBeans = shareBeans;
            return this;
        }

        public ShareBuilder setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public ShareBuilder show() {
            // In dialog mode, the platform is chosen and the share starts only when an item is
            // tapped. The dialog is dismissed before OnekeyShare opens.
            if (useDialog) {
                ShareDialog dialog = new ShareDialog(context);
                dialog.setShareBeans(shareBeans);
                dialog.setOnItemClickListener((dialog1, position) -> {
                    String platForm = dialog.getShareBeans().get(position).getPlatForm();
                    oneKeyShare.setPlatform(platForm);
                    dialog1.dismiss();
                    oneKeyShare.show(context);

                });
                dialog.show();
            } else {
                // Without the dialog, shareBeans must be set before show(), because a null list
                // throws at isEmpty(). An empty list or a blank platform shares nothing.
                String platForm = null;
                if (!shareBeans.isEmpty()) {
                    platForm = shareBeans.get(0).getPlatForm();
                }

                if (!TextUtils.isEmpty(platForm)) {
                    oneKeyShare.setPlatform(platForm);
                    oneKeyShare.show(context);
                }
            }

            // Each outcome is logged under the SocialShareHelper tag and then passed on only if a
            // callback was set.
            oneKeyShare.setCallback(new PlatformActionListener() {
                @Override
                public void onCancel(Platform platform, int i) {
                    Log.d("SocialShareHelper", "onCancel() called with: platform = [" + platform + "], i = [" + i + "]");
                    if (callback != null) {
                        callback.onCancel(platform, i);
                    }
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.d("SocialShareHelper", "onComplete() called with: platform = [" + platform + "], i = [" + i + "], hashMap = [" + hashMap + "]");
                    if (callback != null) {
                        callback.onComplete(platform, i, hashMap);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.d("SocialShareHelper", "onError() called with: platform = [" + platform + "], i = [" + i + "], throwable = [" + throwable + "]");
                    if (callback != null) {
                        callback.onError(platform, i, throwable);
                    }
                }

            });
            return this;
        }
    }

    /**
     * All three methods are empty, so callers override only the outcomes they care about.
     */
    public static class ShareCallback {
        public void onCancel(Platform platform, int action) {
        }

        public void onError(Platform platform, int action, Throwable t) {
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        }
    }
}
