/*
 * Runnable that pushes the item list of the task's owner into its grid adapter, then tells the
 * owner's list adapter that its data changed.
 */
package com.velraNia.control;

class AdapterRefresher implements Runnable {
    final LoadItemsTask owner;

    AdapterRefresher(LoadItemsTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        owner.owner.gridAdapter.setItems(owner.owner.items);
        owner.owner.listAdapter.notifyDataSetChanged();
    }
}
