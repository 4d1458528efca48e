/*
 * Drives the chat order list that the home screen's chat card opens for consultant 7, against the
 * local server. Rows show order details, and Accept and Reject change the order both on the server
 * and in the row; tests then read the server back with ApiServer.get. A tap on a row opens the
 * chat read-only, opens it live, or opens nothing, depending on the order's status, and stores the
 * order and user in preferences. Other tests cover paging through to the last page and the no-data
 * text when the server refuses or has no orders.
 */
package com.galravik.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.adapter.ChatListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The chat orders list. Data file rows: 501 ASK, 502 INPROGRESS, 503 COMPLETED, 504 CANCELLED, ... */
public class ChatOrdersTest extends AppTestBase {
    private ChatQuestionReportListActivity list;
    private RecyclerView rows;

    @Before
    public void openFromChatCard() {
        signedIn(7);
        list = openFromCard(R.id.cardviewChat);
        rows = list.findViewById(R.id.rvCategoryList);
        // Waiting here lets every test assume the first page has arrived; before that, the adapter
        // has no items.
        idleUntil("the first page", () -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void chatCardShowsTheOrders() {
        View first = row(rows, 0);
        assertEquals("Order id: CH501", text(first, R.id.tvOrderId));
        assertEquals("Ravi Kumar", text(first, R.id.tvUsername));
        assertTrue(text(first, R.id.tvDuration).matches("5 minutes \\(\\d\\d:\\d\\d [AP]M - \\d\\d:\\d\\d [AP]M\\)"));
        assertEquals("Status: ASK", text(first, R.id.tvStatus));
        assertEquals("\u20b962.5", text(first, R.id.tvPaise));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvAccept).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("10 rows and the loading footer", 11, rows.getAdapter().getItemCount());
    }

    @Test
    public void acceptedOrderOffersChatNow() throws Exception {
        row(rows, 0).findViewById(R.id.tvAccept).performClick();
        // row(rows, 0) is looked up again on each poll, since the row may be rebound when the
        // answer arrives.
        idleUntil("accepted", () -> text(row(rows, 0), R.id.tvStatus).equals("Status: INPROGRESS"));
        // pagesize=1 fetches only the first order, 501, so the check sees just that order's
        // status.
        assertTrue(ApiServer.get("chat/order/get-list?consultantId=7&pageno=0&pagesize=1").contains("\"status\": \"INPROGRESS\""));
        // Forcing a rebind shows the new status is kept in the list's data, not only drawn on the
        // old view.
        rows.getAdapter().notifyDataSetChanged();
        View accepted = row(rows, 0);
        assertEquals("bound again, the row keeps its status", "Status: INPROGRESS", text(accepted, R.id.tvStatus));
        assertEquals("Chat Now", text(accepted, R.id.tvInprogress));

        accepted.findViewById(R.id.relativeInprogress).performClick();
        assertEquals(ChatDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Chat Now stores the order, its user and CheckChat 2, whereas opening a completed order
        // stores CheckChat 1.
        assertEquals(501, prefs.getDataInt("ChatOrderId"));
        assertEquals(31, prefs.getDataInt("UserId"));
        assertEquals(2, prefs.getDataInt("CheckChat"));
    }

    @Test
    public void rejectedOrderIsCancelled() throws Exception {
        row(rows, 0).findViewById(R.id.tvReject).performClick();
        idleUntil("rejected", () -> text(row(rows, 0), R.id.tvStatus).equals("Status: CANCELLED"));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.get("chat/order/get-list?consultantId=7&pageno=0&pagesize=1").contains("\"status\": \"CANCELLED\""));

        row(rows, 0).findViewById(R.id.relativeLayoutOrderNameDateDurationStatus).performClick();
        assertEquals("Order Cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void acceptOrRejectRefusedByTheServerLeavesTheOrderAsked() throws Exception {
        // From here every request gets HTTP 500, so both buttons fail, and the toast shows that
        // status's reason phrase.
        server.answerAll(500);
        for (int button : new int[]{R.id.tvAccept, R.id.tvReject}) {
            // Cleared on each round so the second button's wait is not satisfied by the first
            // button's toast.
            ShadowToast.reset();
            row(rows, 0).findViewById(button).performClick();
            idleUntil("the refusal", () -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
            // A refusal must leave the row as it was: still ASK, with Accept offered.
            assertEquals("Status: ASK", text(row(rows, 0), R.id.tvStatus));
            assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tvAccept).getVisibility());
        }
    }

    @Test
    public void rowBoundAgainToAnAskedOrInProgressOrderDoesNotOpenTheOldChat() {
        ChatListAdapter adapter = (ChatListAdapter) rows.getAdapter();
        RecyclerView.ViewHolder holder = rows.getChildViewHolder(row(rows, 2));
        for (int position : new int[]{0, 1}) {
            // Binds the COMPLETED order at position 2 first, then the asked or in-progress one
            // into the same holder, so any click handling left from the completed binding would
            // show up as a started chat.
            adapter.onBindViewHolder(holder, 2);
            adapter.onBindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.relativeLayoutOrderNameDateDurationStatus).performClick();
            // Neither ASK nor INPROGRESS starts a chat from this part of the row; for an accepted
            // order, only Chat Now does.
            assertNull(shadowOf(list).getNextStartedActivity());
        }
    }

