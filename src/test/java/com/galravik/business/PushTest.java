/*
 * Feeds push messages to the chat screen's messaging service by calling onMessageReceived on a
 * freshly created service, then idles the app. A chat line either joins the open chat's static
 * list or becomes a notification. An order alert with playSiren true loops a sound on the ring
 * stream until the list screen opens. setUp registers the raw sound with Robolectric's media
 * player and records every player created, so tests can inspect sirens by creation order.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galravik.business.util.MusicPlayerClass;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Push messages, delivered to the service as Firebase would. */
public class PushTest extends AppTestBase {
    /**
     * Players in creation order: index 0 is the first sound started in a test, and index 1 the
     * next.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private NotificationManager notifications;

    @Before
    public void setUp() {
        signedIn(7);
        prefs.saveDataInt("ChatQuestionReportCallCheck", 1);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's media player needs registered info for a data source; here the raw sound
        // is a 1000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.galravik.business/raw/sound")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private void push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service is created for each push, so no state is kept in a service instance
        // between messages.
        Robolectric.buildService(ChatDetailsActivity.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(message.build());
        idle();
    }

    @Test
    public void chatLineJoinsTheOpenChat() {
        prefs.saveDataInt("ChatOrderId", 502);
        Robolectric.buildActivity(ChatDetailsActivity.class).setup();
        // The chat for order 502 is open and has loaded its two lines before the push arrives.
        idleUntil("the history", () -> ChatDetailsActivity.chatHistroyDataList_arraylist.size() == 2);

        push("type", "chat_per_min", "title", "Meera Nair", "message", "Are you there?");
        // The pushed line is appended synchronously as a user line (consultant false), and no
        // notification is posted.
        assertEquals(3, ChatDetailsActivity.chatHistroyDataList_arraylist.size());
        assertEquals("Are you there?", ChatDetailsActivity.chatHistroyDataList_arraylist.get(2).getMessage());
        assertFalse(ChatDetailsActivity.chatHistroyDataList_arraylist.get(2).getConsultant());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void chatLineWithTheChatClosedIsNotified() {
        // With no chat screen built, the same line becomes a notification. Its title is the push
        // title, its text and big text are the message, it opens the chat screen, and it stores 1
        // under CheckNotificationMessge.
        push("type", "chat_per_min", "title", "Meera Nair", "message", "Are you there?");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Meera Nair", shadowOf(notification).getContentTitle());
        assertEquals("Are you there?", shadowOf(notification).getContentText());
        assertEquals("Are you there?", shadowOf(notification).getBigText());
        assertEquals(ChatDetailsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, prefs.getDataInt("CheckNotificationMessge"));
    }

    @Test
    public void orderAlertSoundsTheSirenUntilTheListOpens() {
        // Ring volume is raised to 5 before any sound is expected.
        ringerOn();
        // An order alert stores 1 under CheckMusic and starts a looping player on the ring stream,
        // with a notification that opens the list screen.
        push("type", "chatPerMin_status", "playSiren", "true", "title", "New chat order", "name", "Ravi Kumar");
        assertEquals(1, prefs.getDataInt("CheckMusic"));
        MediaPlayer siren = players.get(0);
        assertTrue(siren.isPlaying());
        assertTrue(siren.isLooping());
        assertEquals(AudioManager.STREAM_RING, shadowOf(siren).getTheAudioStreamType());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New chat order", shadowOf(notification).getContentTitle());
        assertEquals("Ravi Kumar", shadowOf(notification).getContentText());
        assertEquals(ChatQuestionReportListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second alert ends the first player before starting its own, so only one siren plays at
        // a time.
        push("type", "chatPerMin_status", "playSiren", "true", "title", "New chat order", "name", "Anil Rao");
        assertEquals("the first siren ends when the second starts", ShadowMediaPlayer.State.END, shadowOf(siren).getState());
        assertTrue(players.get(1).isPlaying());

        // Opening the list from the notification's saved intent stores 2 under CheckMusic and ends
        // the playing siren.
        Robolectric.buildActivity(ChatQuestionReportListActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        assertEquals(2, prefs.getDataInt("CheckMusic"));
        assertEquals(1, prefs.getDataInt("CheckNotificationMessge"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void soundPlayerStartsTheLoopThenStopsIt() {
        ringerOn();
        // The call returns the raw sound's Uri and starts the first created player looping; a
        // second call ends that player.
        assertEquals("android.resource://com.galravik.business/raw/sound", MusicPlayerClass.getInstance().playNotificationSound().toString());
        MediaPlayer sound = players.get(0);
        assertTrue(sound.isPlaying());
        assertTrue(sound.isLooping());
        MusicPlayerClass.getInstance().playNotificationSound();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    private void ringerOn() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @Test
    public void orderAlertWithoutSirenDoesNothing() {
        // With playSiren false nothing is stored, played or notified, so CheckMusic keeps its
        // default of 0.
        push("type", "chatPerMin_status", "playSiren", "false", "title", "New chat order", "name", "Ravi Kumar");
        assertEquals(0, prefs.getDataInt("CheckMusic"));
        assertTrue(players.isEmpty());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
