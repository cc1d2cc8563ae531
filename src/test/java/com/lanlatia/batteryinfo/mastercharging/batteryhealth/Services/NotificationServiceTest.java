/*
 * Checks that the manifest routes the messaging intent to NotificationService, and that a created
 * service takes a message and a new token without throwing.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class NotificationServiceTest extends AppTest {

    @Test
    public void isTheManifestsMessagingServiceAndTakesMessagesAndTokens() {
        // setPackage limits resolution to this app's own services.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveService(event, 0);
        assertEquals(NotificationService.class.getName(), resolved.serviceInfo.name);

        // create() runs the service's onCreate before the calls below.
        NotificationService service = Robolectric.buildService(NotificationService.class, event).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Charged")));
        // No assertion follows, so the test passes as long as neither call throws.
        service.onNewToken("token");
    }
}
