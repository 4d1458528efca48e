/*
 * Drives the order chat screen through its real UI and checks both the in-memory message list and
 * the server's stored history. Each test is set up the same way: it signs in as user 7, registers
 * Picasso's provider and stores list kind 1. A test then opens the screen either through
 * openChat's preferences or from the chat list, and acts by clicking views or feeding results back
 * to the activity. lines() reads the activity's static message list, and history() fetches the raw
 * server response. Server writes are asynchronous, so every check against the server goes through
 * awaitInHistory or awaitSentImage, which idle the app until the text appears.
 */
package com.galravik.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravik.business.model.ChatHistroyModel;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** The chat screen of an order. Order 502 (Meera, user 32) is in progress with two lines. */
public class ChatScreenTest extends AppTestBase {
    /**
     * Bytes written as the picked or captured image. Only their exact round trip matters: the
     * download test compares the saved file against all 11 of them.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /**
     * Runs before every test: user 7 is signed in, so sent lines carry fromId 7.
     */
    @Before
    public void signIn() {
        signedIn(7);
        // Under Robolectric, Picasso's context-capturing provider is not started on its own, so it
        // is attached here under the app-prefixed authority before any screen uses Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galravik.business.com.squareup.picasso");
        // Kind 1 is the chat list; HomeTest shows the chat card storing this same value.
        prefs.saveDataInt("ChatQuestionReportCallCheck", 1);
    }

