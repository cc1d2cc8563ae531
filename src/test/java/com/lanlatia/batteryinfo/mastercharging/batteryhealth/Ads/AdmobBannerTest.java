/*
 * Checks how the banner fills its container: with consent it swaps the container's placeholder for
 * its own ad view once the main looper runs, and without consent it makes no ad view and leaves
 * the placeholder in place.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.AppTest;

import org.junit.Test;

public class AdmobBannerTest extends AppTest {

    @Test
    public void theLoadedBannerReplacesTheContainersContentWhenConsentAllows() {
        ApplicationClass.canRequestAds = true;
        RelativeLayout container = new RelativeLayout(app);
        View placeholder = new View(app);
        container.addView(placeholder);

        AdmobBanner banner = new AdmobBanner(app, container);
        // The load has not completed before the looper runs, so the placeholder must still be
        // there.
        assertSame(placeholder, container.getChildAt(0));
        idleFor(0);
        assertEquals(1, container.getChildCount());
        assertSame(banner.adView, container.getChildAt(0));
        banner.pauseAdView();
        banner.resumeAdView();
        banner.destroyAdView();
    }

    @Test
    public void withoutConsentTheContainerIsLeftAlone() {
        RelativeLayout container = new RelativeLayout(app);
        View placeholder = new View(app);
        container.addView(placeholder);

        AdmobBanner banner = new AdmobBanner(app, container);
        idleFor(0);
        // canRequestAds is false here because the base class resets it before each test.
        assertNull(banner.adView);
        assertEquals(1, container.getChildCount());
        assertSame(placeholder, container.getChildAt(0));
        // destroyAdView must also cope with no ad view having been made.
        banner.destroyAdView();
    }
}
