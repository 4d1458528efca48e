/*
 * Carries the answer for one report order as a single ReportDetailData. It holds the consultant's
 * and client's names, the client's and partner's birth details, reportType, creationtime and,
 * nested, the answer. Every field except the nested answer is a string, and there are only
 * getters, so the object is read as received.
 */
package com.galravik.business.model;

/**
 * One report order with its client's details; creationtime is epoch milliseconds as a string.
 */
public class ReportDetailModel {
    private ReportDetailData data;

    public ReportDetailData getData() {
        return data;
    }

    /**
     * The report order; reportAnswer is present once it is answered.
     */
    public static class ReportDetailData {
        private String consultantName;
        private String name;
        private String gender;
        /**
         * Birth dates, times and places stay as the server's text; nothing here parses them.
         */
        private String dob;
        private String placeOfBirth;
        private String reportType;
        private String partnername;
        private String partnerdob;
        private String partnertimeofbirth;
        private String partnerplaceofbirth;
        /**
         * Text, not a number: Long.parseLong or similar is needed before treating it as a time,
         * and that throws on non-digits.
         */
        private String creationtime;
        /**
         * Null until the report is answered, so check getReportAnswer() before calling
         * getAnswer().
         */
        private ReportDetailreportAnswer reportAnswer;

        public String getConsultantName() {
            return consultantName;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getPlaceOfBirth() {
            return placeOfBirth;
        }

        public String getReportType() {
            return reportType;
        }

        public String getPartnername() {
            return partnername;
        }

        public String getPartnerdob() {
            return partnerdob;
        }

        public String getPartnertimeofbirth() {
            return partnertimeofbirth;
        }

        public String getPartnerplaceofbirth() {
            return partnerplaceofbirth;
        }

        public String getCreationtime() {
            return creationtime;
        }

        public ReportDetailreportAnswer getReportAnswer() {
            return reportAnswer;
        }

        /**
         * The given answer.
         */
        public static class ReportDetailreportAnswer {
            private String answer;

            public String getAnswer() {
                return answer;
            }
        }
    }
}
