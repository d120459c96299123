/*
 * Links a row's countdown clock to its adapter. When the countdown finishes, the bound entry is
 * removed through GroupSaleAdapter.removeGroup, which can trigger a reload. Ticks are ignored.
 */
package com.velraNia.mobilecircle.adapter;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.widget.CustomDigitalClock;

class GroupSaleClockListener implements CustomDigitalClock.ClockTickListener {
        final GroupSaleAdapter adapter;
        final GroupSaleList.GroupInfoListBean bean;

        GroupSaleClockListener(GroupSaleAdapter adapter, GroupSaleList.GroupInfoListBean bean){
            this.adapter = adapter;
            this.bean = bean;
        }

        @Override
        public void onFinish() {
            adapter.removeGroup(bean);
        }

        @Override
        public void onTick() {

        }
    }
