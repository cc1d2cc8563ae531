package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * Test double: a consent lookup that finds consent required, after which the form leaves it so,
 * and ads can't be requested.
 */
public class ConsentStillRequired extends ConsentInformation {

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    /** Makes it the consent state of the context's application. */
    public static void install(Context context) throws ReflectiveOperationException {
        set("application", context.getApplicationContext());
        set("consentInformation", new ConsentStillRequired());
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        Field field = UserMessagingPlatform.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
