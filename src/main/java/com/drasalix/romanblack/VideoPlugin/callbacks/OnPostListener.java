/*
 * Callback with one method, onPost, taking no arguments and returning nothing.
 */
package com.drasalix.romanblack.VideoPlugin.callbacks;

public interface OnPostListener {

    public void onPost();
}