    /**
     * The activity reads these three keys while it starts, so they must be saved before the build.
     * checkChat 2 is used for the in-progress order 502 and 1 for the completed order 503.
     */
    private ChatDetailsActivity openChat(int chatOrderId, int userId, int checkChat) {
        prefs.saveDataInt("ChatOrderId", chatOrderId);
        prefs.saveDataInt("UserId", userId);
        prefs.saveDataInt("CheckChat", checkChat);
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class).setup().get();
        // Returns only after the first history page has filled the list, so callers can assert on
        // loaded lines at once.
        idleUntil("the history", () -> lines().size() > 0);
        return chat;
    }

    /**
     * Returns the activity's static list itself rather than a copy, so each call sees lines added
     * since the previous call.
     */
    private static List<ChatHistroyModel.ChatHistroyData> lines() {
        return ChatDetailsActivity.chatHistroyDataList_arraylist;
    }

    /**
     * Fetches page 0 with up to 100 messages, as seen by user 7, and returns the raw response
     * text; callers only search it by substring.
     */
    private static String history(int chatOrderId) throws IOException {
        return ApiServer.get("chat/message/get-chat-history?chatOrderId=" + chatOrderId + "&pageno=0&pagesize=100&userId=7");
    }

    /** Runs the app until the order's history on the server holds the text. */
    private static void awaitInHistory(int chatOrderId, String text) {
        // The lambda cannot throw checked exceptions, so a failed read becomes an AssertionError
        // and fails the wait instead of being retried.
        idleUntil(text, () -> {
            try {
                return history(chatOrderId).contains(text);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Does not wait afterwards: callers check the local list immediately and await the server copy
     * separately.
     */
    private static void send(Activity chat, String message) {
        ((EditText) chat.findViewById(R.id.etTypeMessageHere)).setText(message);
        chat.findViewById(R.id.tvSend).performClick();
    }

    @Test
    public void typedLineFromAnOrderRowReachesTheUser() throws Exception {
        // Reaches the chat the way a user does: home card, then list, then the second row's
        // in-progress area, which leads to order 502.
        ChatQuestionReportListActivity list = openFromCard(R.id.cardviewChat);
        RecyclerView rows = list.findViewById(R.id.rvCategoryList);
        idleUntil("the orders", () -> rows.getAdapter().getItemCount() > 0);
        row(rows, 1).findViewById(R.id.relativeInprogress).performClick();
        ChatDetailsActivity chat = startNext(list, ChatDetailsActivity.class);
        // Order 502 starts with two lines: the first from the user (consultant false), the second
        // from the consultant.
        idleUntil("the history", () -> lines().size() == 2);
        assertEquals("Hello, I have a question about my career.", lines().get(0).getMessage());
        assertFalse(lines().get(0).getConsultant());
        assertTrue(lines().get(1).getConsultant());

        send(chat, "Your stars look bright.");
        // The line is appended locally and the input is cleared at once, before the server has
        // confirmed anything.
        assertEquals(3, lines().size());
        assertEquals("", ((EditText) chat.findViewById(R.id.etTypeMessageHere)).getText().toString());
        // The stored record marks the line as from the consultant, from user 7 to the order's user
        // 32, with both ids stored as strings.
        awaitInHistory(502, "{\"message\": \"Your stars look bright.\", \"consultant\": true, \"type\": \"text\", \"fromId\": \"7\", \"toId\": \"32\"}");
    }

    @Test
    public void refreshReloadsWithoutDoublingAndEmptyInputSendsNothing() throws Exception {
        ChatDetailsActivity chat = openChat(502, 32, 2);
        // An empty input must neither add a line locally nor post anything.
        send(chat, "");
        assertEquals(2, lines().size());
        // Counts occurrences of the message key in the raw response: splitting on a key that
        // occurs n times gives n+1 parts, and 3 here against 2 listed lines shows nothing new was
        // stored.
        assertEquals(3, history(502).split("\"message\"").length - 1);

        send(chat, "One more line");
        awaitInHistory(502, "One more line");
        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        idleUntil("reloaded by swipe", () -> lines().size() == 3);
        chat.findViewById(R.id.imageViewRefresh).performClick();
        idleUntil("reloaded by the icon", () -> lines().size() == 3);
        // One more idle pass catches any late response that might still append duplicates.
        idle();
        assertEquals(3, lines().size());
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_refresh_layout);
        assertFalse(swipe.isRefreshing());

        // Every request now fails with 500. The spinner is switched on by hand, so the wait below
        // only ends if the failure path switches it off again.
        server.answerAll(500);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        idleUntil("the refused reload", () -> !swipe.isRefreshing());
    }

    @Test
    public void completedChatIsReadOnlyAndBackReturnsToTheList() {
        // Order 503 with checkChat 1 is a completed chat: the typing row is hidden and the bar
        // title is the generic chat title.
        ChatDetailsActivity chat = openChat(503, 33, 1);
        assertEquals(View.GONE, chat.findViewById(R.id.relativeLayoutEditFullName).getVisibility());
        assertEquals("Chat with User", barTitle(chat.getWindow().getDecorView()));
        // Back starts the list screen and finishes this activity rather than just popping it.
        chat.onBackPressed();
        assertEquals(ChatQuestionReportListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void galleryImageIsUploadedSentAndOpensFullScreen() throws Exception {
        // Granted beforehand so the gallery click opens the picker instead of requesting
        // permission; the permission test covers the other path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatDetailsActivity chat = openChat(502, 32, 2);
        chat.findViewById(R.id.tvAttachFile).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.reveal_items).getVisibility());

        File picture = new File(app.getCacheDir(), "sunrise.png");
        Files.write(picture.toPath(), PICTURE);
        // Until the upload finishes, the new third line shows the picked content Uri.
        Uri picked = pickFromGallery(chat, picture.getPath());
        assertEquals("image", lines().get(2).getType());
        assertEquals(picked.toString(), lines().get(2).getMessage());

        // The picked path ends in .png and the stored address does too, while the path-less pick
        // in the next test yields .jpg.
        String fileUrl = awaitSentImage(502, ".png");

        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        // After a reload the same third line holds the server's file address instead of the local
        // Uri.
        idleUntil("reloaded", () -> lines().size() == 3 && lines().get(2).getMessage().equals(fileUrl));
        RecyclerView list = chat.findViewById(R.id.recyclerViewChatList);
        View line = row(list, 2);
        line.findViewById(R.id.img_astrologer_message).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(fileUrl, full.getStringExtra("Image_url"));
        // The full-screen activity is built from the very intent the row click started, so it
        // receives the same Image_url extra.
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        assertEquals("Full ImageView", barTitle(screen.getWindow().getDecorView()));

        line.findViewById(R.id.tvAstrologerDownload).performClick();
        // The download lands in the app's external Pictures directory, under ChatImages, named
        // after the last path segment of the address.
        File saved = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ChatImages"), Uri.parse(fileUrl).getLastPathSegment());
        // Waits on the file length because the file can exist before all 11 bytes are written.
        idleUntil("the download", () -> saved.length() == PICTURE.length);
        assertArrayEquals("the uploaded bytes", PICTURE, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void galleryImageWithoutAFilePathIsSentFromItsContent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatDetailsActivity chat = openChat(502, 32, 2);
        // A null path makes the cursor's data column return null, so the image can only be read
        // through the content stream that pickFromGallery registers.
        pickFromGallery(chat, null);
        awaitSentImage(502, ".jpg");
    }

    @Test
    public void unsentMessagesAreToasted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatDetailsActivity chat = openChat(502, 32, 2);
        File picture = new File(app.getCacheDir(), "sunrise.png");
        Files.write(picture.toPath(), PICTURE);
        // The upload is refused with 500 and reported by toast.
        server.answerAll(500);
        pickFromGallery(chat, picture.getPath());
        idleUntil("the upload refused", () -> "Message not sent".equals(ShadowToast.getTextOfLatestToast()));

        // Stopping the server makes the text send fail at connection level. The toast is reset
        // first so the earlier upload toast cannot satisfy the second wait.
        server.stop();
        ShadowToast.reset();
        send(chat, "Are you there?");
        idleUntil("the send failed", () -> "Message not sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cameraPhotoIsUploadedAndSent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the app finds a camera to
        // launch.
        camera.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.camera", "Camera"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChatDetailsActivity chat = openChat(502, 32, 2);
        chat.findViewById(R.id.tvAttachFile).performClick();
        chat.findViewById(R.id.imgCamera).performClick();

        Intent capture = shadowOf(chat).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output goes through the app's own file provider authority rather than a file
        // Uri.
        assertEquals("com.galravik.business.provider", output.getAuthority());
        // Clicking the camera has already created exactly one file in external Pictures. The test
        // writes the bytes into it before returning RESULT_OK with no data intent, and the app
        // then uses that file.
        File[] photos = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        Files.write(photos[0].toPath(), PICTURE);
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // The pending line shows the photo file's file Uri, not the provider Uri handed to the
        // camera.
        assertEquals(Uri.fromFile(photos[0]).toString(), lines().get(2).getMessage());
        awaitSentImage(502, ".jpg");
    }

    @Test
    public void missingPermissionsAreAskedForAndDenialToasted() {
        // No permissions are granted here, so the gallery click requests storage with request code
        // 1.
        ChatDetailsActivity chat = openChat(502, 32, 2);
        chat.findViewById(R.id.imgGalley).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(chat).getLastRequestedPermission().requestCode);

        // The result is delivered by hand: a denial only toasts, and a grant for the same code
        // goes straight on to the picker.
        chat.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("gallery permission denied", ShadowToast.getTextOfLatestToast());
        chat.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(chat).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.imgCamera).performClick();
        // With storage already granted, the camera still asks for its own permission, under
        // request code 100.
        assertEquals("the camera's own permission", 100, shadowOf(chat).getLastRequestedPermission().requestCode);
    }

    /** Picks an image in the gallery whose media store row has the given file path (or none). */
    private Uri pickFromGallery(ChatDetailsActivity chat, String path) {
        chat.findViewById(R.id.imgGalley).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://com.example.gallery/images/42");
        // The cursor answers only the data column, at index 0, and returns the given path for it;
        // other columns report -1. moveToFirst always succeeds, and close is a no-op so the app's
        // close call goes through.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        // The supplier builds a fresh stream on each open, so every read of the content starts
        // from the first byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PICTURE));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }

    /** Waits until the order's last message is an image the server stores, and returns its address. */
    private static String awaitSentImage(int chatOrderId, String extension) throws IOException {
        String prefix = "{\"message\": \"http://api.example:8081/common/files/";
        // Only the first image line is considered: indexOf takes the earliest match of the prefix.
        awaitInHistory(chatOrderId, prefix);
        String history = history(chatOrderId);
        String line = history.substring(history.indexOf(prefix));
        assertTrue(line, line.contains("\"consultant\": true, \"type\": \"image\", \"fromId\": \"7\", \"toId\": \"32\""));
        // The 13 characters skipped are the opening brace, the quoted key, the colon, a space and
        // the opening quote. For a line beginning with that prefix and then X.png followed by a
        // quote, the URL runs from index 13 up to that quote, giving X.png appended to the
        // prefix's address.
        String url = line.substring(13, line.indexOf('"', 13));
        assertTrue(url, url.endsWith(extension));
        return url;
    }
}
