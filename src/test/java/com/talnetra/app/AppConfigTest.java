/*
 * Checks that the URL mapper and all three AppConfig server URLs point at the local server whose
 * port comes from the talnetra.server.port system property, or 8080 without it.
 */
package com.talnetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnetra.app.order.UrlMapper;

import org.junit.Test;

public class AppConfigTest {

    @Test
    public void requestsAndTheConfigurationGoToTheServerTheSettingNames() {
        String server = "http://127.0.0.1:" + System.getProperty("talnetra.server.port", "8080");

        // a path whose sub-system has no mapped address yet goes to the default address
        assertEquals(server + "/index.php?", UrlMapper.getInstance().buildUrl("m=Unmapped&a=getList"));
        // Requiring the slash after the port stops a longer port, such as 80801, from passing the
        // prefix check.
        assertTrue(AppConfig.serverUrlRelease.startsWith(server + "/"));
        assertTrue(AppConfig.serverUrlTest.startsWith(server + "/"));
        assertTrue(AppConfig.serverUrlDev.startsWith(server + "/"));
    }
}
