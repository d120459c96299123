/*
 * RecyclerView adapter that shows one head image per attendee of a GroupSaleDetail. The first cell
 * is marked as captain. Attendees with a name show their rounded head image. Empty slots show a
 * question mark. Every cell gets an AttendeeClickListener holding its position, and that listener
 * reads the same saleDetail through this adapter.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.GroupSaleDetail;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.control.FontedTextView;

public class GroupHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    GroupSaleDetail saleDetail;

    public GroupHeadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the RecyclerView asks for the item count, because getItemCount reads
     * saleDetail without a null check. Each call redraws all cells.
     */
    public void setSaleDetail(GroupSaleDetail saleDetail) {
        this.saleDetail = saleDetail;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent.
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.collage_head_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        // Only position 0 shows the captain label. Other positions hide it with GONE, so a
        // recycled view does not keep the label.
        if (position==0){
            headViewHolder.captainLabel.setVisibility(View.VISIBLE);
        }else {
            headViewHolder.captainLabel.setVisibility(View.GONE);
        }

        // An attendee counts as present only when its entry is non-null and has a non-empty user
        // name. It then gets a rounded head image with ic_setting_user as fallback. Otherwise the
        // slot shows the question mark image.
        if (saleDetail.getAttendUserInfoList().get(position)!=null&&!TextUtils.isEmpty(saleDetail.getAttendUserInfoList().get(position).getUserName())) {
            GlideUtils.loadRoundedImage(context, saleDetail.getAttendUserInfoList().get(position).getHeadUrl(), R.drawable.ic_setting_user, headViewHolder.headImage);
        }else {
            headViewHolder.headImage.setImageResource(R.drawable.questionmark);
        }
        // The listener stores the position and reads the attendee again at click time.
        headViewHolder.itemView.setOnClickListener(new AttendeeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return saleDetail.getAttendUserInfoList().size();
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{
        private ImageView headImage;
        private FontedTextView captainLabel;
        public HeadViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_head);
            captainLabel = view.findViewById(R.id.tv_captain);
        }
    }
}
