/*
 * Hosts the invite-friends web page in an AgentWeb WebView and bridges it to native code. start
 * passes a referral code as an intent extra. When the invite page itself finishes loading, the
 * WebViewClient gives the page stored tokens, the account id and that code by calling its
 * requestData function. The page calls back through this activity, registered as androidMethod:
 * checkDetail opens InviteRecordActivity, copyCode copies text, and shareAction routes a JSON
 * share request. AgentWeb's lifecycle follows onPause, onResume and onDestroy.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.InviteTypeEnum;
import com.solravio.taigongexpert.entity.InviteShareBean;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.BitmapUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewInvitationActivity extends StatusBarLightActivity {
    /**
     * Loaded first by initAgentWeb and used by isInvitePage to decide which finished pages receive
     * the requestData call.
     */
    private static final String INVITE_PAGE_URL = "http://www.invite-site.example/wdShare/myInvite.html";

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.web_container)
    LinearLayout mWebContainer;

    /**
     * Created in initAgentWeb during onCreate. onPause, onResume and onDestroy dereference it, so
     * they depend on onCreate having run.
     */
    protected AgentWeb agentWeb;

    /**
     * Only logs alert and title callbacks, then defers to the default WebChromeClient behaviour
     * for each.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("NewInvitationActivity", "onJsAlert() called with: view = [" + view + "], url = [" + url + "], message = [" + message + "], result = [" + result + "]");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d("NewInvitationActivity", "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        // Logs the request and returns false, which leaves the load to the WebView instead of
        // handling it here. This overload receives a WebResourceRequest and is the one the
        // platform calls on API 24 and above.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("NewInvitationActivity", "shouldOverrideUrlLoading() called with: view = [" + view + "], requestUrl = [" + request.getUrl().toString() + "]");
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("NewInvitationActivity", "onPageStarted() 页面加载开始: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the invite page gets the data. Any other page that finishes loading in this
            // view just logs its URL.
            if (!isInvitePage(url)) {
                Log.d("NewInvitationActivity", "onPageFinished() called with: url = [" + url + "]");
                return;
            }
            JSONObject jsonObject = new JSONObject();

            try {
                // Each value comes from stored preferences with an empty-string default, so
                // missing entries are sent as empty strings rather than left out. An absent
                // referralCode extra is null, and JSONObject.put with a null value removes the
                // key, so in that case the page gets no referralCode field.
                jsonObject.put("baikeToken", (String) SpUtils.getPreference("bai_ke_token", ""));
                jsonObject.put("saasToken", (String) SpUtils.getPreference("token", ""));
                jsonObject.put("accountId", (String) SpUtils.getPreference("Account_Id", ""));
                jsonObject.put("referralCode", getIntent().getStringExtra("referralCode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The payload carries login tokens, so it is not logged
            Log.d("NewInvitationActivity", "onPageFinished() called with: url = [" + url + "]");
            // evaluateJavascript exists from KitKat (API 19). Older devices run the same call by
            // loading a javascript: URL. Either way, the JSON text is spliced in as the literal
            // argument, e.g. requestData({"accountId":"42",...}).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //注意调用的JS方法名要对应上
                view.evaluateJavascript("javascript:requestData(" + jsonObject.toString() + ")", null);
            } else {
                view.loadUrl("javascript:requestData(" + jsonObject.toString() + ")");
            }
        }
    };

    /**
     * Matches scheme and host ignoring case, and requires the path to be exactly equal, ignoring
     * query and fragment. A URL equal to the invite address plus "?from=1" matches, but one whose
     * path differs only in letter case does not. A null URL gives false, and so does one with no
     * scheme or host, because equalsIgnoreCase(null) is false.
     */
    private static boolean isInvitePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri invite = Uri.parse(INVITE_PAGE_URL);
        return invite.getScheme().equalsIgnoreCase(page.getScheme())
                && invite.getHost().equalsIgnoreCase(page.getHost())
                && invite.getPath().equals(page.getPath());
    }

    /**
     * Stores the code under the key "referralCode", which onPageFinished reads back when the
     * invite page loads.
     */
    public static void start(Context context, String refferalCode) {
        Intent intent = new Intent(context, NewInvitationActivity.class);
        intent.putExtra("referralCode", refferalCode);
        context.startActivity(intent);
    }

    private void initAgentWeb() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.invite_friends));

        // The builder fills mWebContainer with a full-size WebView, shows the default progress
        // indicator and installs the two clients above. It uses a custom error layout for
        // main-frame failures, then loads INVITE_PAGE_URL.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .go(INVITE_PAGE_URL);

        // Lets scripts on the page call window.open without a user gesture.
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity to page scripts as androidMethod. Scripts can call only the
        // methods marked @JavascriptInterface, and those run on the WebView's JavaBridge thread,
        // not the main thread.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(this, "androidMethod");
    }

    @JavascriptInterface
    public void checkDetail() {
        startActivity(new Intent(NewInvitationActivity.this, InviteRecordActivity.class));
    }

    @JavascriptInterface
    public void copyCode(String data) {
        // Puts the page-supplied text on the clipboard as plain text, then shows a toast saying
        // the invite code was copied.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Lable", data));
        ToastUtils.show("邀请码已复制");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invitation);
        ButterKnife.bind(this);

        initAgentWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AgentWeb's disk cache is cleared before the web view is destroyed, so the next visit
        // fetches the page again.
        AgentWebConfig.clearDiskCache(this);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before the activity's own onPause, and in onResume it is resumed
        // before super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @JavascriptInterface
    public void shareAction(String data) {
        // data is JSON whose type field picks the share target: 0 WeChat, 1 WeChat Moments, 2
        // face-to-face, 3 QQ, 4 SMS, and any other value does nothing. For example, a type of 2
        // starts ScanCodeFaceInFaceActivity with an invite URL built for Face_To_Face. Gson
        // returns null for empty input, and that case returns early.
        InviteShareBean inviteShareBean = new Gson().fromJson(data, InviteShareBean.class);
        if (inviteShareBean == null) {
            return;
        }

        switch (inviteShareBean.getType()) {
            case 0:
                SocialShareHelper.shareToWeChat(activity);
                break;

            case 1:
                SocialShareHelper.shareToWeChatMoments(activity);
                break;

            case 2:
                //当面
                ScanCodeFaceInFaceActivity.start(activity, SocialShareHelper.buildInviteShareUrl(InviteTypeEnum.Face_To_Face));
                break;

            case 3:
                //QQ
                if (AppUtils.isQQInstalled()) {
                    // Shares directly with no chooser dialog, using a QQ-tagged invite URL, the
                    // share logo image, and the shared text and title strings. The title is
                    // formatted with an empty argument.
                    ShareBean shareBean = new ShareBean();
                    shareBean.setPlatForm(ShareBean.SharePlatForm.QQ);

                    String url = SocialShareHelper.buildInviteShareUrl(InviteTypeEnum.QQ);
                    SocialShareHelper.createShareBuilder(NewInvitationActivity.this)
                            .setUseDialog(false)
                            .withShareBean(shareBean)
                            .withText(NewInvitationActivity.this.getString(R.string.third_party_share_text))
                            .withTitle(NewInvitationActivity.this.getString(R.string.third_party_share_content, ""))
                            .withImage(BitmapUtils.getResourceImagePath(this, R.mipmap.share_logo))
                            .withUrl(url)
                            .show();
                } else {
                    ToastUtils.show("未安装QQ");
                }
                break;

            case 4:
                //短信
                PhoneContactsActivity.start(activity, SocialShareHelper.buildInviteShareUrl(InviteTypeEnum.Message));
                break;
        }
    }
}
