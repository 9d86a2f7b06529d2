/*
 * Checks under Robolectric that the running application is the instance App.getAppContext returns
 * and that the static device width and height fields are positive.
 */
package com.ce.runner.a_base.app;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithTheScreenSize() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getAppContext());
        assertTrue(App.deviceWidthPixels > 0 && App.deviceHeightPixels > 0);
    }
}
