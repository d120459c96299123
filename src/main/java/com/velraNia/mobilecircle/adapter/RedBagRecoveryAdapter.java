/*
 * Lists red bags with their received and remaining amounts and lets a row recover what is left.
 * getView shows the recover button only for bags still marked recoverable with some surplus. A
 * click goes through RecoverClickListener to recover, which calls MobileApi.recoverRedBag with the
 * user's name and the bag id. RecoverCallback then updates the entry, the button and the shared
 * loader dialog.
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
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.Setting;

import java.util.ArrayList;

public class RedBagRecoveryAdapter extends SafeUnregisterAdapter {

    private ArrayList<RedBagEntity> items;
    Context context;
	/**
	 * Loading dialog shared with RecoverCallback, which creates it on demand and sets it back to
	 * null once dismissed.
	 */
	LoadingDialog2 loader;
    static class RecoveryHolder 
    {  
       public TextView receivedView;
       public TextView recoveryAmountView;
       public TextView typeView;
       public TextView timeView;
       public TextView recoverButton;
    } 
     
    public RedBagRecoveryAdapter(Context pContext,ArrayList<RedBagEntity> items) {
        this.items = items;
        this.context = pContext;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	final RecoveryHolder holder;
        if (convertView == null) {  
            holder = new RecoveryHolder();  
            convertView =RelativeLayout.inflate(context,R.layout.recovery_redbag_item,null);  
            holder.receivedView =(TextView) convertView.findViewById(R.id.tv_redbag_recived_content);
            holder.recoveryAmountView =(TextView)convertView.findViewById(R.id.tv_redbag_recovery_content);
            holder.typeView = (TextView)convertView.findViewById(R.id.tv_redbag_type_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_redbag_time_content);
            holder.recoverButton = (TextView)convertView.findViewById(R.id.tv_to_recovery);
            convertView.setTag(holder);  
        }else{
        	holder =(RecoveryHolder) convertView.getTag();  
        }
        if(items!=null && items.get(position)!=null){
        	RedBagEntity item = items.get(position);
        	// Prefixing an empty string always passes text, never a number that setText(int) would
        	// take as a string resource id.
        	holder.receivedView.setText(""+item.getRecievedBean());
        	holder.recoveryAmountView.setText(""+item.getSurplusBean());
        	holder.timeView.setText(""+item.getSendTime());
        	String type = "";
        	// Type 1 always uses the plain label. Types 2 and 3 put the recipient into
        	// redbag_send_self or redbag_send_room when one is given, and other types leave the
        	// line empty.
        	switch (item.getRedBagType()) {
			case 1:
				type = context.getString(R.string.redbag_type_attention);
				break;
			case 2:
				type = TextUtils.isEmpty(item.getToWho())? context.getString(R.string.redbag_type_self):String.format(context.getString(R.string.redbag_send_self), item.getToWho());
				break;
			case 3:
				type = TextUtils.isEmpty(item.getToWho())? context.getString(R.string.redbag_type_room):String.format(context.getString(R.string.redbag_send_room), item.getToWho());
				break;
			}
        	holder.typeView.setText(type);
        	// The button shows only while canRecovery is 0 and some surplus remains; canRecovery 0
        	// with a surplus of 0 still hides it. Each bind resets the enabled state and text,
        	// since RecoverCallback may have disabled or relabelled this recycled view.
        	if(item.getCanRecovery()==0 && item.getSurplusBean() != 0){
        		holder.recoverButton.setVisibility(View.VISIBLE);
        		holder.recoverButton.setEnabled(true);
        		holder.recoverButton.setText(R.string.tv_to_recovery);
        		// A fresh listener on each bind ties the click to the entry shown now.
        		holder.recoverButton.setOnClickListener(new RecoverClickListener(this, item, holder));
        	}else{
        		holder.recoverButton.setVisibility(View.GONE);
        	}
        }
        return convertView;
    }

    protected void recover(RedBagEntity item, final TextView button) {
    	// The bag id is sent as a string. The callback keeps the entry and button so it can update
    	// both when the result arrives.
    	MobileApi.recoverRedBag(context, Setting.getUserInfo(context).UserName, ""+item.getRedBagId(), new RecoverCallback(this, item, button));
	}
}
