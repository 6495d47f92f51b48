/*
 * Only logs one info line under tag Authorization; nobody gets signed in.
 */
package com.appbuilder.sdk.android.authorization;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the app builder's sign-in service, which is not rebuilt here: it signs nobody in.
 */
public class Authorization {

    public static void authorize(Activity activity, int requestCode, int authorizationType) {
        Log.i("Authorization", "sign-in is not available here: nobody is signed in");
    }
}
