/*
 * Paged list of pushed messages: page counts as ints, the page value as a String, and a list of
 * DataEntity rows, each holding a title, content, push time and row number. Getters return the
 * stored values directly, including the list itself.
 */
package com.landerio.entity;

import java.util.List;

public class PushMessage {
    /**
     * perPageNum and pageTotal default to 0 when never set, while page stays null.
     */
    private int perPageNum;
    private int pageTotal;
    private List<DataEntity> data;
    private String page;

    public void setPerPageNum(int perPageNum) {
        this.perPageNum = perPageNum;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getPerPageNum() {
        return perPageNum;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getPage() {
        return page;
    }

    /**
     * One message row; every field, rownum included, is a String and stays null until its setter
     * runs.
     */
    public static class DataEntity {
        private String messageTitle;
        private String rownum;
        private String pushTime;
        private String messageContent;

        public void setRownum(String rownum) {
            this.rownum = rownum;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getRownum() {
            return rownum;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getMessageContent() {
            return messageContent;
        }
    }
}
