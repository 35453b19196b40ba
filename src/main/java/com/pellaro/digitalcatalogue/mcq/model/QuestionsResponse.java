/*
 * A serializable holder for one trivia as parsed from JSON, read only through getters.
 */
package com.pellaro.digitalcatalogue.mcq.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A trivia: its questions (kept as parsed JSON objects), points and dates in milliseconds. */
public class QuestionsResponse implements Serializable {
    /**
     * Stays null when the JSON has no questions; the strings default to empty text and the dates
     * to "0".
     */
    private ArrayList<Object> questions;
    private int triviaId;
    private String title = "";
    private String description = "";
    private String points = "";
    private String startDate = "0";
    private String endDate = "0";

    public ArrayList<Object> getQuestions() { return questions; }
    public int getTriviaId() { return triviaId; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getPoints() { return points; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
}
