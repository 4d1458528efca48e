/*
 * Carries one page of the asked-question list: status, totalCount and totalPages for the whole
 * list, and this page's rows as QuestionHistroyData. Each row holds an id, the client's name, the
 * question, an amount and creationtime. Once the question is answered, a row also holds a nested
 * object with just the answer's status. Rows have setters as well as getters, so they can be built
 * or changed in code.
 */
package com.galravik.business.model;

import java.util.List;

/**
 * One page of asked questions; creationtime is epoch milliseconds as a string.
 */
public class QuestionHistroyModel {
    private String status;
    /**
     * These are totals over every page; the row count of this page is data.size().
     */
    private int totalCount;
    private int totalPages;
    private List<QuestionHistroyData> data;

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<QuestionHistroyData> getData() {
        return data;
    }

    /**
     * One question; askQuestionAnswers is present once it is answered.
     */
    public static class QuestionHistroyData {
        private int id;
        private String name;
        private String question;
        /**
         * A double, so 62.5 keeps its fraction, and a whole 40 turns into the text 40.0 when
         * concatenated.
         */
        private double amount;
        /**
         * Epoch milliseconds held as text; it must be parsed to a long before any date arithmetic.
         */
        private String creationtime;
        /**
         * Null for an unanswered question, so check it before reading the status inside.
         */
        private QuestionHistroyaskQuestionAnswers askQuestionAnswers;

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

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCreationtime() {
            return creationtime;
        }

        public void setCreationtime(String creationtime) {
            this.creationtime = creationtime;
        }

        public QuestionHistroyaskQuestionAnswers getAskQuestionAnswers() {
            return askQuestionAnswers;
        }

        public void setAskQuestionAnswers(QuestionHistroyaskQuestionAnswers askQuestionAnswers) {
            this.askQuestionAnswers = askQuestionAnswers;
        }

        /**
         * The answer, shown in the list only as its status.
         */
        public static class QuestionHistroyaskQuestionAnswers {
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
