/*
 * Adapter for the favorites list that keeps its own copy of the favorites and renders each one as
 * a two-line row, the name followed by the URL in a smaller grey style. Rows are recycled through
 * a ViewHolder, and scaling is applied only when a row is first inflated. Each bind attaches a
 * FavItemClickListener to the row's menu icon, which reports the favorite through the callback
 * passed to the constructor.
 */
package com.velraNia;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表适配器
 */
public class FavListAdapter extends BaseListAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private boolean checked;
    final  ResultCallback2 listener;
    /**
     * Filled by addAll, so the adapter never keeps the caller's list object.
     */
    private List<IEFavEditWnd.FavInfo> items = new ArrayList<IEFavEditWnd.FavInfo>();

    private ListView listView;
    public FavListAdapter(Context context, List<IEFavEditWnd.FavInfo> favorites, ListView listView, ResultCallback2 listener)
    {
        this.context = context;
        this.listener = listener;
        this.listView=listView;
        this.inflater = LayoutInflater.from(context);
        if (favorites != null)
        {
            items.addAll(favorites);
        }
        this.checked = false;
    }

    public void setItems(List<IEFavEditWnd.FavInfo> favorites)
    {
        // A null list is ignored, and the current rows stay as they are.
        if (favorites != null)
        {
            items.clear();
            items.addAll(favorites);
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int index)
    {
        return items.get(index);
    }

    public long getItemId(int index)
    {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int index, View convertView, ViewGroup parent)
    {
        IEFavEditWnd.FavInfo fav = items.get(index);
        ViewHolder holder;
        if (convertView == null)
        {
            // Sizes and padding are set only on first inflate; a recycled row keeps them.
            convertView = inflater.inflate(R.layout.iefav_listview_item, null, false);
            holder = new ViewHolder();
            holder.menuView = (ImageView) convertView.findViewById(R.id.iv_menu);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name);

            holder.nameView.setTextSize(Setting.scaleFont(14));

            //设置ImageView大小
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) holder.menuView.getLayoutParams();
            fl.width = Setting.scale(20);
            fl.height = Setting.scale(20);
            holder.menuView.setLayoutParams(fl);

            FrameLayout.LayoutParams nameParams = (FrameLayout.LayoutParams) holder.nameView.getLayoutParams();
            nameParams.leftMargin = Setting.itemMargin;
            holder.nameView.setLayoutParams(nameParams);

            convertView.setPadding(0, Setting.itemPadding, 0, Setting.itemPadding);
            convertView.setTag(holder);
        }
        else
        {
            // The menu listener set below is replaced on every bind, so a recycled row never
            // reports a previous favorite.
            holder = (ViewHolder) convertView.getTag();
        }

        //点击事件
        holder.menuView.setOnClickListener(new FavItemClickListener(this,fav));

        //设置字体 用标题 和url 且url字体稍小
        String url=    fav.name+"\n"+fav.url;
        SpannableString text = new SpannableString(url);
        //自定义下划线
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan(0xff999999);
        // The span runs from the end of the name to the end of the text, so it covers the newline
        // and the URL: name "News" and url "a.com" give the text "News\na.com" of length 10,
        // styled from 4 to 10.
        text.setSpan(noUnderlineSpan, fav.name.length(),url.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //自定义大小
        text.setSpan(new AbsoluteSizeSpan(Setting.smallTextSize), fav.name.length(), url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        holder.nameView.setText(text);

        return convertView;
    }

    class ViewHolder
    {
        TextView nameView;
        ImageView menuView;
    }


}
