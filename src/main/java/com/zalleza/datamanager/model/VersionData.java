/*
 * Serializable outer class with no fields of its own. Its nested VersionInfoBean holds a version
 * string, URL, int version number, description and flag.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class VersionData implements Serializable {

    public static class VersionInfoBean {

        public String version;
        public String url;
        public int versionNo;
        public String describes;
        public int flag;
    }
}
