package com.drasalix.romanblack.VideoPlugin;

/**
 * A comment of a video, as the comment callbacks hand it on.
 */
public class CommentItem {
}
