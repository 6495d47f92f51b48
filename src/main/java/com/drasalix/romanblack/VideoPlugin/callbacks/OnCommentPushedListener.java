package com.drasalix.romanblack.VideoPlugin.callbacks;

import com.drasalix.romanblack.VideoPlugin.CommentItem;
import com.drasalix.romanblack.VideoPlugin.VideoItem;

import java.util.ArrayList;

/**
 * This interface used to notify comments block.
 */
public interface OnCommentPushedListener {

    /**
     * Comment pushed.
     */
    public void onCommentPushed(CommentItem succeededComment);

    /**
     * Comments updated.
     *
     * @param parentItem parent video item
     * @param succeededComment comment
     * @param parentPosition parent item index in the list
     * @param comments comments list
     */
    public void onCommentsUpdate(VideoItem parentItem, CommentItem succeededComment, int action, int parentPosition,
            ArrayList<CommentItem> comments);
}
