/*
 * Adapter for one page of a paged channel grid. The full channel list is cut into pages of ten.
 * The last page gets one extra cell, which getChannelItem fills with a "more" placeholder item.
 * Each bound cell gets a ChannelItemClickListener. That listener calls back into handleMenuAction,
 * which maps an action code string to a Launcher window, a web page, a popup menu or a toast.
 * showMenuPanel builds the entertainment popup, and its tags are handled by MenuEventListener.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.GiftsExchangeView;
import com.velraNia.mobilecircle.InstallRedPacketView;
import com.velraNia.mobilecircle.CircleContentView;
import com.velraNia.mobilecircle.ShareVideoView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.ToastUtils;

import java.util.List;

public class ChannelPageAdapter extends BaseAdapter {
    Context context;
    public List<ChannelItem> channels;
    /**
     * Zero-based page index. The cells of page p hold the channels from p*10 to p*10+9.
     */
    private int page;

    public ChannelPageAdapter(Context context, List<ChannelItem> channels,int page) {
        this.context = context;
        this.channels = channels;
        this.page = page;
    }

    @Override
    public int getCount() {
        if (channels == null) {
            return 0;
        }
        // With 23 channels, pageCount is 23/10+1 = 3. Pages 0 and 1 show 10 cells, and page 2
        // shows 23%10+1 = 4: three channels plus the extra cell. With 20 channels, page 2 shows
        // only the extra cell. A non-null empty list gives one page of one cell.
        int  pageCount = (channels.size()/10)+1;
        if (page+1==pageCount){
            return channels.size()%10+1;
        }else {
            return 10;
        }
    }

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    public ChannelItem getChannelItem(int position) {
        if (channels == null || channels.size() == 0) {
            return null;
        }
        // Positions past the end return a new placeholder ChannelItem each time. This is the extra
        // last cell, and getView shows it as "more".
        if(position>=channels.size()){
            return  new ChannelItem(100, "", 1, 2, "", "");
        }
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ChannelViewHolder holder;
        // Holder pattern: a new row is styled once and its views are cached in the tag. Recycled
        // rows reuse the holder and are only rebound.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
            holder.text = view.findViewById(R.id.text_item);
            holder.icon = view.findViewById(R.id.iv_icon);
            CircleMenuView.applyStyle(holder.text, 11, 0, 38, new int[]{0, 5, 0, 5}, new int[]{0, 0, 0, 0});
            CircleMenuView.applyStyle(holder.icon, 0, 40, 40, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelViewHolder) view.getTag();
        }
        // Converts the page-local position to a list index. For example, page 2, position 3 gives
        // 23. With 23 channels that is past the end, so it yields the placeholder.
        ChannelItem channel = getChannelItem(position+page*10);
        // For an empty list getChannelItem returns null, and the row is returned without text,
        // image or click listener.
        if (channel != null) {
            if (channel.getSelected()==2) {
                holder.text.setText(context.getString(R.string.more));
                GlideUtils.loadResource(context, R.drawable.icon_more, holder.icon);
            }else {
                // The item whose name equals the MemberUpgrade string is labelled with the
                // active_windows string instead.
                if(channel.getName().equals(context.getResources().getString(R.string.MemberUpgrade))){
                    holder.text.setText(context.getResources().getString(R.string.active_windows));
                }else{
                    holder.text.setText(channel.getName());
                }

                GlideUtils.loadImageWithPlaceholder(context, channel.getImage(), holder.icon);
            }
            // A new listener is attached on every bind, so a recycled row always acts on its
            // current item.
            view.setOnClickListener(new ChannelItemClickListener(this, channel));
        }

        return view;
    }

    /**
     * Matches the code against fixed action strings; an unknown code does nothing. MemberUpgrade,
     * ModouCharge, Gifts and MakeTheme act only when Setting.memberExpireDate() is true and
     * otherwise show login tips. Some branches check Launcher.getLauncher for null first. Others
     * cast the context to Launcher directly, so the context must be the Launcher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void handleMenuAction(String actionCode) {
        if ("MemberUpgrade".equals(actionCode)) {
            if (Setting.memberExpireDate()) {
                TopMenuActions.openRechargeWindow(context);
            } else {
                ToolHelper.showLoginTips(context);
            }
        }  else if ("ModouCharge".equals(actionCode)) {
            if (Setting.memberExpireDate()) {
                TopMenuActions.openRechargeDefault(context);
            } else {
                ToolHelper.showLoginTips(context);
            }
        } else if ("ThemeCenter".equals(actionCode)) {
            TopMenuActions.openThemeCenter(context);
        } else if ("FindFriend".equals(actionCode)) {
            // FindFriend only shows a "function unsupported" toast.
            ToastUtils.showLongRes(context, R.string.FunctionUnSuport);
        } else if ("EarnModou".equals(actionCode)) {
            TopMenuActions.openMobileCircle(context,4);
        } else if ("RankList".equals(actionCode)) {
            ((Launcher) context).openWindow(new CircleContentView(context, ((Launcher) context).getWindowParams(),1), "MobilCircleReplyDetail", context.getString(R.string.mobilecircle_rank), "");
        }else if ("MakeFun".equals(actionCode)) {
            // MakeFun opens the entertainment popup built by showMenuPanel.
            showMenuPanel( context);
        } else if ("DesktopSettings".equals(actionCode)){
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).openSettings();
            }
        }else if ("BookStore".equals(actionCode)) {
            // BookStore, Games and Lottery open web pages through JsonParser.openUrl in "nobar"
            // mode. BookStore and Games pass 1 and 3 to MobileApi.buildShareUrl.
            JsonParser.openUrl(context, MobileApi.buildShareUrl(context,1), "nobar");
        }  else if ("RedEnvelop".equals(actionCode)) {
            ((Launcher) context).openWindow(new InstallRedPacketView(context, ((Launcher) context).getWindowParams()), "InstallGetRedControl", context.getString(R.string.loop_get_red), "");
        } else if("Games".equals(actionCode)){
            JsonParser.openUrl(context, MobileApi.buildShareUrl(context,3), "nobar");
        } else if("Lottery".equals(actionCode)){
            JsonParser.openUrl(context, Setting.appendUserParams(context, Setting.hostOf("http://www.vendor-portal.example/") + "Activity/RotatePan/RotateLot.aspx"), "nobar");
        }else if("Task".equals(actionCode)){
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).openTasks();
            }
        }else if("Font".equals(actionCode)){
            TopMenuActions.openFontCenter(context);
        }else if ("Gifts".equals(actionCode)) {
            if (Setting.memberExpireDate()) {
                ((Launcher) context).openWindow(new GiftsExchangeView(context, ((Launcher) context).getWindowParams()), "GiftsExchangViewControl", context.getString(R.string.exchang_gifts), "");
            } else {
                ToolHelper.showLoginTips(context);
            }
        } else if ("StyleChange".equals(actionCode)) {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).showStyleMenu();
            }
        }else if ("Applist".equals(actionCode)) {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).openWindow(new InstalledAppsWnd(context, Launcher.getLauncher(context).getWindowParams()), "InstalledAppsWnd", context.getString(R.string.WndInstalledApps), "");
            }
        } else if ("SettingWizard".equals(actionCode)) {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).openSettingWizard();
            }
        } else if("ImageWallpaper".equals(actionCode)){
            TopMenuActions.openWallpaperCenter(context);
        }else if("TodayTask".equals(actionCode)){
            ((Launcher) context).openWindow(new CircleContentView(context, ((Launcher) context).getWindowParams(),0), "MobilCircleReplyDetail", context.getString(R.string.Task_Center), "");
        }else if("VideoWallpaper".equals(actionCode)){
            TopMenuActions.openVideoWallpaperCenter(context);
        }else if("MakeTheme".equals(actionCode)){
            if (Setting.memberExpireDate()) {
                TopMenuActions.openMakeThemeWindow(context);
            } else {
                ToolHelper.showLoginTips(context);
            }

        } else if("News".equals(actionCode)){
           ((Launcher) context).openNews();
        } else if("SystemSettings".equals(actionCode)){
            // SystemSettings opens the same settings screen as DesktopSettings.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).openSettings();
            }
        }else if("ActivitiesShareVideo".equals(actionCode)){
            ShareVideoView shareVideoView = new ShareVideoView(context,Launcher.getLauncher(context).getWindowParams());
            Launcher.getLauncher(context).openWindow(shareVideoView,"ShareVideoCenter", context.getString(R.string.share_video), "");
        }
    }
    /**
     * Builds the entertainment popup menu and adds it to the Launcher's root layout.
     */
    public static void showMenuPanel(Context context) {
        // Each entry is a label, a colon and a tag. The tags are the strings MenuEventListener
        // compares, such as MenuVideo, MenuNovelHome and tetris. Nested arrays group entries under
        // the novel and classic game labels.
        Object[] items4 = new Object[] { context.getString(R.string.video) + ":MenuVideo", context.getString(R.string.news) + ":MenuNews",new Object[] { context.getString(R.string.novel) + ":MenuNovel",new Object[] { context.getString(R.string.novel_home) + ":MenuNovelHome",context.getString(R.string.novel_history) + ":MenuNovelHistory" }},context.getString(R.string.girl_qq) + ":MenuGirl", context.getString(R.string.online_game) + ":OnlineGame",new Object[] { context.getString(R.string.classic_game) + ":ClassicGame",new Object[] { context.getString(R.string.wnd_saolei)+":saolei",context.getString(R.string.wnd_tetris)+":tetris",context.getString(R.string.header)+":2048"  }}};
        // items2[0] unwraps this single-element wrapper, so the panel receives items4 itself.
        Object[] items3 = { items4 };
        Object[] items2 = items3;

        // Any exception while building or attaching the panel is swallowed, and then no menu
        // appears.
        try {
            PopupMenuPanel popupMenuPanel = new PopupMenuPanel(context, (Object[])items2[0]);
            popupMenuPanel.setTag("MenuPanel_1");
            // Each panel gets its own EventPool and listener, which resolves the clicked tag to an
            // action.
            popupMenuPanel.setEventListener(new MenuEventListener(new EventPool(), context));

            // If no Launcher is found for the context, the panel is built but never shown.
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).rootLayout.addView(popupMenuPanel);
        } catch (Exception ex) {
        }
    }

    /**
     * Caches a row's label and icon so recycled rows skip findViewById and restyling.
     */
    static class ChannelViewHolder {
        FontedTextView text;
        ImageView icon;
    }
}
