package com.drasalix.romanblack.VideoPlugin.callbacks;

/**
 * OnAuth listener.
 */
public interface OnAuthListener {

    /**
     * Authorization finished.
     */
    public void onAuth();
}
