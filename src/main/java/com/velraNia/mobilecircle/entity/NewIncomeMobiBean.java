package com.velraNia.mobilecircle.entity;


public class NewIncomeMobiBean {




    public static class MobiQueryType {



    }
}

