/*
 * Holds mutable statics that the Twitter plugin's screens read: two colours as hex strings and one
 * twitter4j session, plus two checks built on them. Because they are static, they stay shared
 * until some caller reassigns them.
 */
package com.drasalix.romanblack.TwitterPlugin.helpers;

import android.graphics.Color;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;

/**
 * State shared by the Twitter plugin's screens: the scheme colours and the app's Twitter session.
 */
public class Commons {

    /**
     * Row background.
     */
    public static String color1 = "#FFFFFF";
    /**
     * Text colour.
     */
    public static String color4 = "#000000";

    /**
     * The app's session, configured from twitter4j.properties or twitter4j.* system properties.
     */
    public static Twitter twitter = new TwitterFactory().getInstance();

    /**
     * @param color Scheme colour.
     * @return true when the colour's brightness is below the middle.
     */
    public static boolean isChemeDark(int color) {
        // A weighted sum of the channels over 1000: #202020 gives (32·299 + 32·587 + 32·114)/1000
        // = 32, which is dark; #FFFFFF gives 255, which is not.
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587
                + Color.blue(color) * 114) / 1000;
        return brightness < 128;
    }

    /**
     * @return true when the session holds an access token.
     */
    public static boolean isAuthentificated() {
        return twitter.getAuthorization().isEnabled();
    }
}
