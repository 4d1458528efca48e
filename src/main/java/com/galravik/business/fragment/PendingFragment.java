/*
 * Shows a paged list of either question or report history entries, picked at view creation from a
 * stored integer preference, and fetches each page of PAGE_SIZE entries from a remote service
 * through Retrofit. The first-page loader clears the list, shows a blocking dialog, records the
 * server's total count and adds a loading footer when more entries remain. A scroll listener then
 * advances currentPage and calls the next-page loader, which removes the footer, appends rows and
 * decides again whether another page exists. The paging fields are shared by both modes and read
 * by the scroll listener. Tapping a row opens the detail screen with the entry's id and finishes
 * the host activity.
 */
package com.galravik.business.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.ChatDetailsActivity;
import com.galravik.business.R;
import com.galravik.business.adapter.QuestionListAdapter;
import com.galravik.business.adapter.ReportListAdapter;
import com.galravik.business.api.APIService;
import com.galravik.business.model.QuestionHistroyModel;
import com.galravik.business.model.ReportHistroyModel;
import com.galravik.business.util.AstroKafePreference;
import com.galravik.business.util.PaginationScrollListener;
import com.galravik.business.util.RecyclerItemClickListener;
import com.galravik.business.util.TypefaceGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Only one of the two modes is wired per view, so at any time only one adapter, recycler and list
 * here is non-null.
 */
public class PendingFragment extends Fragment
{
    /**
     * Created only in the question mode; the question loaders add and remove its loading footer.
     */
    private QuestionListAdapter questionListAdapter;
    /**
     * Created only in the report mode; the report loaders add and remove its loading footer.
     */
    private ReportListAdapter reportListAdapter;
    /**
     * Both fields are bound to the same layout id, and each mode assigns only its own field.
     */
    private RecyclerView rvReportList,rvQuestionList;
    /**
     * Handed to the question adapter and filled by the question loaders; the row click handler
     * reads it by adapter position.
     */
    private List<QuestionHistroyModel.QuestionHistroyData> questionHistroyData_arraylist;
    /**
     * Handed to the report adapter and filled by the report loaders; the row click handler reads
     * it by adapter position.
     */
    private List<ReportHistroyModel.ReportHistroyData> reportHistroyDataList;
    private ProgressBar progressBar;
    private TextView tvNoData;
    /**
     * Set only by the first-page loaders from the server response; the next-page loaders compare
     * against this stored value.
     */
    private int totalCount;
    private View view;
    /**
     * Index of the first page sent to the server, so pages are counted from zero.
     */
    private static final int PAGE_START = 0;
    /**
     * True from the moment a next page is requested until its response with data, or a failure,
     * clears it; the scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Once true, isLastPage() reports it to the scroll listener, and nothing here sets it back to
     * false.
     */
    private boolean isLastPage = false;
    /**
     * With 10 per page and a total of 25, page 0 gives 10 < 25 and page 1 gives 20 < 25, so both
     * add a footer; page 2 gives 30, which is not below 25, so it is the last.
     */
    private int PAGE_SIZE = 10;
    /**
     * Raised by the scroll listener before each next-page request, and lowered again if that
     * request fails.
     */
    private int currentPage = PAGE_START;
    /**
     * Kept in a field so that each next-page load can detach the previous touch listener before
     * attaching a new one, leaving one click handler on the list.
     */
    private RecyclerItemClickListener rowClickListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PendingFragment()
    {

    }

