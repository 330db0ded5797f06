/*
 * Builds a RemoteMessage from a Bundle that carries the data key type=general and notification
 * title and body keys. It passes the message straight to FCMReceiverService.onMessageReceived,
 * then inspects what the NotificationManager holds. Both the text shown and the activity the
 * notification's content intent would start are checked.
 */
package com.nortaza.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.nortaza.courses.notification.CourseNotificationAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed "general" message becomes a notification that opens the course inbox. */
@RunWith(RobolectricTestRunner.class)
public class FCMReceiverServiceTest {

    @Test
    public void aGeneralPushShowsANotificationOpeningTheInbox() {
        Bundle push = new Bundle();
        push.putString("type", "general");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New course");
        push.putString("gcm.n.body", "Fingerstyle Folk is out now.");
        Robolectric.buildService(FCMReceiverService.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 0, the id under which the service posts this
        // message.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Fingerstyle Folk is out now.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent behind the content PendingIntent names the activity that a tap on the
        // notification would start.
        assertEquals(CourseNotificationAcitivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
