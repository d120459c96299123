/*
 * Runs on the pane's handler, recomputing the grid's column count from the pane width and feeding
 * the full appList to the adapter.
 */
package com.velraNia;

class GridRefreshTask implements Runnable
{
    final AppsPane owner;

    GridRefreshTask(AppsPane appsPane)
    {
        this.owner=appsPane;
    }

    @Override
    public void run()
    {
        owner.gridView.setNumColumns(owner.layoutParams.width / Setting.iconCellWidth);
        owner.adapter.updateItems(owner.appList,owner.layoutParams);
    }
}
