/*
 * Each row is built through the constructor that fits its kind, so only one of typeName and
 * taskEntity is set and the other stays null.
 */
package com.velraNia.mobilecircle.entity;

/** One row of the task center list: a section title (types 0, 1) or a task (types 2, 3). */
public class NewTaskCenterEntity {

    private int type;
    private String typeName;
    private TaskEntity taskEntity;

    /**
     * For a title row; getTaskEntity then returns null.
     */
    public NewTaskCenterEntity(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public NewTaskCenterEntity(int type, TaskEntity taskEntity) {
        this.type = type;
        this.taskEntity = taskEntity;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }
}
