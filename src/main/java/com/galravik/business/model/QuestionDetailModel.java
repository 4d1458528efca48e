/*
 * Carries the answer for one asked question as a single QuestionDetailData. It holds the
 * consultant's and client's names, the client's and partner's birth details, the question,
 * creationtime and, nested, the answer. Every field except the nested answer is a string, and only
 * getters exist, so the object is read as received.
 */
package com.galravik.business.model;

/**
 * One question with its client's details; creationtime is epoch milliseconds as a string.
 */
public class QuestionDetailModel {
    private QuestionDetailData data;

    public QuestionDetailData getData() {
        return data;
    }

    /**
     * The question; askQuestionAnswers is present once it is answered.
     */
    public static class QuestionDetailData {
        private String consultantName;
        private String name;
        private String gender;
        /**
         * Birth dates, times and places arrive as text and stay unparsed here; any formatting is
         * left to whoever reads them.
         */
        private String dob;
        private String placeOfBirth;
        private String question;
        private String partnername;
        private String partnerdob;
        private String partnertimeofbirth;
        private String partnerplaceofbirth;
        /**
         * Being text, it needs Long.parseLong or similar before it can be used as a time, and that
         * throws NumberFormatException on non-digits.
         */
        private String creationtime;
        /**
         * Null until the question is answered, so check getAskQuestionAnswers() before calling
         * getAnswer() on it.
         */
        private QuestionDetailaskQuestionAnswers askQuestionAnswers;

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

        public String getQuestion() {
            return question;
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

        public QuestionDetailaskQuestionAnswers getAskQuestionAnswers() {
            return askQuestionAnswers;
        }

        /**
         * The given answer.
         */
        public static class QuestionDetailaskQuestionAnswers {
            private String answer;

            public String getAnswer() {
                return answer;
            }
        }
    }
}
