/*
 * Keeps the list of switchable API hosts and writes the chosen one into AppConfig's static base
 * URLs. getHostList fills the list from the current configuration when it is first needed,
 * getCurrentHost reads the selected flag back, and setCurrentHost updates the flags and AppConfig
 * together. All callers share the static list and the AppConfig fields.
 */
package com.zalleza.utils;

import com.zalleza.datamanager.AppConfig;

import java.util.ArrayList;

/**
 * The debug host switcher on the About screen. The list holds the hosts the app was configured
 * with (AppConfig.baseUrl and AppConfig.h5BaseUrl); it is one shared, mutable list, and the item
 * flagged selected is the current host.
 */
public class TestUtils {

    /**
     * This list is never cleared here, so it is seeded at most once while baseUrl stays set.
     */
    private static final ArrayList<HostItem> hostList = new ArrayList<>();

    public static class HostItem {
        /** Text shown in the host dialog. */
        public String title;
        /** API base URL, the value for AppConfig.baseUrl. */
        public String host;
        /** Web page base URL, the value for AppConfig.h5BaseUrl. */
        public String h5Host;
        /**
         * setCurrentHost leaves at most one item true, though the constructor accepts any value.
         */
        public boolean selected;

        public HostItem(String title, String host, String h5Host, boolean selected) {
            this.title = title;
            this.host = host;
            this.h5Host = h5Host;
            this.selected = selected;
        }
    }

    /**
     * Test mode is the debug build setting.
     */
    public static boolean isTestMode() {
        return AppConfig.debug;
    }

    /**
     * The same list on every call. While it is empty and AppConfig.baseUrl is set, the configured
     * host is added to it, selected.
     */
    public static ArrayList<HostItem> getHostList() {
        // The seed uses baseUrl as both title and host. While baseUrl is null nothing is added,
        // and a later call seeds the list once baseUrl is set.
        if (hostList.isEmpty() && AppConfig.baseUrl != null) {
            hostList.add(new HostItem(AppConfig.baseUrl, AppConfig.baseUrl, AppConfig.h5BaseUrl, true));
        }
        return hostList;
    }

    /**
     * The host of the selected list item, or AppConfig.baseUrl when none is selected.
     */
    public static String getCurrentHost() {
        for (HostItem item : getHostList()) {
            if (item.selected) {
                return item.host;
            }
        }
        return AppConfig.baseUrl;
    }

    /**
     * Makes host the current one: sets AppConfig.baseUrl to it and AppConfig.h5BaseUrl to the
     * list item's web host, and flags only that item selected. A host not in the list keeps the
     * present web host. Note that ApiManager reads AppConfig.baseUrl once, when it is created.
     */
    public static void setCurrentHost(String host) {
        String h5Host = AppConfig.h5BaseUrl;
        for (HostItem item : getHostList()) {
            // Every item is rewritten, so the previous selection is cleared. A null host deselects
            // all items and also sets baseUrl to null.
            item.selected = host != null && host.equals(item.host);
            if (item.selected) {
                h5Host = item.h5Host;
            }
        }
        AppConfig.baseUrl = host;
        AppConfig.h5BaseUrl = h5Host;
    }
}
