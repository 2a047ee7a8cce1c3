/*
 * Each test works on the real preference file: setUp empties it, a test fills it through SpUtils,
 * calls initDefaults, then reads the raw SharedPreferences to check each key. The first test
 * covers a file full of session data and user choices. The second covers a file with nothing in
 * it.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solravio.taigongexpert.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SpUtils.initDefaults is the preference reset at logout (SettingPresenter.logoff): the file is
 * cleared, three user choices survive, first_use is written false so the guide does not return,
 * and two guidance flags are written true. SpUtils reads through BaseApplication.getInstance(),
 * so the app's own Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SpUtilsTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Opens the file by name rather than through SpUtils, so the assertions see exactly what
        // was stored and not a getter's fallback.
        prefs = BaseApplication.getInstance().getSharedPreferences("tai_gong_expert_shared_preference", Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is empty before the test's first put;
        // Robolectric keeps preferences between tests in the same run only if not cleared.
        prefs.edit().clear().commit();
    }

    @Test
    public void initDefaultsKeepsTheUsersChoicesAndDropsTheSession() {
        SpUtils.putPreference("first_use", true);
        SpUtils.putPreference("have_showed_intelligence_guidance", true);
        SpUtils.putPreference("user_account", "13800000000");
        SpUtils.putPreference("have_showed_tender_notice_mode", true);
        SpUtils.putPreference("have_showed_share_answer_guidance", false);
        SpUtils.putPreference("token", "session-token");
        SpUtils.putPreference("bai_ke_token", "baike-token");
        SpUtils.putPreference("referral_code", "R123");

        SpUtils.initDefaults();

        // kept
        assertTrue(prefs.getBoolean("have_showed_intelligence_guidance", false));
        assertEquals("13800000000", prefs.getString("user_account", null));
        assertTrue(prefs.getBoolean("have_showed_tender_notice_mode", false));
        // forced
        assertFalse(prefs.getBoolean("first_use", true));
        assertTrue(prefs.getBoolean("have_showed_share_answer_guidance", false));
        assertTrue(prefs.getBoolean("have_showed_authenticate_dv_guidance", false));
        // dropped: the session and everything else not listed
        assertFalse(prefs.contains("token"));
        assertFalse(prefs.contains("bai_ke_token"));
        assertFalse(prefs.contains("referral_code"));
        // Reads back through SpUtils too, so a dropped key also comes out as the caller's default
        // there.
        assertEquals("", SpUtils.getPreference("token", ""));
        // Six is the three kept choices plus first_use and the two guidance flags, so any key left
        // over raises the count.
        assertEquals(6, prefs.getAll().size());
    }

    @Test
    public void initDefaultsOnAnEmptyFileWritesTheDefaults() {
        SpUtils.initDefaults();

        assertFalse(prefs.getBoolean("first_use", true));
        assertFalse(prefs.getBoolean("have_showed_intelligence_guidance", true));
        // On an empty file the kept choices are still written, with user_account as an empty
        // string rather than left absent.
        assertEquals("", prefs.getString("user_account", null));
        assertFalse(prefs.getBoolean("have_showed_tender_notice_mode", true));
        assertTrue(prefs.getBoolean("have_showed_share_answer_guidance", false));
        assertTrue(prefs.getBoolean("have_showed_authenticate_dv_guidance", false));
    }
}
