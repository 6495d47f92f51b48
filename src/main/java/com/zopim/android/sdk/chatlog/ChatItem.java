/*
 * Plain mutable holder of a chat row's text, attachment file and send-failed flag.
 */
package com.zopim.android.sdk.chatlog;

import java.io.File;

/**
 * One message of the chat log.
 */
public class ChatItem {
    public String message;
    /**
     * The attachment, or null for a text message.
     */
    public File file;
    public boolean failed;
}
