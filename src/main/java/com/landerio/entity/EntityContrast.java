/*
 * Serializable pair of start and end time strings.
 */
package com.landerio.entity;

import java.io.Serializable;

/**
 * 请假实体对比实体
 */
public class EntityContrast implements Serializable{
    private static final long serialVersionUID = 1L;
    public String startTime = "";
    public String endTime = "";

    @Override
    public String toString(){
        // Joins the two values with a comma. Two empty fields give ",", and "08:00" with "09:40"
        // gives "08:00,09:40".
        return startTime + "," +endTime;
    }

}
