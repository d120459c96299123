/*
 * Shows a two-column grid of virtual keyboard configurations and records the item last tapped, in
 * the same way as the configuration-list fragment. The inflated root view and adapter are cached
 * and reused when the view is recreated. A label given through setArgument before onStart selects
 * data type 0 or 1. That type is loaded in onStart and again each time the fragment becomes
 * visible. The tapped item's tag and position are exposed by the two getters.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.BaseListAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.RecyclerAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainAdapter;

public class ConfigMineFragment extends Fragment implements BaseListAdapter.OnItemClickListener {

    /**
     * Cached so that later onCreateView calls reuse the same layout and adapter instead of
     * inflating again.
     */
    private View rootView;
    /**
     * 0 or 1 depending on which label setArgument received; unchanged if the label matches neither
     * resource string.
     */
    private int dataType;
    private String argument;
    private RecyclerView recyclerView;
    private VirtualKeyboardMainAdapter adapter;

    /**
     * Becomes true in onStart, after the adapter has been created in onCreateView.
     */
    private boolean started = false;
    /**
     * Stays -1 until onClick is first called.
     */
    private int selectedPosition = -1;
    private Object selectedObj;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            initViews(rootView);
        } else {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    private void initViews(@NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.dl_virtual_keyboard_recycler);
        adapter= new VirtualKeyboardMainAdapter(recyclerView,this);
        adapter.setUseGridLayoutManager(true,2);
        adapter.setDivider(2);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Skips loading while the adapter may still be null; onStart performs the first load.
            if (started) {
                adapter.setData(dataType);
            }
        }

    }

    public ConfigMineFragment setArgument(String argument) {
        this.argument = argument;
        return this;
    }


    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Requires a non-null argument set through setArgument; the label must equal one of the
        // two string resources to change dataType.
        if (argument.equals(getString(R.string.dl_virtual_keyboard_configlist))) {
            dataType = 0;
        } else if (argument.equals(getString(R.string.dl_virtual_keyboard_mine))) {
            dataType = 1;
        }
        adapter.setData(dataType);
    }



    @Override
    public void onClick(View view, int position) {
        // Saves the tag the adapter set on the item view, along with its adapter position, for
        // later reads.
        selectedObj = view.getTag();
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Object getSelectedObj() {
        return selectedObj;
    }
}
