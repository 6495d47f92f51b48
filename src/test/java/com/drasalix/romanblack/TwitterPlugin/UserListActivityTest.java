/*
 * Drives UserListActivity under Robolectric against the TwitterStandIn HTTP server. setUp resets
 * the Commons statics and signs the session in with a fixed token, and startScreen launches the
 * screen over two users. Each test taps a row's follow button and checks the drawables, dialogs,
 * handler messages and the server's followed set. Requests run off the main thread, so
 * finishRequest polls the main looper until the progress dialog opened by message 3 is closed by
 * message 4.
 */
package com.drasalix.romanblack.TwitterPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasalix.romanblack.TwitterPlugin.helpers.Commons;
import com.drasalix.romanblack.TwitterPlugin.helpers.MineUser;
import com.drasalix.stubs.TwitterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import twitter4j.TwitterFactory;
import twitter4j.TwitterObjectFactory;
import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    private TwitterStandIn server;
    private UserListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Started before the TwitterFactory call below, because starting it sets
        // twitter4j.restBaseURL, which twitter4j must see when it reads its configuration.
        server = TwitterStandIn.start();
        // These fields are static, so every test sets them afresh rather than relying on earlier
        // values.
        Commons.color1 = "#FFFFFF";
        Commons.color4 = "#000000";
        Commons.twitter = new TwitterFactory().getInstance();
        // A consumer key plus an access token make Commons.isAuthentificated() true, so taps
        // follow at once instead of asking for sign-in.
        Commons.twitter.setOAuthConsumer("consumer", "consumer-secret");
        Commons.twitter.setOAuthAccessToken(new AccessToken("7-token", "token-secret"));
    }

    /**
     * Starts the screen as the host does, over users 101 (not followed) and 102 (followed).
     * UserListScreen, the README's start, runs it too.
     */
    static ListView startScreen() throws Exception {
        ArrayList<MineUser> users = new ArrayList<>();
        users.add(new MineUser(TwitterObjectFactory.createUser(
                "{\"id\":101,\"screen_name\":\"alice\",\"name\":\"Alice A\"}")));
        users.add(new MineUser(TwitterObjectFactory.createUser(
                "{\"id\":102,\"screen_name\":\"bob\",\"name\":\"Bob B\"}")));
        // Only user 102 starts as followed.
        users.get(1).setFollowed(true);
        // MineUser is Serializable, so the list can go into the extra that onCreate reads back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("users", users);
        // setup() runs create, start and resume, so the list is laid out and its rows exist.
        UserListActivity activity =
                Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        // Runs anything still queued on the main looper before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // onCreate's setContentView made the ListView the only child of the content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void start() throws Exception {
        list = startScreen();
        activity = (UserListActivity) list.getContext();
    }

    private View row(int position) {
        // Children are the laid-out rows; with two users both are on screen, so the child index
        // equals the item position.
        return list.getChildAt(position);
    }

    private ImageView followButton(int position) {
        return (ImageView) row(position).findViewById(R.id.twitter_user_item_follow);
    }

    private static int resId(Drawable drawable) {
        // Robolectric records which drawable resource a Drawable was loaded from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Idles the main looper until message 3's progress dialog is dismissed by message 4. */
    private void finishRequest() throws Exception {
        // Waits up to 10 s, because the request goes to the server on another thread and its
        // handler messages only run when the looper is idled.
        long deadline = System.currentTimeMillis() + 10000;
        Dialog progress;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            progress = ShadowDialog.getLatestDialog();
        } while ((!(progress instanceof ProgressDialog) || progress.isShowing())
                && System.currentTimeMillis() < deadline);
        // Fails if no progress dialog ever appeared, or if it was still showing at the deadline.
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
    }

    @Test
    public void rowsShowUsersInSchemeColours() throws Exception {
        // #202020 is dark by Commons.isChemeDark (brightness 32), so the rows must use these
        // colours and the _dark drawables.
        Commons.color1 = "#202020";
        Commons.color4 = "#EEEEEE";
        start();

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView screenName = (TextView) row(i).findViewById(R.id.twitter_user_item_screenname);
            TextView userName = (TextView) row(i).findViewById(R.id.twitter_user_item_username);
            // #202020 is read as opaque, hence the 0xFF alpha.
            assertEquals(0xFF202020, ((ColorDrawable) row(i).getBackground()).getColor());
            assertEquals(0xFFEEEEEE, screenName.getCurrentTextColor());
            assertEquals(0xFFEEEEEE, userName.getCurrentTextColor());
            assertEquals(R.drawable.twitter_btn_follow_dark, resId(
                    row(i).findViewById(R.id.twitter_user_item_follow_holder).getBackground()));
        }
        assertEquals("alice", ((TextView) row(0).findViewById(R.id.twitter_user_item_screenname)).getText().toString());
        assertEquals("Alice A", ((TextView) row(0).findViewById(R.id.twitter_user_item_username)).getText().toString());
        assertEquals("bob", ((TextView) row(1).findViewById(R.id.twitter_user_item_screenname)).getText().toString());
        assertEquals(R.drawable.twitter_follow_dark, resId(followButton(0).getDrawable()));
        assertEquals(R.drawable.twitter_followed_dark, resId(followButton(1).getDrawable()));
    }

    @Test
    public void tapFollowsUserWhenSignedIn() throws Exception {
        start();
        // The default #FFFFFF scheme is light, so the light drawables are used.
        assertEquals(R.drawable.twitter_follow_light, resId(followButton(0).getDrawable()));

        followButton(0).performClick();

        // The icon flips before the request ends, and message 3 is already queued for the progress
        // dialog.
        assertEquals(R.drawable.twitter_followed_light, resId(followButton(0).getDrawable()));
        assertTrue(activity.handler.hasMessages(3));
        finishRequest();
        // The server is only sure to have recorded user 101 once the dialog has closed.
        assertTrue(server.isFollowed(101));
    }

    @Test
    public void tapOnFollowedUserUnfollowsOnYesOnly() throws Exception {
        // Makes the server follow 102 first, so the later unfollow can be seen.
        Commons.twitter.createFriendship(102);
        start();

        followButton(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.twitter_break_friendship),
                shadowOf(confirm).getMessage().toString());
        // No closes the confirm dialog without any request: no progress dialog follows it and 102
        // stays followed.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertTrue(server.isFollowed(102));

        followButton(1).performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Yes turns the icon back to follow and starts the unfollow request.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.twitter_follow_light, resId(followButton(1).getDrawable()));
        finishRequest();
        assertFalse(server.isFollowed(102));
    }

    @Test
    public void tapWhenSignedOutStartsSignInAndRemembersUser() throws Exception {
        // A session without an access token counts as signed out.
        Commons.twitter = new TwitterFactory().getInstance();
        start();
        // Clears the startup logs so that the first entry comes from the tap.
        ShadowLog.clear();

        followButton(0).performClick();

        // The first log line after the tap carries tag Authorization, the tag that
        // Authorization.authorize logs under.
        assertEquals("Authorization", ShadowLog.getLogs().get(0).tag);
        // The tapped item is kept on the activity, to be followed after sign-in.
        assertSame(list.getAdapter().getItem(0), activity.userToFollow);
        // While signed out, no request, dialog or follow happens.
        assertFalse(activity.handler.hasMessages(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(server.isFollowed(101));
    }
}
