/*
 * Fills each row of a simple list with a feature's picture, title and button caption, all read
 * from a ServiceInfoFun. Every row's button click goes to one listener that the caller supplies in
 * the constructor.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoFun;
import com.lornelia.cloudpcsdk.cloudpc.utils.ImageLoader;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;

/**
 * desc：产品功能列表适配器
 */
public class ServiceInfoAdapter extends SimpleViewAdapter<ServiceInfoFun> {

    /**
     * One listener is shared by all rows and set once in the constructor.
     */
    private ViewClickListener listener;
    private Context context;
    public ServiceInfoAdapter(Context context, ViewClickListener listener) {
        super(context, R.layout.dl_view_serviceinfoact_listview_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindItem(ItemHolder holder, ServiceInfoFun item, int position) {
        ImageView img_view = holder.getImageView(R.id.serviceInfoAct_listview_item_img);

        ImageLoader.loadImage(context, img_view, item.getPic_url());
        holder.getTextView(R.id.serviceInfoAct_listview_item_text).setText(item.getTitle());
        holder.getButton(R.id.serviceInfoAct_listview_item_btn).setText(item.getBtn_text());
        // Wiring the listener on every bind keeps recycled rows connected to it.
        holder.bindClickListener(R.id.serviceInfoAct_listview_item_btn, listener);
    }
}
