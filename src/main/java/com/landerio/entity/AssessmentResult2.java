/*
 * Extended assessment result holding the same two counts as AssessmentResult plus three lists:
 * per-item percent rows, the user's own item levels and a list of all item levels. Its
 * DrawParameterDataEntity adds a myPercent string beside percent0 to percent4. The nested types
 * are separate from the same-named classes in AssessmentResult, so an object of one cannot be
 * passed where the other is expected.
 */
package com.landerio.entity;

import java.util.List;

/**
 * 【评价结果】
 */
public class AssessmentResult2 {
    /**
     * Both counts are ints and default to 0 until set.
     */
    private int actualNum;
    private int planNum;
    /**
     * Lists are stored by reference and returned as stored, so changes made through a getter
     * affect this object; each list is null until set.
     */
    private List<MyEvaluateDataEntity> myEvaluateData;
    private List<DrawParameterDataEntity> drawParameterData;
    private List<AllEvaluateDataEntity> allEvaluateData;

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setMyEvaluateData(List<MyEvaluateDataEntity> myEvaluateData) {
        this.myEvaluateData = myEvaluateData;
    }

    public void setDrawParameterData(List<DrawParameterDataEntity> drawParameterData) {
        this.drawParameterData = drawParameterData;
    }

    public void setAllEvaluateData(List<AllEvaluateDataEntity> allEvaluateData) {
        this.allEvaluateData = allEvaluateData;
    }

    public int getActualNum() {
        return actualNum;
    }

    public int getPlanNum() {
        return planNum;
    }

    public List<MyEvaluateDataEntity> getMyEvaluateData() {
        return myEvaluateData;
    }

    public List<DrawParameterDataEntity> getDrawParameterData() {
        return drawParameterData;
    }

    public List<AllEvaluateDataEntity> getAllEvaluateData() {
        return allEvaluateData;
    }

    /**
     * Same shape as AllEvaluateDataEntity: an item name paired with a level string.
     */
    public static class MyEvaluateDataEntity {
        private String itemName;
        private String itemlevel;

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemlevel(String itemlevel) {
            this.itemlevel = itemlevel;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemlevel() {
            return itemlevel;
        }
    }

    /**
     * Percent row for one item; all six values are Strings and need parsing before any arithmetic.
     */
    public static class DrawParameterDataEntity {
        private String itemName;
        private String itemAlias;
        private String percent2;
        private String percent1;
        private String percent4;
        private String percent3;
        private String percent0;
        /**
         * Only this row type carries myPercent; its accessors sit at the end of the class.
         */
        private String myPercent;

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemAlias(String itemAlias) {
            this.itemAlias = itemAlias;
        }

        public void setPercent2(String percent2) {
            this.percent2 = percent2;
        }

        public void setPercent1(String percent1) {
            this.percent1 = percent1;
        }

        public void setPercent4(String percent4) {
            this.percent4 = percent4;
        }

        public void setPercent3(String percent3) {
            this.percent3 = percent3;
        }

        public void setPercent0(String percent0) {
            this.percent0 = percent0;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemAlias() {
            return itemAlias;
        }

        public String getPercent2() {
            return percent2;
        }

        public String getPercent1() {
            return percent1;
        }

        public String getPercent4() {
            return percent4;
        }

        public String getPercent3() {
            return percent3;
        }

        public String getPercent0() {
            return percent0;
        }

        public String getMyPercent() {
            return myPercent;
        }

        public void setMyPercent(String myPercent) {
            this.myPercent = myPercent;
        }
    }

    /**
     * Level list kept apart from myEvaluateData, though both use the same two fields.
     */
    public static class AllEvaluateDataEntity {
        private String itemName;
        private String itemlevel;

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemlevel(String itemlevel) {
            this.itemlevel = itemlevel;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemlevel() {
            return itemlevel;
        }
    }
}
