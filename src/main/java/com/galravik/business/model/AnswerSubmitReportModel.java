package com.galravik.business.model;

/**
 * Answer of posting a report's answer; only its HTTP success is read.
 */
public class AnswerSubmitReportModel {
}
