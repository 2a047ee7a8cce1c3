/*
 * Tests the screens that show a WebView page. Each test opens a screen as the app would, usually
 * by calling the screen's static start from a plain Activity and opening the intent that
 * nextStarted returns. It then finds the WebView, loads its page through WebPageSteps.load and
 * reads the returned HTML. The page's buttons are imitated by taking the Java object the screen
 * registered as a JavaScript interface and calling its methods with arguments parsed from the HTML
 * by argument and calls. Backend records are created beforehand through control or
 * HomePlatform.Control, and tag() suffixes keep each test's records apart.
 */
package com.solravio.taigongexpert.module.homepage;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.clickText;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.hasText;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static com.solravio.taigongexpert.testing.WebPageSteps.argument;
import static com.solravio.taigongexpert.testing.WebPageSteps.calls;
import static com.solravio.taigongexpert.testing.WebPageSteps.fetch;
import static com.solravio.taigongexpert.testing.WebPageSteps.findWebView;
import static com.solravio.taigongexpert.testing.WebPageSteps.load;
import static com.solravio.taigongexpert.testing.WebPageSteps.withToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.solravio.stub.backend.HomePlatform;
import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticlePublishBean;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.account.ServiceClauseActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailFragment;
import com.solravio.taigongexpert.module.encyclopedia.SupplierDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.InviteRecordActivity;
import com.solravio.taigongexpert.module.personalcenter.NewInvitationActivity;
import com.solravio.taigongexpert.module.personalcenter.PhoneContactsActivity;
import com.solravio.taigongexpert.module.personalcenter.ScanCodeFaceInFaceActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.testing.WebPageSteps.Page;
import com.solravio.taigongexpert.utils.DownloadService;
import com.solravio.taigongexpert.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens built on a WebView, through the pages the backend stand-in serves for them: each
 * screen is opened as the app opens it, its page is loaded as the WebView would load it, and the
 * calls the page's buttons make into the screen's JavaScript object are made with the page's arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    /**
     * freshScreens() supplies the per-test rule; what it sets up is defined in UiSteps.
     */
    @Rule
    public final TestRule screens = freshScreens();

    /** The terms link of the log-in screen opens the terms page, which shows the terms. */
    @Test
    public void readRegistrationServiceTerms() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_agreements));
        // The terms screen is opened with the exact intent the link started, so it receives
        // whatever extras the login screen put on it.
        ServiceClauseActivity terms = open(ServiceClauseActivity.class, nextStarted(login));
        String html = load(terms.findViewById(R.id.content)).html;
        assertTrue(html.contains("<title>太公问答注册服务条款</title>"));
        assertTrue(html.contains("同意本条款"));
    }

    /** The invite page shows the user's code; copy it, invite face to face or from the contacts, see the records. */
    @Test
    public void inviteFriendsFromTheInvitePage() {
        AccountSteps.signInNewUser();
        // Sign-in stores the user's referral code in preferences; the empty default is what would
        // be read if it were missing.
        String code = (String) SpUtils.getPreference("referral_code", "");
        // A plain Activity serves as the context the invite screen's static start launches from.
        Activity me = caller();
        NewInvitationActivity.start(me, code);
        NewInvitationActivity invite = open(NewInvitationActivity.class, nextStarted(me));
        WebView web = findWebView(invite.getWindow().getDecorView());
        String html = load(web).html;
        assertTrue(html.contains("<p>" + code + "</p>"));
        // The object registered under "androidMethod" is the invite activity itself, so casting it
        // lets the test call the same methods the page's buttons call.
        NewInvitationActivity page = (NewInvitationActivity) shadowOf(web).getJavascriptInterface("androidMethod");

        // argument returns the value the page passes to copyCode, so the method receives exactly
        // what a tap would send.
        page.copyCode(argument(html, "androidMethod", "copyCode"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());

        // share(html, label) picks out the argument of the shareAction button with that label, so
        // each call below matches one button on the page.
        page.shareAction(share(html, "面对面邀请"));
        assertEquals(ScanCodeFaceInFaceActivity.class.getName(), nextStarted(invite).getComponent().getClassName());
        page.shareAction(share(html, "通讯录邀请"));
        assertEquals(PhoneContactsActivity.class.getName(), nextStarted(invite).getComponent().getClassName());
        // The page calls checkDetail without an argument, which is why argument returns null and
        // the method is called with none.
        assertNull(argument(html, "androidMethod", "checkDetail"));
        page.checkDetail();
        assertEquals(InviteRecordActivity.class.getName(), nextStarted(invite).getComponent().getClassName());
    }

    /** 问答 → 更多 opens the invite page with the WeChat, Moments and QQ shares; QQ tells that no QQ client is installed. */
    @Test
    public void shareTheAppFromTheAnswerTab() {
        AccountSteps.signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.qa_container));
        click(main.findViewById(R.id.more_action));
        NewInvitationActivity invite = open(NewInvitationActivity.class, nextStarted(main));
        WebView web = findWebView(invite.getWindow().getDecorView());
        String html = load(web).html;
        assertTrue(html.contains((String) SpUtils.getPreference("referral_code", "")));
        // The WeChat friend and Moments buttons pass type 0 and 1 respectively, as written in the
        // page.
        assertEquals("{\"type\":0}", share(html, "微信好友"));
        assertEquals("{\"type\":1}", share(html, "朋友圈"));
        ((NewInvitationActivity) shadowOf(web).getJavascriptInterface("androidMethod")).shareAction(share(html, "QQ好友"));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /** 管工 lists the partner apps published for download; a download button fetches the app and goes on to install it. */
    @Test
    public void downloadAPartnerAppFromTheRecommendationPage() {
        // publishApp makes an APK available for download and returns the URL the recommendation
        // page lists for it.
        String url = HomePlatform.Control.publishApp("partner-" + tag() + ".apk", "partner app package");
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tab_home));
        clickText(main.getWindow().getDecorView(), "管工");
        WebView web = findWebView(main.getWindow().getDecorView());
        String html = load(web).html;
        List<String> links = new ArrayList<>();
        // calls yields every androidMethod call found in the page, with the argument at index 1;
        // collecting these gives every download link on the page.
        for (String[] call : calls(html, "androidMethod")) {
            links.add(call[1]);
        }
        assertTrue(links.contains(url));
        // the service binding Android would make for the page's bindService
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownloadService.class),
                service.onBind(new Intent(app(), DownloadService.class)));
        ((RecommendFragment) shadowOf(web).getJavascriptInterface("androidMethod")).downloadApp(url);
        // A non-empty list of bound connections shows that downloadApp bound to the service.
        assertFalse(shadowOf(app()).getBoundServiceConnections().isEmpty());
        // the install permission screen (the station tab's own permission request is passed over)
        Intent[] install = new Intent[1];
        // Started activities are drained one by one until one carries the manage-unknown-sources
        // action; any other intent, such as the station tab's permission request, resets the slot
        // to null and the loop takes the next. The one-element array lets the lambda keep the
        // found intent across polls.
        waitUntil(() -> {
            for (Intent next; install[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                install[0] = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction()) ? next : null;
            }
            return install[0] != null;
        });
        // The download lands in the service's external Downloads directory, under the last path
        // segment of the URL.
        File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        assertTrue(apk.isFile() && apk.length() > 0);
    }

    /** The share form's statement opens the page on earning with intelligence shares: the shares on the list, highest reward first. */
    @Test
    public void readHowIntelligenceSharesEarn() {
        String tag = tag();
        HomePlatform.Control.addShare(1, "地铁站装修" + tag, "内容", "江苏省", "南京市", 300, false);
        // The second share has the far larger amount, so if the page orders by reward it must be
        // listed before the first share.
        HomePlatform.Control.addShare(0, "医院扩建" + tag, "内容", "浙江省", "杭州市", 900000, false);
        AccountSteps.signInNewUser();
        IntelligenceShareActivity share = open(IntelligenceShareActivity.class, null);
        click(share.findViewById(R.id.declare));
        IntelligenceIntroduceActivity introduce = open(IntelligenceIntroduceActivity.class, nextStarted(share));
        String html = load(findWebView(introduce.getWindow().getDecorView())).html;
        // Both entries carry the tag, so the positions compared belong to this test's two shares
        // and not to shares from other tests.
        assertTrue(html.indexOf("医院扩建" + tag + "（浙江省杭州市，竞价）") < html.indexOf("地铁站装修" + tag + "（江苏省南京市，悬赏）"));
    }

    /** A tender notice's page shows the notice; its button takes the token from the screen and shows the full text. */
    @Test
    public void readATenderNoticeInFull() {
        String tag = tag();
        // The control call creates a tender notice and returns its id, which the detail screen is
        // started with.
        String id = control("POST", "tenderNotice", "projectName", "污水处理厂提标改造" + tag, "province", "江苏省",
                "city", "苏州市", "projectType", "工程", "content", "招标范围：土建及安装" + tag).get("id").getAsString();
        AccountSteps.signInNewUser();
        Activity list = caller();
        TenderNoticeDetailActivity.start(list, id, "污水处理厂提标改造" + tag);
        TenderNoticeDetailActivity detail = open(TenderNoticeDetailActivity.class, nextStarted(list));
        WebView web = findWebView(detail.getWindow().getDecorView());
        Page page = load(web);
        assertTrue(page.html.contains("<h2>污水处理厂提标改造" + tag + "</h2>"));
        // The page as first loaded shows only the heading; the full content is absent until the
        // token is supplied.
        assertFalse(page.html.contains("招标范围"));
        // transmitToken is called by the page with no argument, so the call below takes none.
        assertNull(argument(page.html, "method", "transmitToken"));
        String token = ((TenderNoticeDetailActivity) shadowOf(web).getJavascriptInterface("method")).transmitToken();
        // withToken adds the screen's token to the page URL, and fetching that URL returns the
        // full text.
        assertTrue(fetch(withToken(page.url, token)).contains("<p>招标范围：土建及安装" + tag + "</p>"));
    }

    /** An article's page shows its text and pictures; a picture opens the picture preview. */
    @Test
    public void readAnArticlesPageAndViewItsPicture() {
        String tag = tag();
        AccountSteps.signInNewUser();
        ArticlePublishBean bean = new ArticlePublishBean();
        bean.setTitle("深基坑监测" + tag);
        bean.setContent("监测频率随开挖深度加密" + tag);
        ArticlePublishBean.ImageBean picture = new ArticlePublishBean.ImageBean();
        picture.setImgPath("article/" + tag + ".png");
        List<ArticlePublishBean.ImageBean> pictures = new ArrayList<>();
        pictures.add(picture);
        bean.setImgList(pictures);
        // The article is submitted through the app's own API as the signed-in user, and the
        // returned data is its id.
        String id = AccountSteps.await(TaiGongApi.commitArticleImage(ApiUrls.baseUrl,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean)))).getData();
        // The article is marked as passing review through a control call; the article screen is
        // opened only after this step.
        control("POST", "profile/articleReview", "id", id, "pass", "true");

        ArticleDetailActivity article = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", id));
        View root = article.getWindow().getDecorView();
        // The article's WebView is in a fragment, so on each poll the decor view is laid out at
        // 720 by 1280 until the WebView can be found.
        waitUntil(() -> findWebView(layOut(root, 720, 1280)) != null);
        WebView web = findWebView(root);
        String html = load(web).html;
        assertTrue(html.contains("<title>深基坑监测" + tag + "</title>"));
        assertTrue(html.contains("<p>监测频率随开挖深度加密" + tag + "</p>"));
        String click = argument(html, "androidMethod", "imgClick");
        // The click argument lists each picture as the attachment host joined with its image path,
        // followed by the index of the picture that was tapped.
        assertEquals("{\"imgs\":[\"http://attach.files.example/article/" + tag + ".png\"],\"curImg\":0}", click);
        ((ArticleDetailFragment) shadowOf(web).getJavascriptInterface("androidMethod")).imgClick(click);
        Dialog preview = ShadowDialog.getLatestDialog();
        // With one picture the preview's counter reads 1/1.
        assertTrue(preview.isShowing() && hasText(preview.getWindow().getDecorView(), "1/1"));
    }

    /** A supplier's page shows the company, its contact and products. */
    @Test
    public void readASuppliersCompanyPage() {
        String tag = tag();
        String id = control("POST", "supplier", "name", "王" + tag, "position", "经理", "telephone", "13800001111",
                "companyName", "管材公司" + tag, "mainProduct", "PE管", "products", "PE管,钢管").get("id").getAsString();
        AccountSteps.signInNewUser();
        Activity list = caller();
        SupplierDetailActivity.start(list, id);
        SupplierDetailActivity detail = open(SupplierDetailActivity.class, nextStarted(list));
        String html = load(findWebView(detail.getWindow().getDecorView())).html;
        assertTrue(html.contains("<title>管材公司" + tag + "</title>"));
        // The contact's telephone number must appear as a tel: link.
        assertTrue(html.contains("<a href=\"tel:13800001111\">"));
        assertTrue(html.contains("<li>钢管</li>"));
    }

    /** An advert opens its own page, at the advert's link. */
    @Test
    public void openAnAdvertsPage() {
        String tag = tag();
        String link = "http://www.quiz-portal.example/adv/" + tag;
        // addAdvert records the advert with its link; the advert screen is then started with that
        // same link, id and title.
        String id = HomePlatform.Control.addAdvert(1, "防水材料促销" + tag, "adv/" + tag + ".png", link);
        Activity feed = caller();
        AdvWebActivity.start(feed, link, id, "防水材料促销" + tag);
        AdvWebActivity advert = open(AdvWebActivity.class, nextStarted(feed));
        String html = load(findWebView(advert.getWindow().getDecorView())).html;
        assertTrue(html.contains("<h2>防水材料促销" + tag + "</h2>"));
    }

    /** The argument of the invite page's shareAction button with this label. */
    private static String share(String html, String label) {
        // The label is located with its closing button tag, and the substring runs from the start
        // of that button's opening tag to just before the label, so only this button's own
        // attributes are searched.
        int at = html.indexOf(">" + label + "</button>");
        String before = html.substring(html.lastIndexOf("<button", at), at + 1);
        // The first androidMethod call in that slice is the button's own call, and index 1 of it
        // is the argument.
        return calls(before, "androidMethod").get(0)[1];
    }

    /** The screen a list or card would start the next screen from. */
    private static Activity caller() {
        // A bare Activity opened without an intent, used only as the context other screens are
        // started from.
        return open(Activity.class, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
