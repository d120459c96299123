/*
 * Shows a list of plans, each row with a numbered name and an end time. A row tap closes the
 * dialog and passes that row's Meal to the listener. The inner adapter stores the Meal on the
 * row's name label, and the row click reads it back from there. Call setPrefix before rows are
 * drawn, since each bind reads the current prefix.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect.Meal;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;

import java.util.List;

/**
 * 选择套餐
 */
public class ChooseMealDialog extends BaseDialog {
    /**
     * 套餐被选择
     */
    public static interface OnMealChosenListener {
        /**
         * 套餐被选择
         *
         * @param meal 被选择的套餐
         */
        public void onMealChosen(Meal meal);
    }

    private MealAdapter adapter;
    private OnMealChosenListener listener;
    private String titlePrefix;

    public ChooseMealDialog(Context context) {
        super(context, R.layout.dl_dialog_choose_meal);
        initList();
    }

    private void initList() {
        ListView mealList = (ListView) findView(R.id.dialog_chooseMeal_list);
        // The adapter is created here and kept so that setMeals can give it new data later.
        mealList.setAdapter(adapter = new MealAdapter(getContext()));
    }

    public void setListener(OnMealChosenListener listener) {
        this.listener = listener;
    }

    public void setMeals(List<Meal> meals) {
        adapter.setItems(meals);
    }

    public void setPrefix(String prefix) {
        this.titlePrefix = prefix;
    }

    class MealAdapter extends SimpleViewAdapter<Meal> implements View.OnClickListener {

        public MealAdapter(Context context) {
            super(context, R.layout.dl_dialog_choose_meal_item);
        }

        @Override
        public void bindItem(ItemHolder holder, Meal item, int position) {
            TextView nameLabel = holder.getTextView(R.id.choose_meal_item_name);
            // The dl_endTime string is used as a format pattern, with the plan's end time as its
            // argument.
            holder.getTextView(R.id.choose_meal_item_etime).setText(String.format(getString2(R.string.dl_endTime), item.getEtime()));
            // A name is the prefix plus the zero-based position, e.g. prefix "Plan" at position 2
            // gives "Plan2".
            nameLabel.setText(titlePrefix + position);
            nameLabel.setTag(item);
            holder.findView(R.id.dialog_chooseMeal_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the row layout, so the name label is looked up inside it to
            // recover the Meal. The dialog closes even when no listener is set.
            if (v.getId() == R.id.dialog_chooseMeal_layout) {
                dismiss();
                if (listener == null)
                    return;
                View nameLabel = v.findViewById(R.id.choose_meal_item_name);
                Meal meal = (Meal) nameLabel.getTag();
                listener.onMealChosen(meal);
            }
        }
    }
}
