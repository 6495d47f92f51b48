/*
 * Tests VisitorMessageHolder.bind on a row inflated from row_visitor_message. A ChatItem's text,
 * failed flag and attachment decide which views show, and failed rows report taps to the callback.
 * Image files load asynchronously into a square thumbnail that opens a viewer. Other files, and a
 * null item, are handled without crashing.
 */
package com.zopim.android.sdk.chatlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zopim.android.sdk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VisitorMessageHolderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private VisitorMessageHolder holder;
    private Integer clicked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated against a parent without attaching to it, so the layout params resolve as they
        // would in a list.
        View row = LayoutInflater.from(activity)
                .inflate(R.layout.row_visitor_message, new FrameLayout(activity), false);
        // The callback only records the position it is handed.
        holder = new VisitorMessageHolder(row, position -> clicked = position);
    }

    private static ChatItem item(String message, File file, boolean failed) {
        ChatItem item = new ChatItem();
        item.message = message;
        item.file = file;
        item.failed = failed;
        return item;
    }

    @Test
    public void textMessageShowsTextOnly() {
        holder.bind(item("Hello there", null, false));

        assertEquals("Hello there", holder.messageText.getText().toString());
        assertEquals(View.VISIBLE, holder.messageText.getVisibility());
        assertEquals(View.GONE, holder.attachmentContainer.getVisibility());
        assertEquals(View.GONE, holder.sendFailedLabel.getVisibility());
        assertEquals(View.GONE, holder.sendFailedIcon.getVisibility());
    }

    @Test
    public void failedMessageReportsTapUntilSent() {
        holder.bind(item("Lost", null, true));
        assertEquals(View.VISIBLE, holder.sendFailedLabel.getVisibility());
        assertEquals(View.VISIBLE, holder.sendFailedIcon.getVisibility());

        // A failed row is clickable and hands the holder's position to the callback.
        holder.itemView.performClick();
        assertEquals(Integer.valueOf(holder.getPosition()), clicked);

        // Rebinding the same row as sent must remove the click listener, not only hide the failure
        // views.
        holder.bind(item("Lost", null, false));
        assertEquals(View.GONE, holder.sendFailedLabel.getVisibility());
        assertEquals(View.GONE, holder.sendFailedIcon.getVisibility());
        assertFalse(holder.itemView.hasOnClickListeners());
    }

    @Test
    public void imageAttachmentLoadsSquareThumbnailAndOpensViewer() throws Exception {
        // The extension is upper-case, and the test still expects the file to be treated as an
        // image.
        File image = folder.newFile("photo.JPG");
        // A 40×20 picture, so the square thumbnail must come out 20×20, the shorter side.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", image);

        holder.bind(item("ignored", image, false));
        long deadline = System.currentTimeMillis() + 10000;
        // Loading runs off the main thread, so the loop idles the main looper in 50 ms steps until
        // the progress view stops being VISIBLE or 10 s pass.
        while (holder.attachmentProgress.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        assertEquals(View.INVISIBLE, holder.attachmentProgress.getVisibility());
        Bitmap thumbnail = ((BitmapDrawable) holder.attachmentThumbnail.getDrawable()).getBitmap();
        assertEquals(20, thumbnail.getWidth());
        assertEquals(20, thumbnail.getHeight());
        assertEquals(View.GONE, holder.messageText.getVisibility());
        assertEquals(View.VISIBLE, holder.attachmentContainer.getVisibility());

        holder.attachmentThumbnail.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(image), viewer.getData());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void otherAttachmentShowsItsMessageAndNullItemLeavesRowAsItWas() throws Exception {
        // An image is bound first, so the later binds must reset the attachment views.
        holder.bind(item("Photo", folder.newFile("photo.png"), false));

        // A pdf is not an image: its message text shows and the attachment container hides.
        holder.bind(item("Report", folder.newFile("report.pdf"), false));
        // A null item changes nothing on screen but logs an error under VisitorMessageHolder.TAG.
        holder.bind(null);

        assertEquals("Report", holder.messageText.getText().toString());
        assertEquals(View.VISIBLE, holder.messageText.getVisibility());
        assertEquals(View.GONE, holder.attachmentContainer.getVisibility());
        // None of these binds started a viewer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLog.LogItem log = ShadowLog.getLogsForTag(VisitorMessageHolder.TAG).get(0);
        assertEquals(Log.ERROR, log.type);
    }
}
