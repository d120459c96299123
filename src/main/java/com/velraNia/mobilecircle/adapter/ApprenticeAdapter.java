/*
 * Shows a ranked list of apprentices, each row with a rank taken from its position, an avatar, a
 * display name and a coin line. setApprentices swaps in the list and the caption mode and triggers
 * a redraw. getView then binds rows, inflating and styling a row only once and reusing it
 * afterwards through the ViewHolder stored in its tag. Each bound row gets an
 * ApprenticeClickListener carrying that row's apprentice.
 */
package com.velraNia.mobilecircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.entity.Apprentice;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;

public class ApprenticeAdapter extends BaseListAdapter {
    Context context;
    private ArrayList<Apprentice> apprentices;
    /**
     * Picks the coin caption: 1 uses the contribution_coin string, any other value the get_coin
     * string.
     */
    private int mode;
    public ApprenticeAdapter(Context context)
    {
        this.context = context;
    }

    public void setApprentices(ArrayList<Apprentice> apprentices, int mode)
     {
        this.mode = mode;
        this.apprentices = apprentices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before setApprentices is first called, counts as zero rows.
        return apprentices == null ? 0 : apprentices.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflation and styleView calls run only for fresh rows; recycled rows keep the holder and
        // styling stored in their tag.
        if(convertView == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.view_list_item_apprentice, null);
            holder = new ViewHolder();
            holder.rankView = (TextView)view.findViewById(R.id.tv_rank);
            holder.iconView = (ImageView)view.findViewById(R.id.iv_icon);
            holder.nameView = (TextView)view.findViewById(R.id.tv_name);
            holder.goldView = (TextView)view.findViewById(R.id.tv_gold_number);

            CircleMenuView.styleView(holder.rankView, 12, 0, 0, new int[]{0,0,0,0}, new int[]{10,0,0,0});
            CircleMenuView.styleView(holder.nameView, 16, 0, 0, new int[]{0,0,0,0}, new int[]{0,0,0,0} );
            CircleMenuView.styleView(holder.goldView, 13, 0, 0, new int[]{0,0,0,0}, new int[]{0,0,10,0} );
            CircleMenuView.styleView(holder.iconView, 0, 60, 60, new int[]{0,0,0,0}, new int[]{10,0,10,0});

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        Apprentice apprentice = apprentices.get(position);

        holder.rankView.setBackgroundResource(Color.parseColor("#00000000"));
        // Rank is one-based, so position 0 shows "1" and position 4 shows "5".
        holder.rankView.setText(position + 1 +"");

        GlideUtils.loadImage(context,apprentice.getHeadUrl(),R.drawable.icon,holder.iconView);
        // The nickname wins when non-empty; otherwise the account name is shown.
        if (!StringUtils2.isEmpty(apprentice.getUserNick()))
            holder.nameView.setText(apprentice.getUserNick());
        else
            holder.nameView.setText(apprentice.getUserName());
        if(mode == 1)
            holder.goldView.setText(String.format(context.getString(R.string.contribution_coin),apprentice.getCoin()));
        else {
            holder.goldView.setText(String.format(context.getString(R.string.get_coin),apprentice.getCoin()));
        }
        // A new listener is set on every bind, so a recycled row opens the apprentice it now
        // shows, not the one it showed before.
        view.setOnClickListener(new ApprenticeClickListener(this, apprentice));
        return view;
    }

    private class ViewHolder
    {
        private TextView rankView;
        private ImageView iconView;
        private TextView nameView;
        private TextView goldView;
    }
}
