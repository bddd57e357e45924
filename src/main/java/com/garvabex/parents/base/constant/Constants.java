package com.garvabex.parents.base.constant;

/**
 * Server hosts. A setting: the system property "school.server", by default the replacement
 * server of stubs/server on this machine. Tests point the fields at the server they start.
 */
public class Constants {
    /**
     * Read once, when the class loads. Setting the property later has no effect; only the fields
     * below can be repointed.
     */
    public static final String SERVER = System.getProperty("school.server", "http://localhost:8090/");

    public static class ConfigConstant {
        public static String YH_API_HOST = SERVER;
        public static String YH_UPDATE_API_HOST = SERVER;
        public static String API_HOST = SERVER;
        public static String URL_DEBUG_PATH = "";
    }
}
