package com.galravik.business.model;

/**
 * Answer of posting a question's answer.
 */
public class AnswerSubmitModel {
    private String status;

    public String getStatus() {
        return status;
    }
}
