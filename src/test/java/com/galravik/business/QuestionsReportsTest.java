/*
 * Drives the question and report screens through Robolectric. A home card opens
 * ChatQuestionReportListActivity with a Pending and a Completed tab. Tapping a pending row
 * finishes the list and starts ChatDetailsActivity with the item's id extra; submitting an answer
 * finishes the details and opens a fresh list, where the item has moved to Completed. tab() and
 * tap() are shared by every list test, and answerFirstPending chains them through the whole answer
 * round trip. The "ChatQuestionReportCallCheck" preference (3 for questions, 4 for reports) picks
 * the kind when the details screen is opened directly.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.fragment.CompletedFragment;
import com.galravik.business.fragment.PendingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Questions (kind 3) and reports (kind 4). The data file has twelve pending and two
 * answered of each: questions 301-314, reports 401-414, the last two answered.
 */
public class QuestionsReportsTest extends AppTestBase {

    @Before
    public void signIn() {
        // Runs before each test with 7, the same VendorId that the sign-in test expects a
        // successful sign-in to store.
        signedIn(7);
    }

    /** The loaded list of the tab that shows the given fragment. */
    private static RecyclerView tab(ChatQuestionReportListActivity list, Class<? extends Fragment> page) {
        // Both tab pages are looked up among the attached fragments, so a page whose view is not
        // yet created would fail on getView() below.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Pending and Completed inflate the same layout, so the list id alone cannot tell
                // the tabs apart; the fragment class does.
                RecyclerView rows = fragment.getView().findViewById(R.id.rvQuestionReportList);
                // Rows arrive from the server asynchronously, so the wait needs at least one row;
                // a tab that stays empty never satisfies it.
                idleUntil(page.getSimpleName() + " rows", () -> rows.getAdapter().getItemCount() > 0);
                return rows;
            }
        }
        // Reached only when no attached fragment is of the requested class.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Sends a real down/up pair instead of calling performClick, so the tap goes through the
     * RecyclerView's own touch handling as a finger would.
     */
    private static void tap(RecyclerView rows, int position) {
        View row = row(rows, position);
        // getLeft/getTop are relative to the RecyclerView, which is also the frame
        // dispatchTouchEvent uses; a row with top 0 and height 80 is hit at y = 40.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up 50 ms apart at the same point count as a tap, not a drag.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the first pending item, answers it and returns to the list that the app opens. */
    private ChatQuestionReportListActivity answerFirstPending(int card, String extra, int id, String answer) {
        ChatQuestionReportListActivity list = openFromCard(card);
        tap(tab(list, PendingFragment.class), 0);
        // Tapping a pending row closes the list before the details open.
        assertTrue(list.isFinishing());
        // getNextStartedActivity hands over the intent and drops it from the queue; the details
        // activity is then built from that exact intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        // A missing extra reads as 0 and so fails against a real id.
        assertEquals(id, open.getIntExtra(extra, 0));
        ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class, open).setup().get();
        View screen = details.getWindow().getDecorView();
        assertTrue(barTitle(screen).matches("(Question|Report) Details"));
        // The other fields are read only once the status shows the loaded item, because they fill
        // in asynchronously.
        idleUntil("the details", () -> text(screen, R.id.tvClientStatusDynamic).equals(": Pending"));
        assertEquals(": Asha", text(screen, R.id.tvAstrologerNameDynamic));
        assertEquals(": Ravi Kumar", text(screen, R.id.tvClientNameDynamic));
        assertEquals(": Male", text(screen, R.id.tvClientGenderDynamic));
        assertEquals(": Partner of Ravi", text(screen, R.id.tvPartnerNameDynamic));
        assertTrue(text(screen, R.id.tvQuestionAskedOnDynamic).matches(": \\d\\d/12/2025 \\d\\d:\\d\\d [AP]M"));

        ((EditText) details.findViewById(R.id.etAnswer)).setText(answer);
        details.findViewById(R.id.cardviewSubmit).performClick();
        // A successful submit is seen only as the details activity finishing.
        idleUntil("submitted", details::isFinishing);
        // Follows the list that the details screen starts after the answer goes through.
        return startNext(details, ChatQuestionReportListActivity.class);
    }

    @Test
    public void questionIsAnsweredFromTheQuestionCard() {
        // Answering 301 moves it to the top of Completed and leaves 302 first in Pending.
        ChatQuestionReportListActivity list = answerFirstPending(R.id.cardviewQuestion, "Qid", 301, "Yes, a new job by June.");
        RecyclerView completed = tab(list, CompletedFragment.class);
        assertEquals("Ravi Kumar (Id: 301)", text(row(completed, 0), R.id.tvOrderId));
        assertEquals("Q. What does this year hold for my career?", text(row(completed, 0), R.id.tvQuestion));
        assertEquals("Status: Answered", text(row(completed, 0), R.id.tvStatus));
        assertEquals("Meera Nair (Id: 302)", text(row(tab(list, PendingFragment.class), 0), R.id.tvOrderId));
    }

    @Test
    public void reportIsAnsweredFromTheReportCard() {
        ChatQuestionReportListActivity list = answerFirstPending(R.id.cardviewReport, "Reportid", 401, "A calm year ahead.");
        View first = row(tab(list, CompletedFragment.class), 0);
        assertEquals("Ravi Kumar (Id: 401)", text(first, R.id.tvOrderIdName));
        assertEquals("Report Type: Yearly Report", text(first, R.id.tvReportType));
        assertEquals("Comment. Please include the career outlook.", text(first, R.id.tvQuery));
        assertEquals("Status: Answered", text(first, R.id.tvStatus));
        // The price is shown as a rupee sign plus the decimal value, so 499 reads "₹499.0".
        assertEquals("\u20b9499.0", text(first, R.id.tvPaise));
    }

    @Test
    public void detailsRefusedByTheServerStayBlank() throws Exception {
        // Every request gets HTTP 500, covering both kinds in one loop.
        server.answerAll(500);
        for (int kind : new int[]{3, 4}) {
            // The preference, not the extras, picks which id the details screen loads, so both ids
            // are passed and each pass flips the kind.
            prefs.saveDataInt("ChatQuestionReportCallCheck", kind);
            ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class,
                    new Intent(app, ChatDetailsActivity.class).putExtra("Qid", 301).putExtra("Reportid", 401)).setup().get();
            // Waits for the latest dialog to close, so the status is read only after the refused
            // request has been handled.
            idleUntil("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", text(details.getWindow().getDecorView(), R.id.tvClientStatusDynamic));
        }
    }

    @Test
    public void bothTabsPageOnToTheLastPage() throws Exception {
        for (String kind : new String[]{"questions", "reports"}) {
            // Both kinds get extra rows for this test, so each tab runs past one page. Reaching
            // row 10 brings the count to 21, reaching row 20 brings it to 22, and the equality
            // waits show that no further page follows.
            server.serveMore(kind, 0, "id", 10);
            server.serveMore(kind, 13, "id", 20);
        }
        for (int card : new int[]{R.id.cardviewQuestion, R.id.cardviewReport}) {
            ChatQuestionReportListActivity list = openFromCard(card);
            for (Class<? extends Fragment> page : List.of(PendingFragment.class, CompletedFragment.class)) {
                RecyclerView rows = tab(list, page);
                row(rows, 10);
                idleUntil("the second page", () -> rows.getAdapter().getItemCount() == 21);
                row(rows, 20);
                idleUntil("the third page, the last", () -> rows.getAdapter().getItemCount() == 22);
                // Two taps 120 ms apart, with the clock advanced in between, must start only one
                // details screen; the second getNextStartedActivity finding nothing proves it.
                tap(rows, 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
                tap(rows, 0);
                assertEquals("a double tap opens one item", ChatDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
                assertNull(shadowOf(list).getNextStartedActivity());
            }
        }
    }

    @Test
    public void listsRefusedByTheServerShowNoData() throws Exception {
        // With every request refused, each tab's fragment must end up showing its no-data view.
        server.answerAll(500);
        for (int card : new int[]{R.id.cardviewQuestion, R.id.cardviewReport}) {
            ChatQuestionReportListActivity list = openFromCard(card);
            for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
                idleUntil("no data", () -> fragment.getView().findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void emptyAnswerIsNotSent() {
        // Kind 3 with question 313, one of the two already answered, so the wait below can key on
        // ": Answered".
        prefs.saveDataInt("ChatQuestionReportCallCheck", 3);
        ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class,
                new Intent(app, ChatDetailsActivity.class).putExtra("Qid", 313)).setup().get();
        idleUntil("the answer", () -> text(details.getWindow().getDecorView(), R.id.tvClientStatusDynamic).equals(": Answered"));
        ((EditText) details.findViewById(R.id.etAnswer)).setText("");
        details.findViewById(R.id.cardviewSubmit).performClick();
        // An empty answer is stopped with a toast and the screen stays open, so nothing is
        // submitted.
        assertEquals("Enter Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void tabsSplitPendingFromAnsweredAndPageOn() {
        for (int card : new int[]{R.id.cardviewQuestion, R.id.cardviewReport}) {
            ChatQuestionReportListActivity list = openFromCard(card);
            RecyclerView completed = tab(list, CompletedFragment.class);
            // Completed holds only the two answered items, and they need no paging.
            assertEquals("two answered, all on the first page", 2, completed.getAdapter().getItemCount());
            assertEquals("Status: Answered", text(row(completed, 1), R.id.tvStatus));

            RecyclerView pending = tab(list, PendingFragment.class);
            assertEquals("Status: Pending", text(row(pending, 0), R.id.tvStatus));
            // Pending holds twelve; reaching row 10 loads the remaining rows, after which row 11
            // is the last one.
            row(pending, 10);
            idleUntil("the second page", () -> pending.getAdapter().getItemCount() == 12);
            View last = row(pending, 11);
            assertTrue(text(last, R.id.tvDateTime).matches("\\d\\d/11/2025 \\d\\d:\\d\\d [AP]M"));
            assertEquals("Status: Pending", text(last, R.id.tvStatus));
        }
    }
}
