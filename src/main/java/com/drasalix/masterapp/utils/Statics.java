/*
 * Shared settings and fixed layout sizes kept in static fields; uuid, language, cachePath and
 * databasePath stay null until other code assigns them.
 */
package com.drasalix.masterapp.utils;

/**
 * Some statics variables
 */
public class Statics {
    public static String uuid;
    public static String language;
    public static String SHARING_URL = "http://market.example/getmarket";

    public static String PLATFORM_NAME = "android";
    public static String IMAGE_PREFIX = "";
    public static String cachePath;
    public static String databasePath;

    public final static int FEATURED_HEADER_BLOCK_H = 35;
    public final static int DEALS_BLOCK_H = 40;
    public final static int SEARCH_BLOCK_H = 40;
    public final static int FEATURED_TEXT_H = 14;
    public final static int FEATURED_IMAGE_MARGINS = 5;
    /**
     * The only float constant here, so 2.5 keeps its fraction, unlike the int sizes above.
     */
    public final static float FEATURED_ELEMENTS_COUNT = 2.5f;

    public static String DB_FILE = "masterapp_default_db.db";
    public static String DB_NAME = "MasterApp.db";

}
