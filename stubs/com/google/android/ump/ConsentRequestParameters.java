/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which is not served here: consent is known at once, no form is required and ads may be requested. */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
