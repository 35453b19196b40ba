package com.pellaro.digitalcatalogue;

/** Response with a result object holding a status (1 = success) and a message. */
public class BaseDTO {
    private Result result;

    public Result getResult() { return result; }

    public static class Result {
        private int status;
        private String message = "";

        public int getStatus() { return status; }
        public String getMessage() { return message; }
    }
}
