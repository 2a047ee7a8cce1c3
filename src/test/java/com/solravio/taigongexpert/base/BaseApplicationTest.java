/*
 * Checks that the application Robolectric starts sets itself up. The static instance must be the
 * running app and a DAO session must exist at once. The region tree is polled, since it may only
 * be filled after queued main-looper work runs. Once it is there, the first province, its first
 * city and that city's first area are checked.
 */
package com.solravio.taigongexpert.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravio.taigongexpert.entity.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The application Robolectric starts from the manifest: its onCreate sets up the SDKs, the database
 * and, on the main thread, the region tree read from assets/region.json.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateLeavesTheRegionParsedFromTheAsset() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, BaseApplication.getInstance());
        assertNotNull(app.getDaoSession());

        // The ten-second deadline bounds the wait, so a region that never appears ends the loop
        // and fails assertNotNull below instead of hanging the run.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (app.getRegion() == null && System.nanoTime() < deadline) {
            // idle() runs everything queued on the paused main looper, and the short sleep gives
            // other threads time to post more work before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Region region = app.getRegion();
        assertNotNull(region);
        Region.Province first = region.getData().get(0);
        assertEquals("北京", first.getPname());
        Region.City city = first.getCitys().get(0);
        assertEquals("110100", city.getCid());
        assertEquals("东城区", city.getAreas().get(0).getName());
    }
}
