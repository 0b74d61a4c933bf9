// Stand-in for the Audience Network ad SDK, which is not rebuilt here: there is no ad service.
package com.facebook.ads;

/**
 * Why an ad could not be loaded.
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
