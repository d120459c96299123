package com.velraNia.mobilecircle.entity;


public class NewTaskCenterEntity {



}