    /**
     * If the preference is neither 3 nor 4, nothing is inflated and the view field is returned as
     * it stands, which is null for a freshly created fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 3 shows the question history, 4 the report history
        if (AstroKafePreference.getInstance(getContext()).getDataInt("ChatQuestionReportCallCheck") == 3)
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_pending, container, false);
            // Must run before the recycler is set up below, since it assigns rvQuestionList and
            // the shared text and progress views.
            initViewQuestion(view);
            questionHistroyData_arraylist = new ArrayList<>();
            questionListAdapter = new QuestionListAdapter(getContext(), questionHistroyData_arraylist);

            // A vertical, non-reversed layout, so new pages appear at the bottom; the same manager
            // is given to the scroll listener.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            rvQuestionList.setLayoutManager(mLayoutManager);
            rvQuestionList.setItemAnimator(new DefaultItemAnimator());
            rvQuestionList.setAdapter(questionListAdapter);

            // Overrides the loading and last-page checks to expose this fragment's fields, and
            // supplies loadMoreItems to request the next page.
            rvQuestionList.addOnScrollListener(new PaginationScrollListener(mLayoutManager)
            {
                @Override
                protected void loadMoreItems()
                {
                    // Set before the request so isLoading() reports true while it is in flight.
                    isLoading = true;
                    // Advanced first because the next-page loader sends currentPage as the page
                    // index; from 0 this requests page 1.
                    currentPage += 1;

                    // The anonymous listener sees the fragment's view field, which holds the
                    // freshly inflated layout.
                    loadNextPageQuestionList(view);
                }

                @Override
                public boolean isLastPage()
                {
                    return isLastPage;
                }

                @Override
                public boolean isLoading()
                {
                    return isLoading;
                }
            });

            // Requests page zero and builds the initial list; later pages come only through the
            // scroll listener.
            loadFirstPageQuestionList(view);
        }
        else if (AstroKafePreference.getInstance(getContext()).getDataInt("ChatQuestionReportCallCheck") == 4)
        {
            // Same layout as the question mode; only the recycler field bound to it differs.
            view = inflater.inflate(R.layout.fragment_pending, container, false);
            // Must precede the recycler setup because it assigns rvReportList.
            initViewReport(view);

            reportHistroyDataList = new ArrayList<>();
            reportListAdapter = new ReportListAdapter(getContext(), reportHistroyDataList);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            rvReportList.setLayoutManager(mLayoutManager);
            rvReportList.setItemAnimator(new DefaultItemAnimator());
            rvReportList.setAdapter(reportListAdapter);

            // Same paging contract as the question list, sharing isLoading, isLastPage and
            // currentPage.
            rvReportList.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // Marks the request in flight before it is sent.
                    isLoading = true;
                    // The report next-page loader reads currentPage as the page index, so it is
                    // advanced first.
                    currentPage += 1;

                    loadNextPageReportList(view);
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });

            // Fetches page zero of reports, which also records totalCount.
            loadFirstPageReportList(view);
        }
        // In either mode this is the layout inflated above.
        return view;
    }

    /**
     * Appends one further page of reports at index currentPage. Called only from the scroll
     * listener after currentPage has been raised.
     */
    private void loadNextPageReportList(View view)
    {
        // A new client is built on each call. Retrofit tries converter factories in the order
        // added; the scalars one handles only strings and primitives, so the model type is parsed
        // by Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://liveapi.service.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service =
                retrofit.create(APIService.class);
        // Sends the stored vendor id, the current page index and size, and three fixed values.
        Call<ReportHistroyModel> reportHistroyModelCall = service.getReportCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                currentPage, PAGE_SIZE, 2, 0, 1);

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so views can be touched directly.
        reportHistroyModelCall.enqueue(new Callback<ReportHistroyModel>() {
            @Override
            public void onResponse(Call<ReportHistroyModel> call, final Response<ReportHistroyModel> response)
            {
                // A missing body or any status other than "success" shows the no-data text and
                // leaves isLoading as it is.
                if (response.body() != null && response.body().getStatus().equals("success"))
                {
                    if (response.body().getData().size() != 0)
                    {
                        // The footer from the previous page comes off before new rows are
                        // appended, so it does not sit between pages.
                        reportListAdapter.removeLoadingFooter();
                        // Cleared only when rows arrive, allowing the scroll listener to request
                        // again.
                        isLoading = false;
                        for (int i = 0; i < response.body().getData().size(); i++)
                        {
                            // Each server entry is rebuilt as a new model holding only the fields
                            // the list shows.
                            ReportHistroyModel.ReportHistroyData reportHistroyData = new ReportHistroyModel.ReportHistroyData();
                            ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer answer = new ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer();
                            // The answer carries only a status: "Answered" when the server sent an
                            // answer object, "Pending" when it sent null.
                            if (response.body().getData().get(i).getReportAnswer() != null)
                            {
                                answer.setStatus("Answered");
                            }
                            else
                                answer.setStatus("Pending");
                            reportHistroyData.setReportAnswer(answer);
                            reportHistroyData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            reportHistroyData.setReportPrice(response.body().getData().get(i).getReportPrice());
                            reportHistroyData.setId(response.body().getData().get(i).getId());
                            reportHistroyData.setName(response.body().getData().get(i).getName());
                            reportHistroyData.setComment(response.body().getData().get(i).getComment());
                            reportHistroyData.setReportType(response.body().getData().get(i).getReportType());

                            reportHistroyDataList.add(reportHistroyData);
                        }
                        // Detaches the handler added by the previous load before adding a new one,
                        // so a tap is handled once.
                        rvReportList.removeOnItemTouchListener(rowClickListener);
                        rvReportList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvReportList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The tapped position indexes straight into the backing list.
                                ReportHistroyModel.ReportHistroyData model = reportHistroyDataList.get(position);
                                Intent i = new Intent(getContext(), ChatDetailsActivity.class);
                                i.putExtra("Reportid", model.getId());
                                startActivity(i);
                                // Finishing the host activity leaves only the detail screen;
                                // requireNonNull throws if the fragment is no longer attached.
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // Uses the totalCount stored by the first page; with currentPage 1, size
                        // 10 and total 15, 20 is not below 15, so this becomes the last page.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount)
                        {
                            reportListAdapter.addLoadingFooter();
                        }
                        else
                            isLastPage = true;
                    } else if (response.body().getTotalPages() != 0) {
                        reportListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    }
                    else
                        tvNoData.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReportHistroyModel> call, Throwable t)
            {
                // Clearing isLoading lets the listener ask again.
                isLoading = false;
                // Stepping back means the next scroll raises currentPage to the same index, so a
                // failed page 2 is requested again as page 2.
                currentPage -= 1;
            }
        });
    }

