// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: there is
// no consent server, so consent is never required and ads may be requested after the update.
package com.google.android.ump;

/** A consent form; none is ever shown here. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
