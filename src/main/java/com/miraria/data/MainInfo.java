/*
 * A Serializable holder for a list of MainBean entries, each a code and a name with public fields
 * plus getters and setters. data stays null until it is assigned.
 */
package com.miraria.data;

import java.io.Serializable;
import java.util.List;

/**
 * 主要信息对象
 * 1.码
 * 2.名称
 */
public class MainInfo implements Serializable {
    public List<MainBean> data;

    public static class MainBean implements Serializable {
        //码
        public String Code;
        //名称
        public String Name;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
