/*
 * A mutable record of one task: name, detail text, icon link, code, sort key, a reward amount and
 * a status number. Each setter stores its argument unchanged and each getter returns the stored
 * value, with no checks.
 */
package com.velraNia.mobilecircle.entity;


public class TaskEntity {

    private String Detail;
    private String IconUrl;
    /**
     * RewardBean and Status are plain ints with no range checks, and an unset field reads as 0.
     */
    private int RewardBean;
    private int Status;
    private String TaskCode;
    private int TaskId;
    private String TaskName;
    /**
     * TaskSort is held as text, so ordering by it is by string: "10" comes before "9".
     */
    private String TaskSort;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public int getRewardBean() {
        return RewardBean;
    }

    public void setRewardBean(int RewardBean) {
        this.RewardBean = RewardBean;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTaskCode() {
        return TaskCode;
    }

    public void setTaskCode(String TaskCode) {
        this.TaskCode = TaskCode;
    }

    public void setTaskId(int TaskId) {
        this.TaskId = TaskId;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String TaskName) {
        this.TaskName = TaskName;
    }

    public void setTaskSort(String TaskSort) {
        this.TaskSort = TaskSort;
    }

    public String getTaskSort() {
        return TaskSort;
    }
}

