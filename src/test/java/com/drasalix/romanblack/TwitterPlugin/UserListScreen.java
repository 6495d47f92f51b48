/*
 * Entry point that opens the user list through UserListActivityTest.startScreen and prints one
 * line per row, so the screen's output can be read without assertions.
 */
package com.drasalix.romanblack.TwitterPlugin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasalix.romanblack.TwitterPlugin.helpers.MineUser;
import com.drasalix.stubs.TwitterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the user list screen under Robolectric as the host starts it, with the Twitter
 * stand-in server, and prints what its rows show. README: mvn -q test -Dtest=UserListScreen
 */
@RunWith(RobolectricTestRunner.class)
public class UserListScreen {

    @Test
    public void start() throws Exception {
        // Started before the screen so that twitter4j picks up the local restBaseURL.
        TwitterStandIn.start();
        ListView list = UserListActivityTest.startScreen();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For the two users it prints "@alice  Alice A  [Follow]" and "@bob  Bob B
            // [Following]"; the tag comes from each item's followed flag.
            System.out.println("@"
                    + ((TextView) row.findViewById(R.id.twitter_user_item_screenname)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.twitter_user_item_username)).getText()
                    + (((MineUser) list.getItemAtPosition(i)).isFollowed()
                            ? "  [Following]" : "  [Follow]"));
        }
    }
}