    @Test
    public void completedOrderOpensTheChatReadOnlyAndCancelledOneToasts() {
        row(rows, 2).findViewById(R.id.relativeLayoutOrderNameDateDurationStatus).performClick();
        assertEquals(ChatDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(503, prefs.getDataInt("ChatOrderId"));
        assertEquals(33, prefs.getDataInt("UserId"));
        // 1 here, as against 2 from Chat Now on an accepted order.
        assertEquals(1, prefs.getDataInt("CheckChat"));

        row(rows, 3).findViewById(R.id.relativeLayoutOrderNameDateDurationStatus).performClick();
        assertEquals("Order Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondPageRowCarriesItsUser() {
        row(rows, 10);
        // Consultant 7 has 12 orders in pages of 10. Page one shows 10 rows plus the footer (11);
        // page two adds the last 2 and drops the footer, giving 12.
        idleUntil("the second page", () -> rows.getAdapter().getItemCount() == 12);
        View eleventh = row(rows, 10);
        assertEquals("Order id: CH511", text(eleventh, R.id.tvOrderId));
        eleventh.findViewById(R.id.relativeLayoutOrderNameDateDurationStatus).performClick();
        assertEquals(511, prefs.getDataInt("ChatOrderId"));
        assertEquals(41, prefs.getDataInt("UserId"));
    }

    @Test
    public void ordersPageOnToTheLastPage() throws Exception {
        // Adds 10 copies of the first chat order with new chatOrderIds above the largest one and
        // restarts the server, so the list spans three pages.
        server.serveMore("chatOrders", 0, "chatOrderId", 10);
        // A new list is built because the one from @Before loaded its data from the server before
        // the restart.
        RecyclerView more = Robolectric.buildActivity(ChatQuestionReportListActivity.class).setup().get().findViewById(R.id.rvCategoryList);
        idleUntil("the first page", () -> more.getAdapter().getItemCount() == 11);
        row(more, 10);
        idleUntil("the second page and the footer", () -> more.getAdapter().getItemCount() == 21);
        row(more, 20);
        // With 22 orders: 10 plus the footer makes 11, 20 plus the footer makes 21, and the last 2
        // without a footer make 22.
        idleUntil("the third page, the last", () -> more.getAdapter().getItemCount() == 22);
        // Row 21 is one of the copies of the first order: its order id text was copied unchanged,
        // and only chatOrderId differs.
        assertEquals("Order id: CH501", text(row(more, 21), R.id.tvOrderId));
    }

    @Test
    public void listsRefusedByTheServerShowNoData() throws Exception {
        server.answerAll(500);
        // The call card opens the same activity class, so it is checked here too.
        for (int card : new int[]{R.id.cardviewChat, R.id.cardviewCall}) {
            ChatQuestionReportListActivity refused = openFromCard(card);
            idleUntil("no data", () -> refused.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void backGoesHomeOnlyWhenOpenedFromANotification() {
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());

        // With CheckNotificationMessge set to 1, the next list built behaves as one opened from a
        // notification, and back then starts HomeActivity.
        prefs.saveDataInt("CheckNotificationMessge", 1);
        ChatQuestionReportListActivity fromNotification = Robolectric.buildActivity(ChatQuestionReportListActivity.class).setup().get();
        fromNotification.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consultantWithoutOrdersSeesNoData() {
        // Consultant 99 has no orders in the data file, and an empty list holds no footer either,
        // so the count is 0.
        signedIn(99);
        ChatQuestionReportListActivity empty = Robolectric.buildActivity(ChatQuestionReportListActivity.class).setup().get();
        idleUntil("no data", () -> empty.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rvCategoryList)).getAdapter().getItemCount());
    }
}
