/*
 * Carries the answer of a consultant sign-in: status, reason and the consultant in LoginModelData,
 * all read through getters only.
 */
package com.galravik.business.model;

/**
 * Answer of login/consultant: status "success" with the consultant, else the reason.
 */
public class LoginModel {
    private String status;
    private String reason;
    /**
     * Has no initializer, so it is null unless the answer supplies it; check status before reading
     * it.
     */
    private LoginModelData data;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public LoginModelData getData() {
        return data;
    }

    /**
     * The signed-in consultant.
     */
    public static class LoginModelData {
        private int id;
        private String firstname;
        private String email;
        private String gcmId;

        public int getId() {
            return id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getEmail() {
            return email;
        }

        public String getGcmId() {
            return gcmId;
        }
    }
}
