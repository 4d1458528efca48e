/*
 * Carries one answer of a chat's message history: a status, totalElements and the list of
 * ChatHistroyData lines. Each line records whether the consultant sent it, its message and its
 * type. With two constructors, a line can be filled from the answer or built directly in code.
 */
package com.galravik.business.model;

import java.util.List;

/**
 * Messages of one chat order; the first one carries the user's details.
 */
public class ChatHistroyModel {
    private String status;
    private int totalElements;
    private List<ChatHistroyData> data;

    public String getStatus() {
        return status;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public List<ChatHistroyData> getData() {
        return data;
    }

    /**
     * One chat line: text, or an image address when type is "image".
     */
    public static class ChatHistroyData {
        /**
         * True when the consultant wrote the line. It defaults to false, so a line made with the
         * empty constructor counts as the other party's until set.
         */
        private boolean consultant;
        private String message;
        private String type;

        public boolean getConsultant() {
            return consultant;
        }

        public void setConsultant(boolean consultant) {
            this.consultant = consultant;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Lets the class be created empty and filled field by field, alongside the three-argument
         * form.
         */
        public ChatHistroyData() {
        }

        public ChatHistroyData(boolean consultant, String message, String type) {
            this.consultant = consultant;
            this.message = message;
            this.type = type;
        }
    }
}
