/*
 * Hosts the virtual keyboard chooser: a two-page ViewPager of default configurations and the
 * user's own, with tabs and exit, create, edit and use buttons. initViews wires everything once
 * per inflated root, and both tab clicks and page swipes run updateTabStyle, which keeps tabIndex
 * equal to the shown page. Edit and use first copy the current tab's selection from its child
 * fragment through syncSelectionFromFragments. They then hand it to the OnPositionClickedListener
 * with a step code (2 edit, 3 use) and call exit. One-time introduction dialogs are gated by
 * boolean flags stored through SPController.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigMineFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.IntroduceDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.UseIntroduceDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>虚拟键盘Fragment容器</h1>
 */
public class VirtualKeyboardMainFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Inflated once and reused by onCreateView on later calls, so the views and listeners set in
     * initViews survive view re-creation.
     */
    private View rootView;//根节点
    private TextView configListTab;//默认配列表TextView
    private TextView myConfigTab;//我的配列表TextView
    private View     configListIndicator;//默认配列表下方横条
    private View     myConfigIndicator;//我的配列表下方横条
    private ViewPager viewPager;//Fragment容器ViewPager
    private VirtualKeyboardMainVPAdapter adapter;//Fragment容器ViewPager 填充Adapter
    private RelativeLayout useStepLayout;//使用虚拟键盘的引导操作 操作窗 （第一次使用虚拟键盘之前给出简单的操作引导）
    private List<String> titles;//Tab列表项标题文字
    /**
     * Filled from the adapter on the first syncSelectionFromFragments call and reused afterwards.
     */
    private List<Fragment> fragments;//Fragment列表
    /**
     * May stay null; then the exit, create, edit and use reports are skipped, though the dialogs
     * and the step overlay still show.
     */
    private OnPositionClickedListener listener;//虚拟键盘主窗口事件回调接口

    private Object selectedObj = null;//当前选中的虚拟键盘默认配置（默认配列表）或用户自定义配置（我的配列表）Obj
    /**
     * -1 means nothing is selected, and edit and use stop while it is -1; only
     * syncSelectionFromFragments refreshes this pair.
     */
    private int selectedPosition = -1;//当前选中的虚拟键盘默认配置（默认配列表）或用户自定义配置（我的配列表）列表下标
    /**
     * Written only by initViews and updateTabStyle; it picks which child fragment is read for the
     * selection and blocks edit on tab 0.
     */
    private int tabIndex;//多Tab下标，默认0  0-默认配列表  1-我的配列表

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("BY000", "[VirtualKeyboardMainFragment--onCreatView]");

        // Later calls reuse the saved root, which must be detached from its previous parent first,
        // since a view that has a parent cannot be added to a new container.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, null);
            initViews(rootView);
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("BY000", "[MainFragment] onResume");
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("BY000", "[MainFragment] setUserVisibleHint: " + isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews(View view){
        configListTab = (TextView) view.findViewById(R.id.dl_dialog_virtual_main_configlist);
        myConfigTab = (TextView) view.findViewById(R.id.dl_dialog_virtual_main_myconfig);
        configListIndicator = view.findViewById(R.id.dl_dialog_virtual_main_configlist_indicator);
        myConfigIndicator = view.findViewById(R.id.dl_dialog_virtual_main_myconfig_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.dl_dialog_virtual_main_viewpager);
        useStepLayout = (RelativeLayout) view.findViewById(R.id.dl_gkeyboard_course_use_1);

        myConfigTab.setOnClickListener(this);
        configListTab.setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_create).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_edit).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_use).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_use_step_1).setOnClickListener(this);
        //拦截背景区域的触摸事件
        view.findViewById(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The start state matches page 0, with the first tab highlighted and tabIndex 0 before any
        // page callback has run.
        configListTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));
        tabIndex = 0;

        // The child fragment manager makes the tab pages children of this fragment; the adapter
        // also supplies the fragment list read during the selection sync.
        adapter = new VirtualKeyboardMainVPAdapter(getContext(),getChildFragmentManager());
        titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.dl_virtual_keyboard_configlist));
        titles.add(getResources().getString(R.string.dl_virtual_keyboard_mine));
        adapter.setData(titles);
        // Registering here routes every page change, swipes included, into onPageSelected and so
        // into updateTabStyle.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_dialog_virtual_main_exit) {
            if(listener != null){
                listener.exit();
            }
        } else if (id == R.id.dl_dialog_virtual_main_configlist) {
            // updateTabStyle is called here as well as from onPageSelected, so the style and
            // tabIndex are set even when the page does not change and no page-selected callback
            // fires.
            viewPager.setCurrentItem(0);
            adapter.notifyDataSetChanged();
            updateTabStyle(0);
        } else if (id == R.id.dl_dialog_virtual_main_myconfig) {
            viewPager.setCurrentItem(1);
            adapter.notifyDataSetChanged();
            updateTabStyle(1);
        } else if (id == R.id.dl_dialog_virtual_main_create) {
            // Create and edit share this first-edit flag, so the introduction dialog shows once,
            // for whichever of the two is used first.
            if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true)){
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard",false);
                new IntroduceDialog(getContext()).show();
            }

            if(listener != null){
                listener.onCreateCustom();
                listener.exit();
            }
        } else if (id == R.id.dl_dialog_virtual_main_edit) {
            // Default configurations are read-only, so edit stops here on tab 0 without contacting
            // the listener.
            if(tabIndex==0){
                //默认配列表，不可编辑
                ToastUtil.getInstance().show( "默认配置列表不允许编辑");
                return;
            }

            Log.d("BY000", "[MainFragment--edit] position = " + selectedPosition
                    + " , OBJ = " + (selectedObj == null ? null : selectedObj.toString()));
            if(listener != null){
                // The selection is read fresh at click time from the current tab's child fragment,
                // because the fields are not updated when the user taps an item.
                syncSelectionFromFragments();
                if (selectedPosition == -1) {
                    ToastUtil.getInstance().show( getString(R.string.dl_gkeyboard_select_keyboard_first));
                    return;
                }
                //第一次编辑虚拟键盘时显示使用说明
                if(SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard",true)){
                    SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard",false);
                    new IntroduceDialog(getContext()).show();
                }
                // The host gets the selected object, its list index and the tab it came from, and
                // is then asked to close this chooser.
                listener.onClicked(selectedObj,selectedPosition,tabIndex,2);
                listener.exit();
            }
        } else if (id == R.id.dl_dialog_virtual_main_use) {
            syncSelectionFromFragments();
            if (selectedPosition == -1) {
                ToastUtil.getInstance().show( getString(R.string.dl_gkeyboard_select_keyboard_first));
                return;
            }
            // On the very first use, the introduction dialog shows and the selection is reported
            // at once. On later uses, the step overlay shows instead and reporting waits for its
            // button.
            if(SPController.getInstance().getBooleanValue("key_is_first_use_gkeyboard",true)){
                SPController.getInstance().setBooleanValue("key_is_first_use_gkeyboard",false);
                UseIntroduceDialog useIntroduceDialog=new UseIntroduceDialog(getContext());
                useIntroduceDialog.show();
                if(listener != null){
                    listener.onClicked(selectedObj,selectedPosition,tabIndex,3);
                    listener.exit();
                }
            }else{
                useStepLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.dl_gkeyboard_use_step_1) {
            // The overlay's button reports the selection synced by the preceding use click, with
            // step code 3, then asks the host to exit.
            useStepLayout.setVisibility(View.GONE);
            if(listener != null){
                listener.onClicked(selectedObj,selectedPosition,tabIndex,3);
                listener.exit();
            }
        }
    }

    /** 按当前Tab从 Fragment 同步选中项 */
    private void syncSelectionFromFragments() {
        if (fragments == null) {
            fragments = adapter.getFragments();
        }
        // Only a fragment whose type matches tabIndex is read: on tab 1 a ConfigListFragment is
        // skipped and the ConfigMineFragment supplies position and object. If none matches, the
        // previous selection stays, and if several match, the last one wins.
        for (Fragment f : fragments) {
            if (tabIndex == 0 && f instanceof ConfigListFragment) {
                ConfigListFragment cf = (ConfigListFragment) f;
                selectedPosition = cf.getSelectedPosition();
                selectedObj = cf.getSelectedObj();
            } else if (tabIndex == 1 && f instanceof ConfigMineFragment) {
                ConfigMineFragment cf = (ConfigMineFragment) f;
                selectedPosition = cf.getSelectedPosition();
                selectedObj = cf.getSelectedObj();
            }
        }
    }

    //页面切换 0-默认配列表  1-我的配列表
    public void setCurrentPage(int position){
        // Does nothing before onCreateView has built the views; tab styling then follows through
        // onPageSelected rather than here.
        if(viewPager!= null){
            viewPager.setCurrentItem(position);
        }
    }

    //更新事件列表Tab样式（页面切换时）
    private void updateTabStyle(int position){
        // Positions other than 0 and 1 change nothing, tabIndex included.
        if(position==0){
            configListIndicator.setVisibility(View.VISIBLE);
            myConfigIndicator.setVisibility(View.GONE);
            configListTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));
            myConfigTab.setTextColor(getResources().getColor(R.color.dl_white));
            tabIndex = 0;
        }else if(position==1){
            configListIndicator.setVisibility(View.GONE);
            myConfigIndicator.setVisibility(View.VISIBLE);
            tabIndex = 1;
            configListTab.setTextColor(getResources().getColor(R.color.dl_white));
            myConfigTab.setTextColor(getResources().getColor(R.color.dl_virtual_keyboard_yellow_color));
        }
    }


    //设置事件列表位置点击事件
    public void setOnPositionClickedListener(OnPositionClickedListener listener){
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyle(position);
        Log.d("BY000", "onPageSelected : " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("BY000", "onPageScrollStateChanged");
    }

    public interface OnPositionClickedListener{
        /**
         * obj is whatever the current tab's fragment returned from getSelectedObj, and tabIndex
         * tells the host which list it came from.
         */
        void onClicked(Object obj,int position,int tabIndex,int steps);//点击事件列表中的某项item的回调
        void onCreateCustom();//点击了创建自定义虚拟键盘
        void exit();//退出主虚拟键盘Fragment容器
    }
}
