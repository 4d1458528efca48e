/*
 * Checks the call history list opened from the home screen's call card. A signed-in consultant
 * with calls sees formatted rows, and after scrolling to position 10 a second page; one without
 * calls sees the no-data text.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The call history list. */
public class CallHistoryTest extends AppTestBase {

    private ChatQuestionReportListActivity openFromCallCard(int vendorId) {
        signedIn(vendorId);
        return openFromCard(R.id.cardviewCall);
    }

    @Test
    public void callCardShowsTheCallsAndTheSecondPage() {
        RecyclerView rows = openFromCallCard(7).findViewById(R.id.recyclerViewCallList);
        idleUntil("the first page", () -> rows.getAdapter().getItemCount() > 0);
        View first = row(rows, 0);
        assertEquals("Ravi Kumar (Id: CL801)", text(first, R.id.tvOrderId));
        assertEquals("Duration: 3", text(first, R.id.tvDuration));
        // Day and clock time are left as patterns, so the assertion does not depend on the time
        // zone the order time is shown in.
        assertTrue(text(first, R.id.tvDateTime).matches("\\d\\d/12/2025 \\d\\d:\\d\\d [AP]M"));
        assertEquals("Status: AcceptedByAstrologer", text(first, R.id.tvStatus));
        assertEquals("\u20b940.0", text(first, R.id.tvPaise));
        assertEquals("DOB: 1991-01-20 06:30:00", text(first, R.id.tvDob));

        row(rows, 10);
        // Showing position 10, the end of the first page, asks for the next page; 12 items is
        // where the list settles once that page has arrived.
        idleUntil("the second page", () -> rows.getAdapter().getItemCount() == 12);
        assertEquals("Leela Pillai (Id: CL812)", text(row(rows, 11), R.id.tvOrderId));
    }

    @Test
    public void noCallsShowsNoData() {
        // Consultant 99 has no calls in the data file.
        ChatQuestionReportListActivity list = openFromCallCard(99);
        idleUntil("no data", () -> list.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }
}
