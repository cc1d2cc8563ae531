// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: there is
// no consent server, so consent is never required and ads may be requested after the update.
package com.google.android.ump;

/** Why a consent lookup or form failed. */
public class FormError {
}
