/*
 * Lets the user pick one purchase plan from a row of tappable labels, shows the plan's price, and
 * reports the choice when the confirm button is pressed. setMeals builds one TextView per
 * ServiceMealInfo, tags the view with that info object and preselects the first plan. The
 * selection lives in each info's chosen flag, so clearSelection, the click handler and
 * getSelectedMeal all walk the container's children and read their tags. The dialog itself handles
 * both the confirm click and the label clicks.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo.ServiceMealInfo;

import java.util.List;

public class BuyMealDialog extends BaseDialog implements View.OnClickListener {

    private ViewGroup mealContainer;
    private TextView priceView;
    private OnMealSelectedListener listener;
    /**
     * Text colors for unselected and selected labels, read once in the constructor.
     */
    private int normalTextColor, selectedTextColor;

    /**
     * 套餐被选择了
     */
    public static interface OnMealSelectedListener {
        /**
         * 套餐被选择了
         *
         * @param selected 被选中的套餐
         */
        public void onMealSelected(ServiceMealInfo selected);
    }

    public BuyMealDialog(Context context) {
        super(context, R.layout.dl_dialog_buy_meal);
        setTitle("开通套餐");
        mealContainer = (ViewGroup) findView(R.id.dialog_buyMeal_mealKinds);
        priceView = (TextView) findView(R.id.dialog_buyMeal_price);
        findView(R.id.dialog_buyMeal_ok).setOnClickListener(this);

        normalTextColor = getColorValue(R.color.dl_gray_text);
        selectedTextColor = getColorValue(R.color.dl_commendService_price);
    }

    private TextView createMealView(ServiceMealInfo info) {
        TextView mealView = new TextView(getContext());
        mealView.setText(info.getAttr_name());
        mealView.setTextSize(13);
        mealView.setGravity(Gravity.CENTER);
        // 122, 55 and 15 are DimenIds indexes, not pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDimensionValue(122), getDimensionValue(55));
        params.rightMargin = getDimensionValue(15);
        mealView.setLayoutParams(params);
        // The tag links the label to its plan; clearSelection, getSelectedMeal and onClick read it
        // back.
        mealView.setTag(info);
        mealView.setOnClickListener(this);
        styleMealView(mealView, false);
        return mealView;
    }

    private void styleMealView(TextView mealView, boolean selected) {
        if (!selected) {
            mealView.setTextColor(normalTextColor);
            mealView.setBackgroundResource(R.drawable.dl_shape_mealtype_normal);
        } else {
            mealView.setTextColor(selectedTextColor);
            mealView.setBackgroundResource(R.drawable.dl_shape_mealtype_checked);
        }

    }

    private void clearSelection() {
        // This assumes every child is a TextView tagged with a ServiceMealInfo, which is how
        // setMeals creates them.
        for (int i = 0; i < mealContainer.getChildCount(); ++i) {
            TextView v = (TextView) mealContainer.getChildAt(i);
            ServiceMealInfo info = (ServiceMealInfo) v.getTag();
            styleMealView(v, false);
            info.setLIsChoosed(false);
        }
    }

    /**
     * Returns the first child whose plan is flagged as chosen, or null when none is, for example
     * after an empty list.
     */
    private ServiceMealInfo getSelectedMeal() {
        for (int i = 0; i < mealContainer.getChildCount(); ++i) {
            TextView v = (TextView) mealContainer.getChildAt(i);
            ServiceMealInfo info = (ServiceMealInfo) v.getTag();
            if (info.isLIsChoosed())
                return info;
        }
        return null;
    }

    public void setListener(OnMealSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置套餐列表
     *
     * @param infos 套餐列表
     */
    public void setMeals(List<ServiceMealInfo> infos) {
        if (infos == null)
            return;
        // Existing labels are removed, but the flags on plan objects passed in earlier are not
        // reset.
        mealContainer.removeAllViews();
        for (int i = 0; i < infos.size(); ++i) {
            ServiceMealInfo info = infos.get(i);
            TextView mealView = createMealView(info);
            mealContainer.addView(mealView);
            // The first plan starts selected with its price shown, so confirming right away
            // returns it.
            if (i == 0) {
                styleMealView(mealView, true);
                info.setLIsChoosed(true);
                priceView.setText(info.getPrice());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_buyMeal_ok) {
            // The dialog closes before the listener runs. The listener receives null if no plan is
            // selected.
            dismiss();
            if (listener != null) {
                listener.onMealSelected(getSelectedMeal());
            }
        } else if (v instanceof TextView) {
            // Only labels tagged with a plan count. Clearing first keeps exactly one plan flagged
            // and highlighted.
            if (v.getTag() instanceof ServiceMealInfo) {
                clearSelection();
                ServiceMealInfo info = (ServiceMealInfo) v.getTag();
                info.setLIsChoosed(true);
                priceView.setText(info.getPrice());
                styleMealView((TextView) v, true);
            }
        }

    }
}
