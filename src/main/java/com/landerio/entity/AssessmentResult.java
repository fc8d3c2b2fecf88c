/*
 * Plain data holder for an assessment result: two int counts and two lists. One list holds
 * DrawParameterDataEntity rows with five percent strings per item; the other holds
 * MyEvaluateDataEntity name and level pairs. Getters return the stored lists themselves, not
 * copies. The lists stay null until set, and the counts default to 0.
 */
package com.landerio.entity;

import java.util.List;

public class AssessmentResult {
    /**
     * Defaults to 0 when never set, so a real zero cannot be told apart from a missing value.
     */
    private int planNum;
    private List<DrawParameterDataEntity> drawParameterData;
    private List<MyEvaluateDataEntity> myEvaluateData;
    private int actualNum;

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setDrawParameterData(List<DrawParameterDataEntity> drawParameterData) {
        this.drawParameterData = drawParameterData;
    }

    public void setMyEvaluateData(List<MyEvaluateDataEntity> myEvaluateData) {
        this.myEvaluateData = myEvaluateData;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public int getPlanNum() {
        return planNum;
    }

    public List<DrawParameterDataEntity> getDrawParameterData() {
        return drawParameterData;
    }

    public List<MyEvaluateDataEntity> getMyEvaluateData() {
        return myEvaluateData;
    }

    public int getActualNum() {
        return actualNum;
    }

    /**
     * Row for one item carrying five values, percent0 through percent4, all kept as Strings.
     * Callers must parse them before any arithmetic, and a field that was never set stays null.
     */
    public static class DrawParameterDataEntity {
        private String itemName;
        private String itemAlias;
        private String percent1;
        private String percent2;
        private String percent3;
        private String percent4;
        /**
         * Declared last, but it is paired with getPercent0 and setPercent0 like the other four.
         */
        private String percent0;

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setPercent1(String percent1) {
            this.percent1 = percent1;
        }

        public void setPercent2(String percent2) {
            this.percent2 = percent2;
        }

        public void setPercent3(String percent3) {
            this.percent3 = percent3;
        }

        public void setItemAlias(String itemAlias) {
            this.itemAlias = itemAlias;
        }

        public void setPercent4(String percent4) {
            this.percent4 = percent4;
        }

        public void setPercent0(String percent0) {
            this.percent0 = percent0;
        }

        public String getItemName() {
            return itemName;
        }

        public String getPercent1() {
            return percent1;
        }

        public String getPercent2() {
            return percent2;
        }

        public String getPercent3() {
            return percent3;
        }

        public String getItemAlias() {
            return itemAlias;
        }

        public String getPercent4() {
            return percent4;
        }

        public String getPercent0() {
            return percent0;
        }
    }

    /**
     * Name and level pair for one item; both are Strings and stay null until set.
     */
    public static class MyEvaluateDataEntity {
        private String itemName;
        private String itemlevel;

        public void setItemlevel(String itemlevel) {
            this.itemlevel = itemlevel;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemlevel() {
            return itemlevel;
        }

        public String getItemName() {
            return itemName;
        }
    }
}
