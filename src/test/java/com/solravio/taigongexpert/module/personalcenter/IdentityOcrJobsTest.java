package com.solravio.taigongexpert.module.personalcenter;

import static com.solravio.taigongexpert.testing.UiSteps.click;
import static com.solravio.taigongexpert.testing.UiSteps.control;
import static com.solravio.taigongexpert.testing.UiSteps.open;
import static com.solravio.taigongexpert.testing.UiSteps.screens;
import static com.solravio.taigongexpert.testing.UiSteps.text;
import static com.solravio.taigongexpert.testing.UiSteps.uploads;
import static com.solravio.taigongexpert.testing.UiSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.testing.AccountSteps;
import com.solravio.taigongexpert.utils.AppDataCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Real-name authentication: the ID card's fields come only from the OCR stand-in, which reads the
 * text entries that the photo (a PNG) carries; the camera and the picture picker are answered as the
 * screen gets their results.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityOcrJobsTest {

    @Rule
    public final TestRule screens = screens();

    /** Portrait, the card's front (tEXt entries) and back (iTXt entries) are read and uploaded; the submitted form holds what the card said. */
    @Test
    public void readsTheIdCardPhotosAndSubmitsTheAuthentication() throws Exception {
        String phone = AccountSteps.signInNewUser();
        IdentityAuthenticationActivity screen = openScreen();

        // the portrait, taken with the picture selector's camera
        click(screen.findViewById(R.id.iv_head_icon));
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), camera.intent.getComponent().getClassName());
        File portrait = new File(screen.getCacheDir(), "head.png");
        writePng(portrait, "tEXt");
        LocalMedia media = new LocalMedia();
        media.setPath(portrait.getAbsolutePath());
        media.setCompressPath(portrait.getAbsolutePath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        waitUntil(() -> uploads(phone) == 1 && portraitShown());

        takeCardPhoto(screen, R.id.iv_identity_front, "IDCardFront", "tEXt", "姓名", "李晓明", "性别", "男",
                "民族", "汉", "住址", "上海市浦东新区世纪大道100号", "公民身份号码", "310115199003071234");
        waitUntil(() -> uploads(phone) == 2 && AppDataCache.getInstance().getIdentityPhotoSecond() != null);
        takeCardPhoto(screen, R.id.iv_identity_verso, "IDCardBack", "iTXt", "签发机关", "上海市公安局浦东分局",
                "签发日期", "20160301", "失效日期", "20360301");
        waitUntil(() -> uploads(phone) == 3 && AppDataCache.getInstance().getIdentityPhotoFirst() != null);

        click(screen.findViewById(R.id.commit));
        waitUntil(() -> screen.getString(R.string.certificate_dv_2).equals(text(screen, R.id.commit)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, control("GET", "profile/state", "phone", phone).get("certificationStatus").getAsInt());
        JsonObject form = new Gson().toJsonTree(AccountSteps.await(TaiGongApi.getIdentityInfo()).getResult()).getAsJsonObject();
        assertEquals("李晓明", form.get("Name").getAsString());
        assertEquals(0, form.get("Sex").getAsInt());
        assertEquals("汉", form.get("Nation").getAsString());
        assertEquals("上海市浦东新区世纪大道100号", form.get("Address").getAsString());
        assertEquals("310115199003071234", form.get("IDCard").getAsString());
        assertEquals("上海市公安局浦东分局", form.get("IssuingAgency").getAsString());
        assertEquals("2016-03-01", form.get("IDCardValidBeginDate").getAsString());
        assertEquals("2036-03-01", form.get("IDCardValidEndDate").getAsString());
        assertEquals("有期限", form.get("IDCardValidDateType").getAsString());
        assertEquals(2, form.getAsJsonArray("IDCardSmartImageList").size());
    }

    /** A photo that carries no card text: the screen says the card could not be read and uploads nothing. */
    @Test
    public void aPhotoWithoutCardTextIsRefused() throws Exception {
        String phone = AccountSteps.signInNewUser();
        IdentityAuthenticationActivity screen = openScreen();
        takeCardPhoto(screen, R.id.iv_identity_front, "IDCardFront", "tEXt", "Software", "camera");
        waitUntil(() -> screen.getString(R.string.ocr_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, uploads(phone));
    }

    /** Opens the screen with the permissions it asks for granted, and waits for the user's identity state. */
    private static IdentityAuthenticationActivity openScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Object cached = AppDataCache.getInstance().getIdentityInfo();
        IdentityAuthenticationActivity screen = open(IdentityAuthenticationActivity.class, null);
        // stored and new: with nothing stored the cache hands out a fresh object on each call
        waitUntil(() -> AppDataCache.getInstance().getIdentityInfo() == AppDataCache.getInstance().getIdentityInfo()
                && AppDataCache.getInstance().getIdentityInfo() != cached);
        return screen;
    }

    /** Taps the card side, and answers the OCR camera screen with a PNG carrying the texts in the given chunk type. */
    private static void takeCardPhoto(Activity screen, int side, String contentType, String chunk, String... wordsAndTexts)
            throws IOException {
        ShadowToast.reset();
        click(screen.findViewById(side));
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(contentType, camera.intent.getStringExtra("contentType"));
        writePng(new File(camera.intent.getStringExtra("outputFilePath")), chunk, wordsAndTexts);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", contentType));
    }

    /**
     * A small PNG with one text chunk per word: tEXt with the word's UTF-8 bytes as keyword, or iTXt with
     * a Latin-1 keyword and the word as translated keyword.
     */
    private static void writePng(File file, String chunk, String... wordsAndTexts) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 5, BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] png = image.toByteArray();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(png, 0, png.length - 12);
            for (int i = 0; i + 1 < wordsAndTexts.length; i += 2) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if ("tEXt".equals(chunk)) {
                    data.write(wordsAndTexts[i].getBytes(StandardCharsets.UTF_8));
                } else {
                    data.write(("Card" + i).getBytes(StandardCharsets.ISO_8859_1));
                    data.write(new byte[]{0, 0, 0});
                    data.write("zh-CN".getBytes(StandardCharsets.ISO_8859_1));
                    data.write(0);
                    data.write(wordsAndTexts[i].getBytes(StandardCharsets.UTF_8));
                }
                data.write(0);
                data.write(wordsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                CRC32 crc = new CRC32();
                crc.update(chunk.getBytes(StandardCharsets.ISO_8859_1));
                crc.update(data.toByteArray());
                out.writeInt(data.size());
                out.writeBytes(chunk);
                data.writeTo(out);
                out.writeInt((int) crc.getValue());
            }
            out.write(png, png.length - 12, 12);
        }
    }

    /** The portrait's upload answer reached the screen's form (the form the screen submits). */
    private static boolean portraitShown() {
        IdentityInfoResponse.ResultBean form = AppDataCache.getInstance().getIdentityInfo().getResult();
        return form != null && form.getPhoto() != null && !TextUtils.isEmpty(form.getPhoto().getPath());
    }
}
