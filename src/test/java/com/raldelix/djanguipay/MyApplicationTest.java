package com.raldelix.djanguipay;

import static org.junit.Assert.assertSame;

import com.raldelix.djanguipay.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void handsOutOnePreferenceManagerAndOneRequestQueue() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app.getPreferenceManager(), app.getPreferenceManager());
        assertSame(app.getApiHelper(), app.getApiHelper());
        assertSame(app.getRequestQueue(), app.getRequestQueue());
    }
}
