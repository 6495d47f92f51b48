/*
 * Renders a list of MineUser rows (avatar, screen name, name and a follow icon) and lets the user
 * follow or unfollow each one from its row. getView reuses rows through a ViewHolder kept in the
 * view tag, fills them from the shared followers list, and picks dark or light drawables by asking
 * Commons.isChemeDark about Commons.color1. Tapping the follow icon either starts authorization
 * and records the user in activity.userToFollow, or flips that MineUser's followed flag (asking
 * for confirmation first when unfollowing) and runs a background thread that calls
 * Commons.twitter.createFriendship or destroyFriendship according to the new flag. The activity's
 * handler gets empty message 3 when the change starts and 4 after the network call.
 */
package com.drasalix.romanblack.TwitterPlugin.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbuilder.sdk.android.authorization.Authorization;
import com.drasalix.romanblack.TwitterPlugin.R;
import com.drasalix.romanblack.TwitterPlugin.UserListActivity;

import java.util.List;

import twitter4j.TwitterException;

/**
 * This class is ArrayAdapter for user list. Followers or friends.
 */
public class UserListAdapter extends ArrayAdapter<MineUser> {

    /**
     * Cast from the constructor's context, so this adapter only works inside a UserListActivity;
     * its handler and userToFollow field are used by the click listener.
     */
    private final UserListActivity activity;
    private final LayoutInflater inflater;
    /**
     * The same list object is handed to the ArrayAdapter superclass, so followed flags changed
     * here are what later getView calls read.
     */
    private final List<MineUser> followers;

