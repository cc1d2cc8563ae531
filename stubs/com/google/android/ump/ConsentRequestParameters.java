// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: there is
// no consent server, so consent is never required and ads may be requested after the update.
package com.google.android.ump;

/** The parameters of a consent lookup; none are used here. */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
