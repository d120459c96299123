/*
 * Builds ViewPager pages from a list of tab names, creating a ConfigMineFragment or
 * ConfigListFragment for each name that matches one of two string resources. setData replaces
 * every page: it removes the old fragments from the FragmentManager, rebuilds the list and
 * notifies the pager. getItemPosition returns POSITION_NONE so the pager drops each existing page
 * and asks again.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigMineFragment;

import java.util.ArrayList;
import java.util.List;

public class VirtualKeyboardMainVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private Context context;
    public VirtualKeyboardMainVPAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public void setData(List<String> list) {

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // Old fragments are removed and the removal run at once, because FragmentPagerAdapter
            // looks up a fragment by a tag built from the pager and item id before calling
            // getItem, and would reuse a leftover one. commitAllowingStateLoss avoids the
            // exception a plain commit throws after state is saved.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragments.clear();
        if (list == null)
            list = new ArrayList<>();
        // Names matching neither resource are skipped, so one matching name plus one unknown name
        // gives a single page, and a null list gives none.
        for (String name : list) {
            Fragment fragment=null;
            if (name.equals(context.getString(R.string.dl_virtual_keyboard_mine))){
                 fragment =new ConfigMineFragment().setArgument(name);

            }else if (name.equals(context.getString(R.string.dl_virtual_keyboard_configlist))){
                 fragment =new ConfigListFragment().setArgument(name);
            }

            if (fragment!=null){
                fragments.add(fragment);
            }
        }

        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
    @Override public int getItemPosition (@NonNull Object object) {
        return POSITION_NONE;
    }
}
