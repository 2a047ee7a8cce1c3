/*
 * Continues the expert and project jobs: project groups, suppliers, design institutes, ordinary
 * users' home pages, followed experts and fans, comment replies and a paid project question. Each
 * test signs in new users, or seeds content through control POSTs or the app's own API calls made
 * as another user. A test then opens the screen under Robolectric, polls with waitUntil until
 * adapters or views show the data, acts through clicks and dialogs, and reads the result back from
 * the backend. It reads it through control GETs or the app's calls, wrapped in the steps at the
 * end. seedExpert and fans come from ExpertJobsTest. Signing in again switches the current user,
 * so a user's content is viewed by another.
 */
package com.solravio.taigongexpert.module.dv;

import static com.solravio.taigongexpert.module.dv.ExpertJobsTest.fans;
import static com.solravio.taigongexpert.module.dv.ExpertJobsTest.seedExpert;
import static com.solravio.taigongexpert.testing.UiSteps.awaitFragment;
import static com.solravio.taigongexpert.testing.UiSteps.awaitRow;
import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.freshScreens;
import static com.solravio.taigongexpert.testing.UiSteps.itemView;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.rowView;
import static com.solravio.taigongexpert.testing.UiSteps.tag;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.QuestionWaitedAnswered;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.module.encyclopedia.ProjectDetailCreateQuizActivity;
import com.solravio.taigongexpert.widget.ProjectCreateRulesDialog;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.OtherProductListResponse;
import com.solravio.taigongexpert.entity.DesignInstituteResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.UserGoldQuizListResponse;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.entity.SupplierSearchListResponse;
import com.solravio.taigongexpert.module.encyclopedia.DesignInstituteActivity;
import com.solravio.taigongexpert.module.encyclopedia.SupplierActivity;
import com.solravio.taigongexpert.module.encyclopedia.SupplierDetailActivity;
import com.solravio.taigongexpert.module.encyclopedia.SupplierListFragment;
import com.solravio.taigongexpert.module.encyclopedia.fragment.DesignInstituteFragment;
import com.solravio.taigongexpert.module.personalcenter.MyFocusDVActivity;
import com.solravio.taigongexpert.module.personalcenter.ProjectCollectionActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.MyFocusFragment;
import com.solravio.taigongexpert.module.personalcenter.ProjectGroupManagerActivity;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * More expert and project jobs run through the app's own
 * screens against the backend stand-in. Content other users create is put in through the
 * stand-in's control endpoints or the app's own calls made as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertProjectMoreJobsTest {

    /**
     * Each test runs under the freshScreens rule.
     */
    @Rule
    public final TestRule screens = freshScreens();

    /** The collection screen opens group management; groups are added, renamed and deleted. */
    @Test
    public void manageProjectGroups() {
        AccountSteps.signInNewUser();
        String tag = tag();

        ProjectCollectionActivity collection = open(ProjectCollectionActivity.class, new Intent());
        assertEquals("管理分组", ((TextView) collection.findViewById(R.id.tv_right)).getText().toString());
        click(collection.findViewById(R.id.tv_right));
        Intent manage = nextStarted(collection, ProjectGroupManagerActivity.class);

        ProjectGroupManagerActivity manager = open(ProjectGroupManagerActivity.class, manage);
        ViewGroup tags = manager.findViewById(R.id.tag_layout);
        // "全部" and the default group.
        waitUntil(() -> tags.getChildCount() == 2);
        assertEquals("全部", tagText(tags, 0));
        assertEquals("默认分组", tagText(tags, 1));

        // Add a group.
        click(manager.findViewById(R.id.add_group));
        // The add button shows an input dialog; ShadowDialog returns the most recently shown one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("甲" + tag);
        click(input.findViewById(R.id.confirm));
        waitUntil(() -> tags.getChildCount() == 3);
        assertEquals("甲" + tag, tagText(tags, 2));
        // The backend's group list holds the default at index 0, so the new group is index 1,
        // while the screen's chip is index 2 after "全部".
        assertEquals("甲" + tag, groups().get(1).getAsString());

        // Rename it.
        click(manager.findViewById(R.id.edit_group));
        // Edit mode shows tv_right; after a rename it is GONE again.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_right).getVisibility());
        // In edit mode tapping a chip opens the rename dialog for that group.
        click(tags.getChildAt(2));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.input)).setText("乙" + tag);
        click(rename.findViewById(R.id.confirm));
        // The chip count stays 3, so renaming replaces the group in place and adds none.
        waitUntil(() -> tags.getChildCount() == 3 && ("乙" + tag).equals(tagText(tags, 2)));
        assertEquals("乙" + tag, groups().get(1).getAsString());
        assertEquals(View.GONE, manager.findViewById(R.id.tv_right).getVisibility());

        // The default group can't be renamed or deleted; the empty new group is deleted at once.
        click(manager.findViewById(R.id.delete_group));
        click(tags.getChildAt(1));
        click(tags.getChildAt(2));
        // Only the empty new group goes, leaving "全部" and the default group.
        waitUntil(() -> tags.getChildCount() == 2);
        JsonArray left = groups();
        assertEquals(1, left.size());
        assertEquals("默认分组", left.get(0).getAsString());
    }

    /** The supplier directory lists suppliers, searches by keyword, opens one and dials its number. */
    @Test
    public void browseSuppliers() {
        AccountSteps.signInNewUser();
        String tag = tag();
        // The first supplier's id is kept to check the detail intent; its products string has two
        // comma-separated entries.
        String pipes = control("POST", "supplier", "name", "王" + tag, "position", "经理", "telephone", "13800001111",
                "companyName", "管材公司" + tag, "mainProduct", "PE管" + tag, "products", "PE管,钢管").get("id").getAsString();
        // A second supplier with a regional scope, which the company-name search below must leave
        // out.
        control("POST", "supplier", "name", "李" + tag, "position", "销售", "telephone", "13800002222",
                "companyName", "石材公司" + tag, "mainProduct", "花岗岩" + tag, "operationScope", "广东省");

        SupplierActivity screen = open(SupplierActivity.class, new Intent());
        // The region filter starts at "全国".
        assertEquals("全国", ((TextView) screen.findViewById(R.id.tv_region)).getText().toString());
        SupplierListFragment list = awaitFragment(screen, SupplierListFragment.class);
        // names rebuilds the list of names from the adapter on each poll.
        waitUntil(() -> names(list).contains("王" + tag) && names(list).contains("李" + tag));

        ((EditText) screen.findViewById(R.id.et_search)).setText("管材公司" + tag);
        click(screen.findViewById(R.id.tv_search));
        // Searching a company name unique to this tag leaves exactly the pipe supplier.
        waitUntil(() -> names(list).size() == 1 && names(list).contains("王" + tag));
        View row = rowView(list.mRecyclerView, 0);
        assertEquals("13800001111", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("管材公司" + tag, ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());
        RecyclerView products = row.findViewById(R.id.rv_product);
        // "PE管,钢管" gives two product items in the row's own list.
        assertEquals(2, products.getAdapter().getItemCount());

        click(row.findViewById(R.id.content));
        Intent detail = nextStarted(screen, SupplierDetailActivity.class);
        assertEquals(pipes, detail.getStringExtra("id"));
        click(row.findViewById(R.id.tv_phone));
        // The dial intent targets no app activity class, so it is read straight from the shadow
        // activity.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone view starts ACTION_DIAL with a tel: URI of the listed number.
        assertEquals("tel:13800001111", dial.getData().toString());
    }

    /** The design-institute page lists institutes; applying is sent once and the button stays "submitted". */
    @Test
    public void designInstitutesListAndApply() {
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        // Seeds one institute under a tagged name so this test's row can be found among others.
        control("POST", "designInstitute", "name", "第一设计院" + tag);

        DesignInstituteActivity page = open(DesignInstituteActivity.class, new Intent());
        DesignInstituteFragment list = awaitFragment(page, DesignInstituteFragment.class);
        // Loops over every adapter row until one shows the seeded name.
        waitUntil(() -> {
            for (Object row : list.getAdapter().getData()) {
                if (("第一设计院" + tag).equals(((DesignInstituteResponse.DataBean.PageDataBean) row).getContent())) {
                    return true;
                }
            }
            return false;
        });
        TextView submit = page.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());

        click(submit);
        // A successful apply disables the button; the text below is the confirmation message.
        waitUntil(() -> !submit.isEnabled());
        assertEquals("提交成功，稍后项目顾问会联系您", submit.getText().toString());
        // The backend's applicant list must contain this account.
        assertTrue(control("GET", "designInstitute/applicants").get("applicants").toString().contains(me));

        // Opened again, the page knows the user has applied.
        DesignInstituteActivity again = open(DesignInstituteActivity.class, new Intent());
        TextView submitAgain = again.findViewById(R.id.tv_submit);
        waitUntil(() -> !submitAgain.isEnabled());
    }

    /** An ordinary user's home page shows the user and, on the 问答 tab, the user's gold-coin questions. */
    @Test
    public void ordinaryUserHomeShowsTheirQuestions() {
        String askerPhone = AccountSteps.signInNewUser();
        String asker = (String) SpUtils.getPreference("Account_Id", "");
        String question = "外墙保温怎么选" + tag() + "？";
        GoldQuizBean bean = new GoldQuizBean();
        bean.setContent(question);
        bean.setProvinceValue("江苏省");
        bean.setCityValue("南京市");
        bean.setRegionValue("玄武区");
        // Posts the gold-coin question as the asker through the app's own call; state 1 is the
        // success value expected.
        assertEquals(1, AccountSteps.awaitCall(TaiGongApi.submitGoldQuiz(bean)).getState());

        AccountSteps.signInNewUser();
        GeneralUserHomeActivity home = open(GeneralUserHomeActivity.class, new Intent().putExtra("homeId", asker));
        // The viewer sees the asker's masked phone: first three characters, "****", then index 7
        // on.
        String nickName = askerPhone.substring(0, 3) + "****" + askerPhone.substring(7);
        TextView name = home.findViewById(R.id.name);
        waitUntil(() -> nickName.equals(name.getText().toString()));
        // A new user has no fans and follows no one, so both counts are "0".
        assertEquals("0", ((TextView) home.findViewById(R.id.fans_num)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_attention_num)).getText().toString());

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        UserQuizFragment quizzes = awaitFragment(home, UserQuizFragment.class);
        // The asker posted one question, so the list holds exactly one.
        waitUntil(() -> quizzes.getAdapter().getData().size() == 1);
        UserGoldQuizListResponse.DataBean.PageDataBean row = quizzes.getAdapter().getData().get(0);
        assertEquals(question, row.getContent());
        View rowView = rowView(quizzes.mRecyclerView, 0);
        assertEquals(question, ((TextView) rowView.findViewById(R.id.tv_question)).getText().toString());

        click(rowView);
        Intent answer = nextStarted(home, AnswerActivity.class);
        // The row opens AnswerActivity with the goldQuizId as quizId and the question text.
        assertEquals(row.getGoldQuizId(), answer.getStringExtra("quizId"));
        assertEquals(question, answer.getStringExtra("question"));
    }

    /** The follow button on an ordinary user's home page follows them, and a second tap takes it back. */
    @Test
    public void followAnOrdinaryUserFromTheirHome() {
        String ownerPhone = AccountSteps.signInNewUser();
        String owner = (String) SpUtils.getPreference("Account_Id", "");
        // A second new user signs in to view the owner's page.
        AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        GeneralUserHomeActivity home = open(GeneralUserHomeActivity.class, new Intent().putExtra("homeId", owner));
        String nickName = ownerPhone.substring(0, 3) + "****" + ownerPhone.substring(7);
        waitUntil(() -> nickName.equals(((TextView) home.findViewById(R.id.name)).getText().toString()));

        // Each tap is followed by a backend poll, so follow then unfollow must both reach the
        // server.
        click(home.findViewById(R.id.star_state));
        waitUntil(() -> fans(owner).contains(me));
        click(home.findViewById(R.id.star_state));
        waitUntil(() -> !fans(owner).contains(me));
    }

    /** A user's products (card passed review) are listed on their page; praise counts, and is taken back. */
    @Test
    public void browseProductsAndPraiseOne() throws Exception {
        String ownerPhone = AccountSteps.signInNewUser();
        String owner = (String) SpUtils.getPreference("Account_Id", "");
        String product = "钢结构加工" + tag();
        // An empty temp file acts as the uploaded picture; the server path it returns becomes both
        // the card's front image and the product image.
        File picture = File.createTempFile("product", ".jpg");
        picture.deleteOnExit();
        String path = AccountSteps.awaitCall(TaiGongApi.uploadImages(Collections.singletonList(picture.getPath()))).getData().get(0).getPath();
        BusinessCardBean card = new BusinessCardBean();
        card.setPositiveImgUrl(path);
        BusinessCardBean.ProductBean bean = new BusinessCardBean.ProductBean();
        bean.setImgUrl(path);
        bean.setContent(product);
        card.setProductList(new ArrayList<>(Collections.singletonList(bean)));
        // Submitting the card as the owner must succeed (state 1) before review.
        assertEquals(1, AccountSteps.awaitCall(TaiGongApi.submitBusinessCard(card)).getState());
        // The control call passes the card's review; the test expects products to be listed only
        // after that.
        control("POST", "profile/review", "phone", ownerPhone, "what", "card", "pass", "true");

        AccountSteps.signInNewUser();
        GeneralUserHomeActivity home = open(GeneralUserHomeActivity.class, new Intent().putExtra("homeId", owner));
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        ProductListFragment products = awaitFragment(home, ProductListFragment.class);
        waitUntil(() -> products.getAdapter().getData().size() == 1);
        View row = rowView(products.mRecyclerView, 0);
        assertEquals(product, ((TextView) row.findViewById(R.id.content)).getText().toString());
        // A new viewer starts with the product unpraised.
        assertFalse(products.getAdapter().getData().get(0).isPraised());

        click(row.findViewById(R.id.praise_container));
        // The praised flag flips locally at once, before the server count is polled.
        assertTrue(products.getAdapter().getData().get(0).isPraised());
        waitUntil(() -> praiseTimesSeenBy(owner) == 1);
        // The row view is fetched again since the adapter may rebind it after the first tap.
        click(rowView(products.mRecyclerView, 0).findViewById(R.id.praise_container));
        assertFalse(products.getAdapter().getData().get(0).isPraised());
        waitUntil(() -> praiseTimesSeenBy(owner) == 0);
    }

    /** My followed experts are listed; unfollowing one removes it; an expert's fans list shows me. */
    @Test
    public void followedExpertsAndFans() {
        String myPhone = AccountSteps.signInNewUser();
        String me = (String) SpUtils.getPreference("Account_Id", "");
        String tag = tag();
        String first = seedExpert("甲" + tag, "结构", 0);
        String second = seedExpert("乙" + tag, "结构", 0);
        // Both experts are followed through the app's API as this user, each expecting state 1.
        for (String expert : new String[]{first, second}) {
            assertEquals(1, AccountSteps.awaitCall(ApiService.setExpertFocus(true, expert)).getState());
        }

        // temp 0 makes the screen show the attention (following) list for userId.
        MyFocusDVActivity mine = open(MyFocusDVActivity.class, new Intent().putExtra("userId", me).putExtra("temp", 0));
        MyFocusFragment following = mine.getAttentionFragment();
        waitUntil(() -> following.getView() != null && following.getAdapter().getData().size() == 2);
        // The first-followed expert is expected first.
        assertEquals("甲" + tag, following.getAdapter().getData().get(0).getNickName());
        assertTrue(following.getAdapter().getData().get(0).isFocus());

        // Unfollow the first: the row goes, and the expert loses the fan.
        click(rowView(following.mRecyclerView, 0).findViewById(R.id.tv_star));
        waitUntil(() -> following.getAdapter().getData().size() == 1);
        assertEquals("乙" + tag, following.getAdapter().getData().get(0).getNickName());
        // The backend must no longer list this account among the first expert's fans.
        assertFalse(control("GET", "expert?id=" + first).get("fans").toString().contains(me));

        // A row opens the expert's home page.
        click(rowView(following.mRecyclerView, 0));
        assertEquals(second, nextStarted(mine, DVHomeActivity.class).getStringExtra("dv_id"));

        // The second expert's fans: me.
        MyFocusDVActivity fans = open(MyFocusDVActivity.class, new Intent().putExtra("userId", second).putExtra("temp", 1));
        MyFocusFragment fanList = fans.getFansFragment();
        waitUntil(() -> fanList.getView() != null && fanList.getAdapter().getData().size() == 1);
        // The fan is this user, shown by masked phone, and is not an expert.
        assertEquals(myPhone.substring(0, 3) + "****" + myPhone.substring(7), fanList.getAdapter().getData().get(0).getNickName());
        assertFalse(fanList.getAdapter().getData().get(0).isSavant());
    }

    /** A comment's replies are listed; I praise one, reply, and delete my reply. */
    @Test
    public void commentRepliesReplyPraiseDelete() {
        // No sign-in yet: the expert, article and comment are seeded through control calls only.
        String tag = tag();
        String expert = seedExpert("丙" + tag, "结构", 0);
        String article = control("POST", "article", "savantId", expert, "title", "文章" + tag, "brief", "摘要",
                "pureText", "正文").get("id").getAsString();
        String comment = control("POST", "articleComment", "articleId", article, "name", "路人", "content", "好文" + tag)
                .get("id").getAsString();
        // Another user replies through the app's own call.
        AccountSteps.signInNewUser();
        Map<String, Object> reply = new HashMap<>();
        reply.put("commentId", comment);
        reply.put("content", "同意" + tag);
        assertEquals(1, AccountSteps.awaitCall(TaiGongApi.postComment(ApiUrls.baseUrl, reply)).getState());

        AccountSteps.signInNewUser();
        ArticleDetailActivity page = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", article));
        ArticleDetailFragment detail = awaitFragment(page, ArticleDetailFragment.class);
        int commentRow = awaitRow(detail.mRecyclerView, CommentResponse.DataBean.class, c -> ("好文" + tag).equals(c.getContent()));
        // Tapping a comment row opens the comment detail with its id.
        click(rowView(detail.mRecyclerView, commentRow));
        Intent opened = nextStarted(page, CommentDetailActivity.class);
        assertEquals(comment, opened.getStringExtra("comment_id"));

        CommentDetailActivity screen = open(CommentDetailActivity.class, opened);
        CommentDetailListFragment replies = awaitFragment(screen, CommentDetailListFragment.class);
        TextView title = screen.findViewById(R.id.tv_title);
        // One reply; the header (item 0) shows the parent comment and the first row the reply.
        waitUntil(() -> replies.getAdapter().getData().size() == 1);
        assertEquals("1条回复", title.getText().toString());
        assertEquals("好文" + tag, ((TextView) itemView(replies.mRecyclerView, 0).findViewById(R.id.content)).getText().toString());
        View other = rowView(replies.mRecyclerView, 0);
        assertEquals("同意" + tag, ((TextView) other.findViewById(R.id.content)).getText().toString());
        // The delete button is GONE on another user's reply.
        assertEquals(View.GONE, other.findViewById(R.id.delete).getVisibility());

        // Praise the other user's reply.
        click(other.findViewById(R.id.praise_num));
        // The count shows "1" at once; the backend is then polled for the praise.
        assertEquals("1", ((TextView) rowView(replies.mRecyclerView, 0).findViewById(R.id.praise_num)).getText().toString());
        waitUntil(() -> stored(comment).get(0).isPraised() && stored(comment).get(0).getPraiseTimes() == 1);

        // Reply: shown first, kept by the stand-in.
        screen.mContent.setText("我也觉得" + tag);
        click(screen.mSend);
        // The new reply is added at index 0 and the title count becomes 2.
        waitUntil(() -> replies.getAdapter().getData().size() == 2);
        assertEquals("我也觉得" + tag, replies.getAdapter().getData().get(0).getContent());
        assertEquals("2条回复", title.getText().toString());
        // stored reads the backend's replies as the signed-in user sees them.
        assertEquals(2, stored(comment).size());

        // Delete my reply.
        View mine = rowView(replies.mRecyclerView, 0);
        // This user's own reply shows delete.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        click(mine.findViewById(R.id.delete));
        waitUntil(() -> replies.getAdapter().getData().size() == 1);
        assertEquals("1条回复", title.getText().toString());
        // Only the other user's reply remains on the backend.
        List<CommentResponse.DataBean> left = stored(comment);
        assertEquals(1, left.size());
        assertEquals("同意" + tag, left.get(0).getContent());
    }

    /** A paid question about a project: the rules show the love-fund share; submitting goes to pay, and stays unpaid. */
    @Test
    public void askPaidQuestionAboutProject() throws Exception {
        AccountSteps.signInNewUser();
        String project = "滨江大厦" + tag();
        // The screen reads the project name and province and city from these extras.
        Intent intent = new Intent().putExtra("ProjectName", project).putExtra("ProvinceValue", "浙江省")
                .putExtra("ProvinceKey", "330000").putExtra("CityValue", "杭州市").putExtra("CityKey", "330100");
        ProjectDetailCreateQuizActivity ask = open(ProjectDetailCreateQuizActivity.class, intent);

        click(ask.findViewById(R.id.tv_view_rules));
        // Waits for the rules dialog to be the latest shown and still showing before reading its
        // text.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProjectCreateRulesDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发起竞猜后，竞猜金额的5%将作为爱心基金",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRules)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Nothing is sent before the person asked is chosen.
        click(ask.findViewById(R.id.btn_go_to_pay));
        // Before the person asked is chosen, the pay button starts nothing.
        assertNull(shadowOf(ask).getNextStartedActivity());
        ((RadioGroup) ask.findViewById(R.id.rg_project_leader)).check(R.id.rb_designer);
        ((EditText) ask.findViewById(R.id.et_tips)).setText("设计单位是哪家");
        ((CheckBox) ask.findViewById(R.id.cb_rule)).setChecked(true);
        click(ask.findViewById(R.id.btn_go_to_pay));
        Intent pay = nextStarted(ask, WXPayEntryActivity.class);
        // The test expects a pay amount of 10.0, compared within 0.0001.
        assertEquals(10.0, pay.getDoubleExtra("needPayAmount", 0), 0.0001);
        // payOrderType is a private static field, read by reflection with a null target.
        Field type = WXPayEntryActivity.class.getDeclaredField("payOrderType");
        type.setAccessible(true);
        assertEquals(PayOrderEnum.QUIZ_TO_ALL, type.get(null));

        // Unpaid: the question waits in my questions as not paid, and the screen stays open.
        QuestionWaitedAnswered.PageDataBean waiting = AccountSteps.awaitCall(TaiGongApi.getQuestionWaitedAnswered(1)).getData().getPageData().get(0);
        assertEquals(pay.getStringExtra("businessId"), waiting.getId());
        // The content joins project and tip, e.g. "【滨江大厦<tag>】询问设计方：设计单位是哪家".
        assertEquals("【" + project + "】询问设计方：设计单位是哪家", waiting.getContent());
        // Order state 0: the question is unpaid.
        assertEquals(0, waiting.getOrderState());
        assertFalse(ask.isFinishing());

        // Asking the same again: the order exists already.
        click(ask.findViewById(R.id.btn_go_to_pay));
        // A second submit of the same question is met with the toast that the order exists
        // already.
        waitUntil(() -> "订单已创建，请去我的提问中去支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- steps ----

    private static JsonArray groups() {
        // Group names of the signed-in account as the backend holds them; index 0 is the default
        // group.
        return control("GET", "projects/state?accountId=" + SpUtils.getPreference("Account_Id", "")).getAsJsonArray("groups");
    }

    private static String tagText(ViewGroup tags, int position) {
        // The chip view at the given index; its group_name text is returned.
        View holder = tags.getChildAt(position);
        return ((TextView) holder.findViewById(R.id.group_name)).getText().toString();
    }

    /** The praise count of the owner's first product, as the stand-in answers the product list. */
    private static int praiseTimesSeenBy(String owner) {
        // Asks page 1 of the owner's products; get(0) expects at least one product.
        OtherProductListResponse response = AccountSteps.awaitCall(TaiGongApi.getOtherProductList(owner, 1));
        return response.getData().getPageData().get(0).getPraiseTimes();
    }

    /** The replies of a comment as the stand-in answers the app's list call for the signed-in user. */
    private static List<CommentResponse.DataBean> stored(String commentId) {
        // Page 1, size 10: enough for the few replies these tests create.
        Map<String, Object> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("pageCurrent", 1);
        param.put("pageSize", 10);
        return AccountSteps.awaitCall(TaiGongApi.getComments(ApiUrls.baseUrl, param)).getData();
    }

    private static List<String> names(SupplierListFragment list) {
        List<String> names = new ArrayList<>();
        // Casts each adapter row and keeps names in adapter order.
        for (Object row : list.getAdapter().getData()) {
            names.add(((SupplierSearchListResponse.DataBean.PageDataBean) row).getName());
        }
        return names;
    }
}
