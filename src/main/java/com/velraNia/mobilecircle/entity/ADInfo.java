/*
 * Wraps a list of DataBean items read through getData, which returns the stored list itself, not a
 * copy.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class ADInfo {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {



    }
}

