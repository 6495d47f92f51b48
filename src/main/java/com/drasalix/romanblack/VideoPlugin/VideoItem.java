package com.drasalix.romanblack.VideoPlugin;

/**
 * A video of the list, as the comment callbacks hand it on.
 */
public class VideoItem {
}
