/*
 * Shows a ListView of MineUser rows taken from the serialized "users" extra, with UserListAdapter
 * building each row from romanblack_twitter_useritem. Other code opens and closes a progress
 * dialog around a Twitter request by sending messages to the public handler. userToFollow keeps
 * the user that a follow should go to once sign-in ends.
 */
package com.drasalix.romanblack.TwitterPlugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.drasalix.romanblack.TwitterPlugin.helpers.MineUser;
import com.drasalix.romanblack.TwitterPlugin.helpers.UserListAdapter;

import java.util.ArrayList;

/**
 * Lists the followers or friends handed in the starting Intent as extra "users".
 */
public class UserListActivity extends Activity {

    /**
     * The user whose follow waits for sign-in.
     */
    public MineUser userToFollow;

    private ProgressDialog progressDialog;

    /**
     * Message 3: a Twitter request starts; 4: it ended.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the main looper, so a message sent from any thread touches
            // the dialog on the UI thread; other what values are ignored.
            switch (msg.what) {
                case 3:
                    progressDialog = new ProgressDialog(UserListActivity.this);
                    progressDialog.show();
                    break;
                case 4:
                    // Message 4 can arrive when no message 3 has shown a dialog, and the null
                    // check keeps dismiss from failing then.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<MineUser> users =
                (ArrayList<MineUser>) getIntent().getSerializableExtra("users");
        ListView list = new ListView(this);
        list.setAdapter(new UserListAdapter(this, R.layout.romanblack_twitter_useritem, users));
        setContentView(list);
    }
}
