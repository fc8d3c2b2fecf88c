/*
 * Plain data holder for an assessment form: several text attributes plus a list of ItemsEntity
 * rows, each with a score, a name and an alias. It has no logic; getters and setters read and
 * write the fields directly. getItems returns the stored list itself, so changes made through it
 * are seen by this object. Fields stay null until set.
 */
package com.landerio.entity;

import java.util.List;

public class AssessmentList {
    private String extra;
    private String anonymous;
    private String versionName;
    private String great;
    private List<ItemsEntity> items;
    private String jsh;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setGreat(String great) {
        this.great = great;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public void setJsh(String jsh) {
        this.jsh = jsh;
    }

    public String getExtra() {
        return extra;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getGreat() {
        return great;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public String getJsh() {
        return jsh;
    }

    /**
     * One item of the list; every field is a String, itemScore included, so numeric use needs
     * parsing first.
     */
    public static class ItemsEntity {
        private String itemScore;
        /**
         * The field starts with a capital letter, but its accessors are still getItemName and
         * setItemName.
         */
        private String ItemName;
        private String itemAlias;

        public void setItemScore(String itemScore) {
            this.itemScore = itemScore;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }

        public void setItemAlias(String itemAlias) {
            this.itemAlias = itemAlias;
        }

        public String getItemScore() {
            return itemScore;
        }

        public String getItemName() {
            return ItemName;
        }

        public String getItemAlias() {
            return itemAlias;
        }
    }
}
