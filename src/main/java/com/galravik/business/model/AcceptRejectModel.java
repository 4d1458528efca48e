package com.galravik.business.model;

/**
 * Answer of accepting or rejecting a chat order.
 */
public class AcceptRejectModel {
    private String status;

    public String getStatus() {
        return status;
    }
}
