/*
 * Card showing a rolling graph of rate samples, plus the latest speed and rate as text. The
 * constructor inflates the layout and styles every label through CircleMenuView.applyStyle. After
 * that, the only live update is addSample, which the owner calls with each new reading. The
 * CircleItemView lifecycle methods do nothing here, and setLayoutParams2 only stores the new
 * bounds.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.CircleMenuView;

import java.util.ArrayList;
import java.util.List;

public class MemoryCardView implements CircleItemView {

    private View rootView;

    private Context context;

    private TextView speedText;

    private TextView usageRateText;

    private CardiographView cardiographView;

    private TextView statusText;

    private TextView nameText;

    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * The last 60 rates, oldest first; null until the first addSample call.
     */
    List<Float> samples;
    @Override
    public void show2() {

    }

    @Override
    public void hide() {

    }

    public MemoryCardView(Context mContext, AbsoluteLayout.LayoutParams params){
        context = mContext;
        layoutParams = params;
        rootView = View.inflate(mContext, R.layout.view_taskmanager_memory, null);

        cardiographView = rootView.findViewById(R.id.cardiographView);

        statusText = rootView.findViewById(R.id.tv_status);
        CircleMenuView.applyStyle(statusText, 10,70,32,  new int[]{
        }, new int[]{
        });
        speedText = rootView.findViewById(R.id.tv_speed);
        CircleMenuView.applyStyle(speedText, 10,70,32,  new int[]{
        }, new int[]{
        });

        usageRateText = rootView.findViewById(R.id.tv_usagerate);
        CircleMenuView.applyStyle(usageRateText, 10,70,32,  new int[]{
        }, new int[]{
        });

        nameText = rootView.findViewById(R.id.tv_name);
        CircleMenuView.applyStyle(nameText,10,0,32,  new int[]{
                }, new int[]{
                });

        // Name and status are set only here; no other method in this class changes them.
        nameText.setText(context.getString(R.string.local_connection));
        statusText.setText(context.getString(R.string.already_connected));


        TextView titleView = rootView.findViewById(R.id.tv_title);
        CircleMenuView.applyStyle(titleView, 14,0,0,  new int[]{
        }, new int[]{
        });

        titleView = rootView.findViewById(R.id.tv_title1);
        CircleMenuView.applyStyle(titleView, 10,70,32,  new int[]{
        }, new int[]{
        });

        titleView = rootView.findViewById(R.id.tv_title2);
        CircleMenuView.applyStyle(titleView, 10,70,32,  new int[]{
        }, new int[]{
        });
        titleView = rootView.findViewById(R.id.tv_title3);
        CircleMenuView.applyStyle(titleView, 10,100,32,  new int[]{
        }, new int[]{
        });
        titleView = rootView.findViewById(R.id.tv_title4);
        CircleMenuView.applyStyle(titleView, 10,0,32,  new int[]{
        }, new int[]{
        });
    }
    @Override
    public View getView5(){
        return rootView;
    }
    @Override
    public void remove(){
    }
    @Override
    public void refresh(){
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params){
        this.layoutParams = params;
    }


    public void addSample(Float rate, long speed){

        // keeps a sliding window of the last 60 samples
        if(samples == null){
            samples = new ArrayList<>();
            // Filling the list with 60 zeros lets the remove-then-add pair below keep its size
            // fixed at 60 from the very first call.
            for(int i=0;i<60;i++){
                samples.add(0f);
            }
        }
        // After the first call the list holds 59 zeros followed by the new rate; each later call
        // shifts out the oldest entry.
        samples.remove(0);
        samples.add(rate);
        cardiographView.setData(samples);

        // speed is shown as a raw number; rate is treated as a fraction, so 0.5 is shown as 50.0%.
        speedText.setText(speed+"");
        usageRateText.setText(rate * 100 + "%");

    }

    @Override
    public void release() {

    }
}
