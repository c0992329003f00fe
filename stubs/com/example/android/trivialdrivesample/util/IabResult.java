// Stand-in for the in-app billing helper's result: a store response code (0 is OK) and its message.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Unlike the sample's IabResult, the response appears as its number, not its description.
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
