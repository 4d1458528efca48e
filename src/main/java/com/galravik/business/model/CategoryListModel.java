/*
 * Carries one server answer for the chat order list: a status string, the overall totalCount and
 * totalPages, and this page's rows as CategoryListModelData. The outer object has only getters, so
 * it is filled from the answer and then read. The rows also have setters, so code that holds a row
 * can change its fields after the row arrives.
 */
package com.galravik.business.model;

import java.util.List;

/**
 * One page of chat orders as returned by the server; times are epoch milliseconds.
 */
public class CategoryListModel {
    private String status;
    /**
     * These are totals across every page, not the size of data; the number of rows on this page is
     * data.size().
     */
    private int totalCount;
    private int totalPages;
    /**
     * Has no initializer, so it stays null unless the answer sets it, and getData hands it back
     * unchanged; check it before iterating.
     */
    private List<CategoryListModelData> data;

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<CategoryListModelData> getData() {
        return data;
    }

    /**
     * One chat order; status is ASK, INPROGRESS, COMPLETED or CANCELLED.
     */
    public static class CategoryListModelData {
        private String orderId;
        private String userName;
        private int userId;
        private int chatOrderId;
        private String status;
        private int durationInMin;
        /**
         * Epoch milliseconds need a long: present-day values are around 1.7e12, far above the int
         * limit of about 2.1e9.
         */
        private long startTime;
        private long endTime;
        private long creationTime;
        /**
         * A double, so 62.5 keeps its fraction, and a whole amount such as 40 becomes the text
         * 40.0 when concatenated into a string.
         */
        private double totalPriceSpent;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getChatOrderId() {
            return chatOrderId;
        }

        public void setChatOrderId(int chatOrderId) {
            this.chatOrderId = chatOrderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDurationInMin() {
            return durationInMin;
        }

        public void setDurationInMin(int durationInMin) {
            this.durationInMin = durationInMin;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(long creationTime) {
            this.creationTime = creationTime;
        }

        public double getTotalPriceSpent() {
            return totalPriceSpent;
        }

        public void setTotalPriceSpent(double totalPriceSpent) {
            this.totalPriceSpent = totalPriceSpent;
        }
    }
}
