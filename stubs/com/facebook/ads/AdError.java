// Stand-in for Audience Network's AdError (not the real SDK): an error with its message.
package com.facebook.ads;

/**
 * Message only; the SDK's AdError also has getErrorCode.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
