/*
 * Handles menu events for a CircleMenuView by key. Each of five keys opens one launcher window:
 * the about-me list, the user's own articles, fans, friends or circle content. A window opens only
 * when the user is logged in; otherwise the login tip is shown. Unmatched keys are ignored, and
 * every branch needs owner.context to be a Launcher because it casts it for window parameters.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.EventPool;

class CircleMenuEventHandler extends EventPool.EventListener {

    final CircleMenuView owner;

    CircleMenuEventHandler(CircleMenuView owner, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool instance.
        eventPool.super();
        this.owner = owner;
    }


    @Override
    public void onEvent(EventPool.OperateEvent event) {

        // Keys are matched on their toString value with exact, case-sensitive equals.
        String key = event.getKey().toString();

        if (key.equals("AboutMe")) {


            if (Setting.isLoggedIn()) {

                // The list view gets the launcher's current window params. It opens as
                // AboutMeListViewControl with a title from resources and an empty last argument.
                AboutMeListView listView = new AboutMeListView(owner.context, ((Launcher) owner.context).getWindowParams());

                ((Launcher) owner.context).openWindow(listView, "AboutMeListViewControl", owner.context.getString(R.string.about_me), "");


            } else {

                ToolHelper.showLoginTips(owner.context);
            }


        } else if (key.equals("ArticleOfme")) {


            if (Setting.isLoggedIn()) {

                UserCenterView articleOfme = new UserCenterView(owner.context, ((Launcher) owner.context).getWindowParams());

                Launcher.getLauncher(owner.context)
                        .openWindow(articleOfme, "MyArticleListViewControl",
                                owner.context.getString(R.string.article_ofme), "");

            } else {

                ToolHelper.showLoginTips(owner.context);
            }


        } else if (key.equals("MyFans")) {


            if (Setting.isLoggedIn()) {

                // Mode 2 is passed for fans, and the friends branch below passes 1 to the same
                // view. Both windows use the name FriendsAndFans.
                FriendsFansView makeMoneySet = new FriendsFansView(owner.context, ((Launcher) owner.context).getWindowParams(), 2);

                Launcher.getLauncher(owner.context).openWindow(makeMoneySet,
                        "FriendsAndFans", owner.context.getString(R.string.my_fans), "");

            } else {

                ToolHelper.showLoginTips(owner.context);
            }


        } else if (key.equals("FriendOfme")) {


            if (Setting.isLoggedIn()) {

                FriendsFansView makeMoneySet = new FriendsFansView(owner.context, ((Launcher) owner.context).getWindowParams(), 1);

                Launcher.getLauncher(owner.context).openWindow(makeMoneySet,
                        "FriendsAndFans", owner.context.getString(R.string.magic_friend_ofme), "");

            } else {

                ToolHelper.showLoginTips(owner.context);
            }


        } else if (key.equals("MagicbeanOfme")) {
            // This branch calls openWindow on the cast Launcher rather than through
            // Launcher.getLauncher, and passes 0 to CircleContentView.
            if (Setting.isLoggedIn()) {
                ((Launcher) owner.context).openWindow(new CircleContentView(owner.context, ((Launcher) owner.context).getWindowParams(),
                        0), "MobilCircleReplyDetail", owner.context.getString(R.string.mobilecircle_task), "");
            } else {
                ToolHelper.showLoginTips(owner.context);
            }
        }

    }
}
