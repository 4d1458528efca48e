package com.galravik.business.model;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class SendChatMessage {
}
