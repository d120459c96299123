package com.velraNia;

/**
 * Applies a page of members only if no other page has been applied since this was posted.
 */
class MembersLoadedRunnable implements Runnable {
    final ChatPanel this$0;
    final int val$preIndex;

    MembersLoadedRunnable(ChatPanel chatpanel, int i) {
        this.this$0 = chatpanel;
        this.val$preIndex = i;
    }

    @Override
    public void run() {
        // preIndex guards against a stale run, so the same page is never added twice.
        if (this.this$0.memberPage == this.val$preIndex) {
            // For page 0 the list is replaced; later pages are added to it.
            this.this$0.memberAdapter.setMembers(this.this$0.memberList, this.this$0.memberPage == 0);
            this.this$0.memberPage++;

            // Raises the refresh layout, and the list inside it, above sibling views.
            this.this$0.refreshLayout.bringToFront();
            this.this$0.refreshLayout.bringChildToFront(this.this$0.memberListView);
        }
    }
}
