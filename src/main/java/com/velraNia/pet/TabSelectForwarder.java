/*
 * Forwards PetTabScrollView tab selections to PetWindow.selectTab, passing the index unchanged.
 */
package com.velraNia.pet;

class TabSelectForwarder implements PetTabScrollView.OnTabSelectedListener {
    final PetWindow owner;

    TabSelectForwarder(PetWindow ownerWnd) {
        this.owner = ownerWnd;
    }

    @Override
    public void onTabSelected(int index) {
        owner.selectTab(index);
    }
}
