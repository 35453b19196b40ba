package com.pellaro.digitalcatalogue;

/** Response with a result object holding a status (1 = success) and a message. */
public class BaseDTO {
    private Result result;

    public static class Result {
        private int status;
        private String message = "";
    }
}
