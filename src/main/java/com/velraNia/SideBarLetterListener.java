/*
 * Jumps the grid to the first cell of a letter chosen on the side bar, and does nothing when no
 * entry in the adapter has that letter.
 */
package com.velraNia;

class SideBarLetterListener implements PinYinSideBar.OnLetterSelectedListener {
    final PinyinAppPanel panel;

    SideBarLetterListener(PinyinAppPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLetterSelected(String s) {
        int position = panel.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            panel.gridView.setSelection(position);
        }
    }
}
