package com.velraNia.mobilecircle.entity;


public class RecordsInfoList {



}

