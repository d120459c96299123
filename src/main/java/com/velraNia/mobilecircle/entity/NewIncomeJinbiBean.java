package com.velraNia.mobilecircle.entity;


public class NewIncomeJinbiBean {




    public static class JinbiQueryType {



    }
}

