package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.idle;
import static com.solravio.taigongexpert.testing.UiSteps.layOut;
import static com.solravio.taigongexpert.testing.UiSteps.nextStarted;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.CertificationResponse;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The expert certification's certificates and project types, and the pictures the app uploads
 * shown back from the stand-in's file store (stubs/backend FilePlatform, ProfilePlatform), run
 * through the app's screens. Native graphics, so a shown picture's pixels are the uploaded ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationJobsTest {

    private static final int FRONT = 0xFF2F6B9A;
    private static final int BACK = 0xFF9A2F6B;

    @Rule
    public final TestRule screens = screens();

    /** A title certificate searched in the catalogue, with both photos, goes with the application; reopened, it shows again. */
    @Test
    public void titleCertificateWithPhotosIsSubmittedAndShownAgain() throws Exception {
        String phone = AccountSteps.signInNewUser();
        DVAuthenticationActivity form = openForm(phone);
        click(form.findViewById(R.id.professional_container));
        Intent manageIntent = nextStarted(form);
        ProfessionManageActivity manage = open(ProfessionManageActivity.class, manageIntent);
        RecyclerView rows = manage.findViewById(R.id.recycler_view);

        click(row(rows, 0).findViewById(R.id.certification_container));
        Intent catalogueIntent = nextStarted(manage);
        CertificationActivity catalogue = open(CertificationActivity.class, catalogueIntent);
        RecyclerView titles = catalogue.findViewById(R.id.recycler_view);
        waitUntil(() -> itemsOf(titles).size() == 10);
        ((EditText) catalogue.findViewById(R.id.search)).setText("桥梁");
        click(catalogue.findViewById(R.id.tv_search));
        waitUntil(() -> itemsOf(titles).size() == 1);
        assertEquals("道路与桥梁工程", ((CertificationResponse.ItemsBean) itemsOf(titles).get(0)).getName());
        click(row(titles, 0));
        assertTrue(catalogue.isFinishing());
        shadowOf(manage).receiveResult(catalogueIntent, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());

        click(row(rows, 0).findViewById(R.id.rank_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ((EditText) row(rows, 0).findViewById(R.id.major)).setText("桥梁结构设计");
        click(row(rows, 0).findViewById(R.id.sign_date_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(row(rows, 0).findViewById(R.id.front));
        pick(manage, picture(manage, "front.png", FRONT));
        waitUntil(() -> shows(row(rows, 0).findViewById(R.id.front), FRONT));
        click(row(rows, 0).findViewById(R.id.back));
        pick(manage, picture(manage, "back.png", BACK));
        waitUntil(() -> shows(row(rows, 0).findViewById(R.id.back), BACK));
        click(manage.findViewById(R.id.save));
        assertTrue(manage.isFinishing());
        shadowOf(form).receiveResult(manageIntent, shadowOf(manage).getResultCode(), null);
        assertEquals("已上传", text(form, R.id.professional));

        click(form.findViewById(R.id.commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject title = new JsonParser().parse(control("GET", "profile/state", "phone", phone).get("dvOrder").getAsString())
                .getAsJsonObject().getAsJsonArray("ZhiChenZhengShuLieBiao").get(0).getAsJsonObject();
        assertEquals("道路与桥梁工程", title.getAsJsonObject("IndustryTitle").get("Name").getAsString());
        assertEquals("桥梁结构设计", title.get("Remark").getAsString());
        assertEquals(2, title.getAsJsonArray("ProTitAttachmentInfoList").size());

        // opened again while it is reviewed: the form and the title list load the application back
        DVAuthenticationActivity again = open(DVAuthenticationActivity.class, null);
        waitUntil(() -> "已上传".equals(text(again, R.id.professional)));
        click(again.findViewById(R.id.professional_container));
        ProfessionManageActivity shown = open(ProfessionManageActivity.class, nextStarted(again));
        RecyclerView shownRows = shown.findViewById(R.id.recycler_view);
        assertEquals("道路与桥梁工程", text(row(shownRows, 0), R.id.certification));
        assertEquals("技术员", text(row(shownRows, 0), R.id.rank));
        waitUntil(() -> shows(row(shownRows, 0).findViewById(R.id.front), FRONT)
                && shows(row(shownRows, 0).findViewById(R.id.back), BACK));
    }

    /** The practising certificate catalogue lists the platform's certificates. */
    @Test
    public void practisingCertificateCatalogueIsListed() {
        AccountSteps.signInNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class)
                .putExtra("certification_type", 1);
        CertificationActivity catalogue = open(CertificationActivity.class, intent);
        RecyclerView list = catalogue.findViewById(R.id.recycler_view);
        waitUntil(() -> itemsOf(list).size() == 9);
        assertEquals("注册建造师", text(row(list, 0), R.id.text));
    }

    /** The form's 工程类别 are picked in the project type tree (a type, then its kinds) and go with the application. */
    @Test
    public void projectTypesArePickedFromTheTreeAndSubmitted() {
        String phone = AccountSteps.signInNewUser();
        DVAuthenticationActivity form = openForm(phone);
        click(form.findViewById(R.id.major_container));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.recycler_view);
        waitUntil(() -> itemsOf(types).size() == 6);
        assertEquals("市政", text(row(types, 1), R.id.type));
        click(row(types, 1));
        waitUntil(() -> "道路".equals(text(row(types, 0), R.id.type)));
        click(row(types, 1));
        click(row(types, 3));
        click(dialog.findViewById(R.id.save));
        assertEquals("桥梁,综合管廊", text(form, R.id.major));

        click(form.findViewById(R.id.commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        String order = control("GET", "profile/state", "phone", phone).get("dvOrder").getAsString();
        assertEquals("[{\"ID\":\"202\",\"Name\":\"桥梁\"},{\"ID\":\"204\",\"Name\":\"综合管廊\"}]", new JsonParser().parse(order)
                .getAsJsonObject().getAsJsonObject("Form").getAsJsonArray("YSGEngineeringTypeList").toString());
    }

    /** The portrait is kept by the account platform and served back from upload/images: the screen shows it. */
    @Test
    public void uploadedIdentityPortraitIsShown() throws Exception {
        AccountSteps.signInNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        IdentityAuthenticationActivity screen = open(IdentityAuthenticationActivity.class, null);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the user's authentication state loaded
        ImageView portrait = screen.findViewById(R.id.iv_head_icon);
        click(portrait);
        pick(screen, picture(screen, "portrait.png", FRONT));
        waitUntil(() -> shows(portrait, FRONT));
    }

    /** The card's photo goes to the file server (/ftp/uploadBatch) and is served back from the picture host: it shows. */
    @Test
    public void uploadedCardPhotoIsShown() throws Exception {
        AccountSteps.signInNewUser();
        BusinessCardAuthenticateActivity screen = open(BusinessCardAuthenticateActivity.class, null);
        ImageView front = screen.findViewById(R.id.front_side);
        click(front);
        pick(screen, picture(screen, "card.png", BACK));
        waitUntil(() -> shows(front, BACK));
    }

    // ---- steps ----

    /** The user applies through the form (as openForm leaves it) and the staff pass the review. Returns the expert's id. */
    static String becomeExpert(String phone) {
        click(openForm(phone).findViewById(R.id.commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(control("POST", "profile/review", "phone", phone, "what", "dv", "pass", "true").get("reviewed").getAsBoolean());
        return (String) SpUtils.getPreference("Account_Id", "");
    }

    /** The expert application form of a user whose real name is certified, education and industry chosen. */
    private static DVAuthenticationActivity openForm(String phone) {
        control("POST", "identity/review", "phone", phone, "status", "2");
        forgetPicks(); // a fresh app process starts with nothing picked
        DVAuthenticationActivity form = open(DVAuthenticationActivity.class, null);
        click(form.findViewById(R.id.education_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // the industry as the industry picker (MajorSelectActivity, in ProfileJobsTest's expert certification) hands it back
        click(form.findViewById(R.id.vocation_container));
        Industry industry = new Industry();
        industry.setId("7");
        industry.setName("市政公用");
        AppDataCache.getInstance().setIndustries(new ArrayList<>(Collections.singletonList(industry)));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        assertEquals("市政公用", text(form, R.id.vocation));
        return form;
    }

    static void forgetPicks() {
        AppDataCache cache = AppDataCache.getInstance();
        cache.getIndustries().clear();
        cache.getMajors().clear();
        cache.getProfessions().clear();
        cache.getPractisings().clear();
    }

    /** A solid picture of that colour, written where the picture selector leaves its pictures. */
    private static File picture(Activity screen, String name, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture selector the screen opened hands back the picture, compressed. */
    private static void pick(Activity screen, File picture) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCompressed(true);
        media.setCompressPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
    }

    /** Whether the view shows a picture of that colour (decoded from what the stand-in served). */
    private static boolean shows(View view, int colour) {
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    private static List<?> itemsOf(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row of that adapter position, the list laid out (after what was posted ran) 720 px wide, 2400 px high. */
    static View row(RecyclerView list, int position) {
        idle();
        return layOut(list, 720, 2400).findViewHolderForAdapterPosition(position).itemView;
    }
}
