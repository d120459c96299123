/*
 * Fills a RecyclerView with one Button per function name, taken from a string-array resource that
 * the mode selects, and reports taps to a listener. Callers set the mode with setFounctionMode
 * before calling setDatas, because setDatas reads functionMode to choose the array; it then
 * rebuilds items and refreshes the list. Each bound button's tap passes the current mode and the
 * row position to the listener registered through setOnClickedListener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyFuncItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟键盘按键的功能，如：摇杆，鼠标......
 *
 */
public class GameKeyFuncAdapter extends RecyclerView.Adapter<GameKeyFuncAdapter.FuncViewHolder> {
    /**
     * Rebuilt in place by setDatas; its size is what getItemCount reports.
     */
    private List<KeyFuncItem> items = new ArrayList<>();
    private String[] funcNames;
    private Context context;
    /**
     * Package-private; setDatas reads it to pick the array, and each click passes it to the
     * listener.
     */
    int functionMode;

    OnItemClickedListener clickListener;

    public int getFuncMode() {
        return functionMode;
    }

    public void setFounctionMode(int functionMode) {
        this.functionMode = functionMode;
    }

    public void setDatas(Context context){
        //根据模式设置对应的功能项：0 为鼠标，1 为摇杆
        if (functionMode == 0){
            funcNames = context.getResources().getStringArray(R.array.dl_custom_game_keyboard_func_mouse);
        }else if (functionMode == 1){
            funcNames = context.getResources().getStringArray(R.array.dl_custom_game_keyboard_func_rocker);
        }
        // Cleared first so that repeated calls replace the rows instead of appending to them.
        items.clear();
        for (String s:funcNames){
            items.add(new KeyFuncItem(s));
        }
        notifyDataSetChanged();
    }

    public GameKeyFuncAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuncViewHolder(LayoutInflater.from(context).inflate(R.layout.dl_custom_game_keyfunc_item,parent,false));
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps made before setOnClickedListener do nothing.
                if (clickListener != null){
                    clickListener.onItemClicked(functionMode,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FuncViewHolder extends RecyclerView.ViewHolder{
        private Button nameView;
        public FuncViewHolder(View itemView) {
            super(itemView);
            nameView = (Button) itemView.findViewById(R.id.dl_custom_game_keyfunc_name);
        }
    }

    /**
     * 监听虚拟按键item的点击事件
     */
    public interface OnItemClickedListener{
        void onItemClicked(int function, int index);
    }

    public void setOnClickedListener(OnItemClickedListener listener){
        clickListener = listener;
    }
}
