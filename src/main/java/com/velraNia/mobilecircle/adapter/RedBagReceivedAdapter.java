/*
 * Fills a ListView with received red bags, one row per RedBagEntity. getView inflates a row only
 * when no recycled view is given, and keeps its text views in a ReceivedHolder stored as the
 * view's tag so recycled rows skip the lookups. Each bound row gets a message, a send time, an
 * amount and a type line built from the bag type and the sender's nickname.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.mobilecircle.entity.RedBagEntity;

import java.util.ArrayList;

public class RedBagReceivedAdapter extends SafeUnregisterAdapter {

    /**
     * Held by reference, so getCount and getView see the caller's later changes to this list.
     */
    private ArrayList<RedBagEntity> items;
    private Context context;

    static class ReceivedHolder 
    {  
       public TextView messageView;
       public TextView typeView;
       public TextView timeView;
       public TextView amountView;
    } 
     
    public RedBagReceivedAdapter(Context context,ArrayList<RedBagEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceivedHolder holder;  
        if (convertView == null) {  
            holder = new ReceivedHolder();  
            convertView =RelativeLayout.inflate(context,R.layout.redbag_recieved,null);  
            holder.messageView =(TextView) convertView.findViewById(R.id.tv_redbag_message);
            holder.typeView =(TextView)convertView.findViewById(R.id.tv_redbag_type_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_redbag_time_content);
            holder.amountView = (TextView)convertView.findViewById(R.id.tv_redbag_recieved_content);
            convertView.setTag(holder);  
        }else{
        	holder =(ReceivedHolder) convertView.getTag();  
        }
        // A row whose entry is null keeps whatever its recycled view showed before.
        if(items!=null && items.get(position)!=null){
        	RedBagEntity item = items.get(position);
        	// An empty message clears the row's message text.
        	if(!TextUtils.isEmpty(item.getMessage())){
        	    holder.messageView.setText(item.getMessage());	
        	}else{
        	    holder.messageView.setText("");
        	}
        	holder.timeView.setText(item.getSendTime());
        	// The amount is the received bean count with the label string appended, for example 50
        	// followed by that label.
        	holder.amountView.setText(item.getRecievedBean()+context.getString(R.string.magicbean));
        	String type = "";
        	// Types 1, 2 and 3 pick a label. With a nickname, the redbag_recieved_type template
        	// gets the nickname and the label as its two arguments. Any other type leaves the line
        	// empty.
        	switch (item.getRedBagType()) {
			case 1:
				type = TextUtils.isEmpty(item.getSendNickName())?
						context.getString(R.string.redbag_type_attention):String.format(context.getString(R.string.redbag_recieved_type),item.getSendNickName(),context.getString(R.string.redbag_type_attention));
				break;
			case 2:
				type = TextUtils.isEmpty(item.getSendNickName())? context.getString(R.string.redbag_type_self):String.format(context.getString(R.string.redbag_recieved_type), item.getSendNickName(),context.getString(R.string.redbag_type_self));
				break;
			case 3:
				type = TextUtils.isEmpty(item.getSendNickName())? context.getString(R.string.redbag_type_room):String.format(context.getString(R.string.redbag_recieved_type), item.getSendNickName(),context.getString(R.string.redbag_type_room));
				break;
			}
        	// Set even when empty, so a recycled row never keeps a previous type line.
        	holder.typeView.setText(type);
        }
        return convertView;
    }


}
