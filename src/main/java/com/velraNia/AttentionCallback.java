/*
 * Completes an attention request by setting the user's attention state to 1 and refreshing the
 * grid adapter, so that row's button shows attention_had.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class AttentionCallback implements ResultCallback2 {
    final AttentionClickListener parent;

    AttentionCallback(AttentionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.user.setAttentionState(1);
        parent.adapter.notifyDataSetChanged();
    }
}
