/*
 * Tile that lists one group of tasks in a pull-to-refresh list, with unfinished tasks first and
 * completed ones after. taskType picks the group and title: 0 uses the bn lists and 1 the td
 * lists. The constructor inflates the layout, fills the adapter and attaches the refresh listener.
 * markTaskCompleted later moves a task to the completed end.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.TaskListViewAdapter;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TaskListView  extends BaseTileView
{
    private PullToRefreshListView listView;
    private View contentView;
    int pageIndex;
    Context context;
    private int taskType;//新手还是日常任务
    private TaskListEntity taskList;
    private TextView titleView;
    private TaskListViewAdapter adapter;
    ArrayList<TaskEntity> tasks;





    public TaskListView(Context context,AbsoluteLayout.LayoutParams params,TaskListEntity data,int taskType)
    {
        super(context);

        this.context = context;
        taskList = data;
        this.taskType = taskType;
        setEnabledFlag(true);
        setLayoutParams(params);
        if(tasks == null){
            tasks = new ArrayList<TaskEntity>();
        }
        // The order matters because initViews creates listView, which loadTasks and setupListeners
        // both use.
        initViews();
        loadTasks();
        setupListeners();
        addView(contentView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params)
    {
        setLayoutParams(params);

        // Keeps a copy of the new params in the inherited windowParams and resizes the content to
        // fill the tile from its origin.
        windowParams = Setting.copyParams(params);
        contentView.setLayoutParams(Setting.createParams(0,0,params.width,params.height));
    }

    private void setupListeners(){

        this.listView.setOnRefreshListener(new TaskListRefreshListener(this));
    }

    private void initViews()
    {
        contentView = View.inflate(context, R.layout.task_beginner_layout, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_task_type);
        if(taskType == 0){
            titleView.setText(context.getString(R.string.beginner_task));
        }else if(1 == taskType){
            titleView.setText(context.getString(R.string.today_task));
        }

        // Text size comes from Setting.scaledTextSize(14), so the title follows the app's scaling.
        titleView.setTextSize(Setting.scaledTextSize(14));

        listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_task_content);

    }


    /**
     * Rebuilds tasks with unfinished entries before completed ones and installs a new adapter. A
     * null taskList gives an empty list. Any other taskType leaves tasks as the constructor's
     * empty list and installs no adapter.
     */
    public void loadTasks(){
        if(taskType==0){
            tasks = new ArrayList<TaskEntity>();
            if(taskList!=null){
                ArrayList<TaskEntity> nctTasks = taskList.getBnTaskNotConpleted();
                ArrayList<TaskEntity> ctTasks = taskList.getBnTaskConpleted();
                tasks.addAll(nctTasks);
                tasks.addAll(ctTasks);
            }

            adapter = new TaskListViewAdapter(context,tasks);
            listView.setAdapter(adapter);
        }else if(taskType==1){
            tasks = new ArrayList<TaskEntity>();
            if(taskList!=null){
                ArrayList<TaskEntity> nctTasks = taskList.getTdTaskNotConpleted();
                ArrayList<TaskEntity> ctTasks = taskList.getTdTaskConpleted();
                tasks.addAll(nctTasks);
                tasks.addAll(ctTasks);

            }
            adapter = new TaskListViewAdapter(context,tasks);
            listView.setAdapter(adapter);
        }

    }





    /**
     * Back works in two steps. The first press shows a toast and sets selected. A press while
     * selected is set notifies the launcher and drops the view, adapter and list references.
     */
    @Override
    public void onBackPressed() {

        if (this.selected) {
            this.notifyLauncher();
            contentView = null;
            listView = null;
            if (tasks != null) {
                tasks.clear();
                tasks = null;
            }
            if(titleView!=null){titleView=null;}
            if(adapter!=null){adapter = null;}

        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            this.selected = true;
        }

    }




    /**
     * Moves the matching task to the end of the list with status 1 and refreshes the adapter, so
     * it joins the completed part. The loop does not stop at the first match, so the last match
     * wins. Unknown codes and a null list change nothing.
     */
    public void markTaskCompleted(String taskCode) {
        if(tasks!=null){
            int pos = -1;
            for(int i=0;i<tasks.size();i++){
                if(tasks.get(i).getTaskCode().equals(taskCode)){
                    pos = i;
                }
            }
            if(pos != -1){
                TaskEntity tempEntity = tasks.get(pos);
                tasks.remove(pos);
                tempEntity.setStatus(1);
                tasks.add(tempEntity);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