    /**
     * @param context Activity context.
     * @param textViewResourceId Resource id passed to the ArrayAdapter.
     * @param followers List of the users.
     */
    public UserListAdapter(Activity context, int textViewResourceId,
            List<MineUser> followers) {
        super(context, textViewResourceId, followers);

        this.followers = followers;
        // Any other Activity passed in fails here with a ClassCastException.
        this.activity = (UserListActivity) context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Computed once per row binding and used to choose between the dark and light variants of
        // the follow background and icon.
        boolean chemeDark =
                Commons.isChemeDark(Color.parseColor(Commons.color1));

        int layoutId = R.layout.romanblack_twitter_useritem;

        ViewHolder holder = null;

        // Only a freshly inflated row gets the background colour and a new holder; recycled rows
        // keep the colour and holder they were created with.
        if (view == null) {
            // With a null root, the attach flag has no effect and the inflated row itself is
            // returned.
            view = inflater.inflate(layoutId, null, true);
            view.setBackgroundColor(Color.parseColor(Commons.color1));
            holder = new ViewHolder();

            holder.avatar = (ImageView) view.findViewById(
                    R.id.twitter_user_item_avatar);
            holder.screenName = (TextView) view.findViewById(
                    R.id.twitter_user_item_screenname);
            holder.userName = (TextView) view.findViewById(
                    R.id.twitter_user_item_username);
            holder.follow = (ImageView) view.findViewById(
                    R.id.twitter_user_item_follow);
            holder.followHolder = (LinearLayout) view.findViewById(
                    R.id.twitter_user_item_follow_holder);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the branch below.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.position = position;

        if (followers.get(position).getProfileImage() != null) {
            holder.avatar.setImageBitmap(followers.get(position).
                    getProfileImage());
        } else {
            // A recycled row must not keep the previous user's avatar.
            holder.avatar.setImageDrawable(null);
        }
        holder.screenName.setText(followers.get(position).
                getUser().getScreenName());
        holder.screenName.setTextColor(Color.parseColor(Commons.color4));

        holder.userName.setText(followers.get(position).getUser().getName());
        holder.userName.setTextColor(Color.parseColor(Commons.color4));

        // A new listener is attached on every binding, so a recycled row never keeps the listener,
        // position or holder of the user it showed before.
        holder.follow.setOnClickListener(getClickListener(position, holder));

        if (chemeDark) {
            holder.followHolder.setBackgroundResource(
                    R.drawable.twitter_btn_follow_dark);
        } else {
            holder.followHolder.setBackgroundResource(
                    R.drawable.twitter_btn_follow_light);
        }

        // The flag and the theme together pick one of four icons, e.g. a followed user on a dark
        // theme gets twitter_followed_dark.
        if (followers.get(position).isFollowed()) {
            if (chemeDark) {
                holder.follow.setImageResource(R.drawable.twitter_followed_dark);
            } else {
                holder.follow.setImageResource(
                        R.drawable.twitter_followed_light);
            }
        } else {
            if (chemeDark) {
                holder.follow.setImageResource(R.drawable.twitter_follow_dark);
            } else {
                holder.follow.setImageResource(R.drawable.twitter_follow_light);
            }
        }

        return view;
    }

    /**
     * @param position Position in the users list.
     * @param holder User holder.
     * @return listener that follows or unfollows the user
     */
    private View.OnClickListener getClickListener(final int position,
            final ViewHolder holder) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without authentication no flag or icon changes and no network call happens; the
                // user is only remembered in activity.userToFollow.
                if (!Commons.isAuthentificated()) {
                    Authorization.authorize(activity, 2, 2);

                    activity.userToFollow = followers.get(position);
                } else {
                    // The icon is switched to "followed" before branching; in the unfollow case it
                    // stays that way if the user answers No, which matches the unchanged flag.
                    boolean chemeDark =
                            Commons.isChemeDark(Color.parseColor(Commons.color1));
                    if (chemeDark) {
                        holder.follow.setImageResource(
                                R.drawable.twitter_followed_dark);
                    } else {
                        holder.follow.setImageResource(
                                R.drawable.twitter_followed_light);
                    }
                    // An already followed user needs confirmation, and the unfollow steps run only
                    // from the Yes button.
                    if (followers.get(position).isFollowed()) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(
                                R.string.twitter_break_friendship));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                activity.getString(R.string.twitter_yes),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        activity.handler.sendEmptyMessage(3);
                                        boolean chemeDark = Commons.
                                                isChemeDark(
                                                        Color.parseColor(
                                                                Commons.color1));
                                        if (chemeDark) {
                                            holder.follow.
                                                    setImageResource(
                                                            R.drawable.twitter_follow_dark);
                                        } else {
                                            holder.follow.setImageResource(
                                                    R.drawable.twitter_follow_light);
                                        }
                                        // The flag has to change before follow() runs, because the
                                        // background thread reads it to choose between destroying
                                        // and creating the friendship.
                                        followers.get(position).
                                                setFollowed(false);
                                        follow();
                                    }
                                });
                        builder.setNegativeButton(
                                activity.getString(R.string.twitter_no), null);
                        builder.show();
                    } else {
                        activity.handler.sendEmptyMessage(3);

                        if (chemeDark) {
                            holder.follow.setImageResource(
                                    R.drawable.twitter_followed_dark);
                        } else {
                            holder.follow.setImageResource(
                                    R.drawable.twitter_followed_light);
                        }
                        // Same order as above: set the flag to true first so follow() calls
                        // createFriendship.
                        followers.get(position).setFollowed(true);
                        follow();
                    }
                }
            }

            /**
             * Creates or destroys the friendship on a background thread.
             */
            private void follow() {
                // The network call runs off the UI thread; the result is reported only through the
                // activity's handler.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // If the Twitter call throws, the exception is printed and the flag
                            // keeps the value set before the thread started.
                            if (!followers.get(position).isFollowed()) {
                                Commons.twitter.destroyFriendship(
                                        followers.get(position).getUser().
                                        getId());
                            } else {
                                Commons.twitter.createFriendship(
                                        followers.get(position).getUser().
                                        getId());
                            }
                        } catch (TwitterException e) {
                            e.printStackTrace();
                        }
                        // Sent whether the call succeeded or threw.
                        activity.handler.sendEmptyMessage(4);
                    }
                }).start();
            }
        };

    }

    /**
     * Holder for user item.
     */
    static class ViewHolder {

        /**
         * Rewritten on every getView call, so it always holds the row's current list position.
         */
        int position;
        ImageView avatar;
        TextView screenName;
        TextView userName;
        ImageView follow;
        LinearLayout followHolder;
    }
}
