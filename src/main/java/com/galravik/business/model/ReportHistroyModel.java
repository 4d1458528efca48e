/*
 * Carries one page of the report order list: status, totalCount and totalPages for the whole list,
 * and this page's rows as ReportHistroyData. A row holds the id, client name, reportType, a
 * comment, reportPrice and creationTime. Once answered, a row also holds a nested object carrying
 * only the answer's status. Rows have setters too, so they can be made or altered in code after
 * parsing.
 */
package com.galravik.business.model;

import java.util.List;

/**
 * One page of report orders; creationTime is epoch milliseconds as a string.
 */
public class ReportHistroyModel {
    private String status;
    /**
     * These count over all pages; the size of this page is data.size().
     */
    private int totalCount;
    private int totalPages;
    private List<ReportHistroyData> data;

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ReportHistroyData> getData() {
        return data;
    }

    /**
     * One report order; reportAnswer is present once it is answered.
     */
    public static class ReportHistroyData {
        private int id;
        private String name;
        private String reportType;
        private String comment;
        /**
         * A double: 62.5 keeps its fraction, and a whole price of 40 becomes 40.0 when
         * concatenated into text.
         */
        private double reportPrice;
        /**
         * Spelled with a capital T, unlike creationtime in the question list. It holds epoch
         * milliseconds as text, so it needs parsing to a long before use as a time.
         */
        private String creationTime;
        /**
         * Null for an order that has not been answered yet.
         */
        private ReportHistroyreportAnswer reportAnswer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public double getReportPrice() {
            return reportPrice;
        }

        public void setReportPrice(double reportPrice) {
            this.reportPrice = reportPrice;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public ReportHistroyreportAnswer getReportAnswer() {
            return reportAnswer;
        }

        public void setReportAnswer(ReportHistroyreportAnswer reportAnswer) {
            this.reportAnswer = reportAnswer;
        }

        /**
         * The answer, shown in the list only as its status.
         */
        public static class ReportHistroyreportAnswer {
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
