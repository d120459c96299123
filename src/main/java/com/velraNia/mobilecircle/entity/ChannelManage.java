package com.velraNia.mobilecircle.entity;


public class ChannelManage {



}

