/*
 * Holds one visitor chat message row in a RecyclerView and fills it from a ChatItem. bind marks
 * failed sends and makes those rows clickable, reporting the adapter position to an
 * OnClickListener. It then shows either the message text or, for PNG, JPG and JPEG files, a
 * square-cropped thumbnail loaded by Picasso. Each image binding stores the file's Uri in this
 * holder's viewIntent, so tapping the thumbnail opens that file with an image viewer activity.
 */
package com.zopim.android.sdk.chatlog;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zopim.android.sdk.R;
import com.zopim.android.sdk.attachment.FileExtension;
import com.zopim.android.sdk.util.CropSquareTransform;

final class VisitorMessageHolder extends RecyclerView.ViewHolder {
    public View messageContainer;
    public TextView messageText;
    public TextView sendFailedLabel;
    public ImageView sendFailedIcon;
    public View attachmentContainer;
    public ImageView attachmentThumbnail;
    public ContentLoadingProgressBar attachmentProgress;

    static final String TAG = VisitorMessageHolder.class.getSimpleName();
    /**
     * One intent per holder, reused and rewritten with the current file's Uri each time an image
     * item is bound.
     */
    public Intent viewIntent = new Intent(Intent.ACTION_VIEW);

    private ChatItem item;

    public VisitorMessageHolder(View itemView, OnClickListener listener) {
        super(itemView);
        messageContainer = itemView.findViewById(R.id.message_container);
        messageText = (TextView) itemView.findViewById(R.id.message_text);
        sendFailedLabel = (TextView) itemView.findViewById(R.id.send_failed_label);
        sendFailedIcon = (ImageView) itemView.findViewById(R.id.send_failed_icon);
        attachmentContainer = itemView.findViewById(R.id.attachment_image_container);
        attachmentThumbnail = (ImageView) itemView.findViewById(R.id.attachment_thumbnail);
        attachmentProgress = (ContentLoadingProgressBar) itemView.findViewById(R.id.attachment_progress);

        // May be null; the row click handler checks for null before calling it.
        this.listener = listener;

        // thumbnailClickListener is a field initializer, so it is already assigned when the
        // constructor body runs, even though it is declared further down.
        attachmentThumbnail.setOnClickListener(thumbnailClickListener);

        // The viewer opened from the thumbnail is not kept in the activity history.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    // The progress bar is hidden when progress is unknown (-1), not started (0) or complete (100).
    private void toggleProgress(int progress) {
        switch (progress) {
            case -1:
            case 0:
                attachmentProgress.setVisibility(View.INVISIBLE);
                break;
            case 100:
                attachmentProgress.setVisibility(View.INVISIBLE);
                break;
            // Any other value, e.g. 50, shows the bar.
            default:
                attachmentProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showAttachment(ChatItem item) {
        if (item  != null && item.file != null ) {
            // Only PNG, JPG and JPEG are displayed; other extensions show the item's message as a
            // text row, so a recycled row drops the previous item's image.
            FileExtension extension = FileExtension.getExtension(item.file);

            switch (extension) {
                case PNG:
                case JPG:
                case JPEG:
                    // The placeholder shows while the file loads, the error drawable replaces it
                    // if loading fails, and only a successful load hides the progress bar via
                    // toggleProgress(100).
                    Picasso.with(itemView.getContext())
                            .load(item.file)
                            .error(R.drawable.ic_chat_default_avatar)
                            .placeholder(R.drawable.bg_picasso_placeholder)
                            .transform(new CropSquareTransform())
                            .into(attachmentThumbnail, new Callback.EmptyCallback() {
                        @Override public void onSuccess() {
                            toggleProgress(100);
                        }
                    });

                    messageText.setVisibility(View.GONE);
                    attachmentContainer.setVisibility(View.VISIBLE);
                    Uri data = Uri.fromFile(item.file);
                    viewIntent.setDataAndType(data, "image/*");
                    break;
                default:
                    messageText.setText(item.message);
                    messageText.setVisibility(View.VISIBLE);
                    attachmentContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }

    View.OnClickListener thumbnailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the action again before starting, so the intent sent on tap is always a view
            // action carrying the last bound image's data.
            viewIntent.setAction(Intent.ACTION_VIEW);
            v.getContext().startActivity(viewIntent);
        }
    };

    public void bind(ChatItem item) {
        // A null item is only logged; the row keeps whatever it showed before.
        if (item == null) {
            Log.e(TAG, "Item must not be null");
        } else {
            this.item = item;
            if (item.failed) {
                sendFailedIcon.setVisibility(View.VISIBLE);
                sendFailedLabel.setVisibility(View.VISIBLE);
                // Only failed rows get a row click handler, and getPosition() is read at click
                // time, not at bind time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(getPosition());
                        }
                    }
                });
            } else {
                sendFailedLabel.setVisibility(View.GONE);
                sendFailedIcon.setVisibility(View.GONE);
                // Clears any handler a recycled failed row had, so sent messages are not
                // clickable.
                itemView.setOnClickListener(null);
            }

            // Items without a file always show as plain text; items with a file go through the
            // extension check in showAttachment.
            if (item.file != null) {
                showAttachment(item);
            } else {
                messageText.setText(item.message);
                messageText.setVisibility(View.VISIBLE);
                attachmentContainer.setVisibility(View.GONE);
            }

        }
    }

    public OnClickListener listener;

    public interface OnClickListener {
        void onClick(int position);
    }
}
