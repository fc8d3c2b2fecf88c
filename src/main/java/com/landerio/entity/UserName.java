/*
 * Data holder for a reply whose inner DataBean carries code, msg and a string map named student.
 */
package com.landerio.entity;

import java.util.Map;

public class UserName {
    public DataBean data;

    public class DataBean{
        public int code;
        public String msg;
        public Map<String,String> student;
    }
}
