/*
 * Posted after a page of members is loaded and carries the page number current at that time.
 * Running it adds panel.memberList to the adapter and moves memberPage on.
 */
package com.velraNia;

/**
 * Applies a page of members only if no other page has been applied since this was posted.
 */
class MembersLoadedRunnable implements Runnable {
    final ChatPanel panel;
    final int preIndex;

    MembersLoadedRunnable(ChatPanel panel, int preIndex) {
        this.panel = panel;
        this.preIndex = preIndex;
    }

    @Override
    public void run() {
        // preIndex guards against a stale run, so the same page is never added twice.
        if (this.panel.memberPage == this.preIndex) {
            // For page 0 the list is replaced; later pages are added to it.
            this.panel.memberAdapter.setMembers(this.panel.memberList, this.panel.memberPage == 0);
            // Moving the page on is what makes any other runnable posted with the same preIndex do
            // nothing.
            this.panel.memberPage++;

            // Raises the refresh layout, and the list inside it, above sibling views.
            this.panel.refreshLayout.bringToFront();
            this.panel.refreshLayout.bringChildToFront(this.panel.memberListView);
        }
    }
}