    /**
     * Builds the report list from page zero. Called once from onCreateView after the list and
     * adapter exist.
     */
    private void loadFirstPageReportList(View view)
    {

        // The list is always created before this call in onCreateView, but a null check guards the
        // clear.
        if (reportHistroyDataList != null)
        {
            reportHistroyDataList.clear();

        }
        // Blocks the screen until the request ends; every callback path below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://liveapi.service.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service =
                retrofit.create(APIService.class);
        // Always sends PAGE_START rather than currentPage, so this call always requests the first
        // page.
        Call<ReportHistroyModel> reportHistroyModelCall = service.getReportCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                PAGE_START, PAGE_SIZE, 2, 0, 1);

        reportHistroyModelCall.enqueue(new Callback<ReportHistroyModel>() {
            @Override
            public void onResponse(Call<ReportHistroyModel> call, final Response<ReportHistroyModel> response) {
                // Dismissed before the body is checked, so the dialog closes whatever the outcome.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("success"))
                {
                    if (response.body().getData().size() != 0) {
                        // Logs the request URL that produced this page.
                        Log.i("Commentdataurl", "" + response.raw().request().url());
                        // The only place the report total is recorded; every later page is
                        // compared against it.
                        totalCount = response.body().getTotalCount();
                        // Hidden only when the first page has rows.
                        progressBar.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            ReportHistroyModel.ReportHistroyData reportHistroyData = new ReportHistroyModel.ReportHistroyData();
                            ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer answer = new ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer();
                            if (response.body().getData().get(i).getReportAnswer() != null)
                            {
                                answer.setStatus("Answered");
                            }
                            else
                                answer.setStatus("Pending");

                            reportHistroyData.setReportAnswer(answer);
                            reportHistroyData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            reportHistroyData.setReportPrice(response.body().getData().get(i).getReportPrice());
                            reportHistroyData.setId(response.body().getData().get(i).getId());
                            reportHistroyData.setName(response.body().getData().get(i).getName());
                            reportHistroyData.setComment(response.body().getData().get(i).getComment());
                            reportHistroyData.setReportType(response.body().getData().get(i).getReportType());

                            reportHistroyDataList.add(reportHistroyData);

                        }
                        // First attachment of a row handler; later pages detach this one before
                        // adding their own.
                        rvReportList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvReportList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ReportHistroyModel.ReportHistroyData model = reportHistroyDataList.get(position);
                                Intent i = new Intent(getContext(), ChatDetailsActivity.class);
                                i.putExtra("Reportid", model.getId());
                                startActivity(i);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // Here currentPage is still 0, so with size 10 a total of 10 or fewer ends
                        // paging at once, while 11 or more adds the footer that the next page
                        // removes.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount)
                        {
                            reportListAdapter.addLoadingFooter();
                        }
                        else
                        {
                            // With one page only, the scroll listener is told there is nothing
                            // more to load.
                            isLastPage = true;
                        }
                    }
                    else
                        tvNoData.setVisibility(View.VISIBLE);
                }
                else
                {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReportHistroyModel> call, Throwable t)
            {
                // A failed first page shows the no-data text and sets up no retry.
                progressDialog.dismiss();
                tvNoData.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Appends one further page of questions at index currentPage, in the same way as the report
     * next-page loader, but with the question request and its own fixed arguments.
     */
    private void loadNextPageQuestionList(View view)
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://liveapi.service.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service =
                retrofit.create(APIService.class);
        // Sends the stored vendor id, the current page index and size, and three fixed values that
        // differ from the report request's.
        Call<QuestionHistroyModel> questionHistroyModelCall = service.getQuestionCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                currentPage, PAGE_SIZE, 1, 0, 1);

        questionHistroyModelCall.enqueue(new Callback<QuestionHistroyModel>()
        {
            @Override
            public void onResponse(Call<QuestionHistroyModel> call, final Response<QuestionHistroyModel> response)
            {
                // Anything but a body with status "success" falls through to the no-data text.
                if (response.body() != null && response.body().getStatus().equals("success"))
                {
                    if (response.body().getData().size() != 0)
                    {
                        // The footer from the previous page comes off before the new rows are
                        // added.
                        questionListAdapter.removeLoadingFooter();
                        // Cleared only when rows arrive, allowing the next scroll-triggered load.
                        isLoading = false;
                        for (int i = 0; i < response.body().getData().size(); i++)
                        {
                            QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers questionHistroyaskQuestionAnswers = new QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers();
                            QuestionHistroyModel.QuestionHistroyData questionHistroyData = new QuestionHistroyModel.QuestionHistroyData();
                            // A non-null answer object marks the entry "Answered"; null marks it
                            // "Pending".
                            if (response.body().getData().get(i).getAskQuestionAnswers() != null)
                            {
                                questionHistroyaskQuestionAnswers.setStatus("Answered");
                            }
                            else
                                questionHistroyaskQuestionAnswers.setStatus("Pending");

                            questionHistroyData.setAskQuestionAnswers(questionHistroyaskQuestionAnswers);
                            questionHistroyData.setCreationtime(response.body().getData().get(i).getCreationtime());
                            questionHistroyData.setId(response.body().getData().get(i).getId());
                            questionHistroyData.setName(response.body().getData().get(i).getName());
                            questionHistroyData.setAmount(response.body().getData().get(i).getAmount());
                            questionHistroyData.setQuestion(response.body().getData().get(i).getQuestion());

                            questionHistroyData_arraylist.add(questionHistroyData);
                        }
                        // Detaches the previous handler so only the newest stays attached.
                        rvQuestionList.removeOnItemTouchListener(rowClickListener);
                        rvQuestionList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvQuestionList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                QuestionHistroyModel.QuestionHistroyData model = questionHistroyData_arraylist.get(position);
                                Intent i = new Intent(getContext(), ChatDetailsActivity.class);
                                // The detail screen receives the question id under "Qid", where a
                                // report uses "Reportid".
                                i.putExtra("Qid", model.getId());
                                startActivity(i);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // Compares against the total from the first page, so paging stops once
                        // currentPage+1 pages cover it.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount)
                        {
                            questionListAdapter.addLoadingFooter();
                        }
                        else
                            isLastPage = true;
                    } else if (response.body().getTotalPages() != 0)
                    {
                        questionListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    }
                    else
                        tvNoData.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<QuestionHistroyModel> call, Throwable t)
            {
                // Lets the scroll listener request again after a failure.
                isLoading = false;
                // Reverts the increment made in loadMoreItems so the same page index is fetched
                // next time.
                currentPage -= 1;
            }
        });
    }

    /**
     * Builds the question list from page zero and records totalCount; called once from
     * onCreateView.
     */
    private void loadFirstPageQuestionList(View view)
    {
        // Clears any earlier rows so page zero is not appended after them.
        if (questionHistroyData_arraylist != null)
        {
            questionHistroyData_arraylist.clear();

        }
        // A blocking dialog stays up until any callback below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://liveapi.service.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service =
                retrofit.create(APIService.class);
        // Requests PAGE_START with the same fixed arguments as the question next-page call.
        Call<QuestionHistroyModel> questionHistroyModelCall = service.getQuestionCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                PAGE_START, PAGE_SIZE, 1, 0, 1);

        questionHistroyModelCall.enqueue(new Callback<QuestionHistroyModel>() {
            @Override
            public void onResponse(Call<QuestionHistroyModel> call, final Response<QuestionHistroyModel> response)
            {
                // Dismissed before any branching, so it closes on every response.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("success"))
                {
                    if (response.body().getData().size() != 0)
                    {
                        Log.i("QuestionUrl", "" + response.raw().request().url());
                        // The question total, read later by the next-page loader to decide on a
                        // footer.
                        totalCount = response.body().getTotalCount();
                        progressBar.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers questionHistroyaskQuestionAnswers = new QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers();
                            QuestionHistroyModel.QuestionHistroyData questionHistroyData = new QuestionHistroyModel.QuestionHistroyData();
                            if (response.body().getData().get(i).getAskQuestionAnswers() != null)
                            {
                                questionHistroyaskQuestionAnswers.setStatus("Answered");
                            }
                            else
                                questionHistroyaskQuestionAnswers.setStatus("Pending");

                            questionHistroyData.setAskQuestionAnswers(questionHistroyaskQuestionAnswers);
                            questionHistroyData.setCreationtime(response.body().getData().get(i).getCreationtime());
                            questionHistroyData.setId(response.body().getData().get(i).getId());
                            questionHistroyData.setName(response.body().getData().get(i).getName());
                            questionHistroyData.setQuestion(response.body().getData().get(i).getQuestion());
                            questionHistroyData.setAmount(response.body().getData().get(i).getAmount());

                            questionHistroyData_arraylist.add(questionHistroyData);
                        }
                        // First row handler for the question list; the next-page loader replaces
                        // it.
                        rvQuestionList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvQuestionList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                QuestionHistroyModel.QuestionHistroyData model = questionHistroyData_arraylist.get(position);
                                Intent i = new Intent(getContext(), ChatDetailsActivity.class);
                                i.putExtra("Qid", model.getId());
                                startActivity(i);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // With currentPage 0 and size 10, a total of 10 or fewer ends paging at
                        // once.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) {
                            questionListAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else
                        tvNoData.setVisibility(View.VISIBLE);
                } else {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<QuestionHistroyModel> call, Throwable t)
            {
                // No retry is set up; the list stays empty with the no-data text showing.
                progressDialog.dismiss();
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds the views for the report mode; the no-data text and progress bar fields are shared
     * with the question mode.
     */
    private void initViewReport(View view)
    {
        tvNoData = view.findViewById(R.id.tvNoData);
        // Applies the bold typeface from the shared typeface helper.
        tvNoData.setTypeface(TypefaceGlobal.getInstance(getContext()).getTypefacebold());
        rvReportList = view.findViewById(R.id.rvQuestionReportList);
        // Hidden only by a first-page load that returns rows.
        progressBar = view.findViewById(R.id.progressbar);
    }

    /**
     * Binds the same layout ids as initViewReport, but assigns the question recycler field.
     */
    private void initViewQuestion(View view)
    {
        tvNoData = view.findViewById(R.id.tvNoData);
        tvNoData.setTypeface(TypefaceGlobal.getInstance(getContext()).getTypefacebold());
        rvQuestionList = view.findViewById(R.id.rvQuestionReportList);
        progressBar = view.findViewById(R.id.progressbar);
    }
}
