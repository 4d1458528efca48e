/*
 * Holds one page of call history: a status string, paging totals and a list of call records, each
 * with nested details of the user's intake. The three classes are plain holders with getters and
 * setters and no checks, so every field keeps exactly what was set; numbers never set read as 0
 * and references as null.
 */
package com.galravik.business.model;

import java.util.List;

public class CallHistroyListModel {


    /**
     * status : success
     * data : [{"orderId":"DD5844","consultantPartAmount":119.2,"callStatus":"AcceptedByAstrologer","duration":12,"userCallIntake":{"name":"...","dob":"...","creationTime":"..."}}]
     * totalCount : 3
     * totalPages : 3
     */

    private String status;
    private int totalCount;
    /**
     * No link to totalCount or to the size of data is enforced here.
     */
    private int totalPages;
    /**
     * Null until set; getData hands back this same list reference, so a caller's changes to it
     * show up in the model.
     */
    private List<CallHistroyListData> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<CallHistroyListData> getData() {
        return data;
    }

    public void setData(List<CallHistroyListData> data) {
        this.data = data;
    }

    /**
     * One call record; instances sit in the outer model's data list.
     */
    public static class CallHistroyListData {
        /**
         * orderId : DD5844
         * consultantPartAmount : 119.2
         * callStatus : AcceptedByAstrologer
         * duration : 12
         * userCallIntake : {"name":"...","dob":"...","creationTime":"..."}
         */

        private String orderId;
        private double consultantPartAmount;
        /**
         * Free-form string; no set of allowed values is enforced here.
         */
        private String callStatus;
        /**
         * Plain integer with no unit stated in the code; reads 0 when never set.
         */
        private int duration;

        /**
         * Nested intake details; null when never set, so callers must check before reading its
         * fields.
         */
        private CallHistroyListDatauserCallIntake userCallIntake;

        public CallHistroyListData.CallHistroyListDatauserCallIntake getUserCallIntake() {
            return userCallIntake;
        }

        public void setUserCallIntake(CallHistroyListData.CallHistroyListDatauserCallIntake userCallIntake) {
            this.userCallIntake = userCallIntake;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public double getConsultantPartAmount() {
            return consultantPartAmount;
        }

        public void setConsultantPartAmount(double consultantPartAmount) {
            this.consultantPartAmount = consultantPartAmount;
        }

        public String getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(String callStatus) {
            this.callStatus = callStatus;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }



        /**
         * Intake details for one call. The dates are kept as raw strings in the formats noted
         * below, with no parsing or validation here; dob uses a space separator while creationTime
         * uses 'T', so one pattern cannot parse both.
         */
        public static class CallHistroyListDatauserCallIntake {
            /**
             * name : user's name
             * dob : yyyy-MM-dd HH:mm:ss
             * creationTime : yyyy-MM-dd'T'HH:mm:ss
             */

            private String name;
            private String dob;
            private String creationTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDob() {
                return dob;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }
        }
    }
}
