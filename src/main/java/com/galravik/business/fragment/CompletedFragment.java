/*
 * Shows a paged list of either question history or report history for the vendor id kept in
 * preferences, with the mode chosen in onCreateView from the ChatQuestionReportCallCheck
 * preference. Each mode loads a first page behind a progress dialog, then loads further pages when
 * its scroll listener calls loadMoreItems. Every returned item is copied into a new model object
 * whose status is Answered or Pending, and the copy is appended to the list that was passed to
 * that mode's adapter. The paging flags, current page, total count and row click listener are
 * fields shared by both modes; a given view runs only one mode. Tapping a row opens
 * ChatDetailsActivity with the item id and finishes the host activity.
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
 * One fragment class serves two list types. The preference value read in onCreateView decides
 * which set of list, adapter and loader methods is used, and the fields below are read and written
 * by both sets.
 */
public class CompletedFragment extends Fragment {

    /**
     * Holds the inflated layout that onCreateView returns. The scroll listeners also pass it to
     * the next-page loaders.
     */
    private View view;
    /**
     * Both fields are bound to the same R.id.rvQuestionReportList view, and only the one that
     * matches the current mode is ever assigned.
     */
    private RecyclerView rvQuestionList, rvReportList;
    /**
     * Shown when a load fails, returns a non-success status or returns no rows, and hidden once
     * rows arrive.
     */
    private TextView tvNoData;
    /**
     * First-page requests always send this value, whatever currentPage holds at the time.
     */
    private static final int PAGE_START = 0;
    private QuestionListAdapter questionListAdapter;
    private ReportListAdapter reportListAdapter;
    /**
     * Read by the scroll listener through its isLoading() override. It is cleared only by the
     * next-page handlers.
     */
    private boolean isLoading = false;
    /**
     * Once this is true, the isLastPage() override reports it to the scroll listener. Nothing in
     * this class sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Rows asked for per request. It is also the multiplier in the end-of-list test, so changing
     * it moves both together.
     */
    private int PAGE_SIZE = 10;
    /**
     * Starts at PAGE_START (0). First-page requests send PAGE_START rather than this field, and
     * loadMoreItems increments it before each next-page request. So the second request sent is
     * page 1, the third is page 2, and so on; a next page that fails is stepped back, so it is
     * asked for again.
     */
    private int currentPage = PAGE_START;
    /**
     * Holds the row tap listener most recently attached, so that a next-page load can remove it
     * before attaching its replacement.
     */
    private RecyclerItemClickListener rowClickListener;
    /**
     * This is the list handed to QuestionListAdapter in onCreateView. The loaders add to and clear
     * this same object rather than replacing it.
     */
    private List<QuestionHistroyModel.QuestionHistroyData> questionHistroyData_arraylist;
    /**
     * This is the list handed to ReportListAdapter in onCreateView, and the report loaders fill it
     * in place.
     */
    private List<ReportHistroyModel.ReportHistroyData> reportHistroyDataList;
    /**
     * Only the first-page handlers set this value. Next-page end-of-list tests reuse the figure
     * from the first response.
     */
    private int totalCount;
    /**
     * Hidden once the first non-empty page arrives. The next-page handlers do not change it.
     */
    private ProgressBar progressBar;

    public CompletedFragment() {
        // Required empty public constructor
    }


    /**
     * Clears the question list, requests page PAGE_START, then fills the list, wires row taps and
     * decides whether a loading footer is needed. The view parameter is not read.
     */
    private void loadFirstPageQuestionList(View view) {

        // The null check lets this run before the list exists. In onCreateView the list is created
        // before this is called.
        if (questionHistroyData_arraylist!=null) {
            questionHistroyData_arraylist.clear();
        }
        // The dialog is dismissed in every callback path, both on response and on failure.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Scalars is registered before Gson. Retrofit tries converters in order, so String or
        // primitive bodies go to Scalars and model types go to Gson.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        // A new Retrofit instance and service proxy are built on every call. All four loaders
        // repeat the same setup.
        APIService service = retrofit.create(APIService.class);
        // Argument order is VendorId, page, PAGE_SIZE, then three fixed values. Question
        // requests pass 1 in the fourth position where report requests pass 2, so keep each call
        // matched to its list type.
        Call<QuestionHistroyModel> answeredModelCall = service.getQuestionCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                PAGE_START,
                PAGE_SIZE,
                1,
                1,
                0);
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        answeredModelCall.enqueue(new Callback<QuestionHistroyModel>() {
            @Override
            public void onResponse(Call<QuestionHistroyModel> call, Response<QuestionHistroyModel> response) {
                progressDialog.dismiss();
                // A rejected HTTP status gives a null body in Retrofit. That case, and any status
                // other than exactly "success", goes to the no-data branch.
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        // Logs the full request URL, including the query parameters that were
                        // sent.
                        Log.i("QuestionUrl",""+response.raw().request().url());
                        totalCount = response.body().getTotalCount();
                        progressBar.setVisibility(View.GONE);
                        // Each server item becomes a fresh model object. Only status, creation
                        // time, id, name, question and amount are carried over; other fields stay
                        // at their defaults.
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers QuestionHistroyaskQuestionAnswers = new QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers();
                            QuestionHistroyModel.QuestionHistroyData questionHistroyData = new QuestionHistroyModel.QuestionHistroyData();
                            // Status is derived only from whether askQuestionAnswers is present.
                            // The server object's own answer details are not copied.
                            if (response.body().getData().get(i).getAskQuestionAnswers() != null) {
                                QuestionHistroyaskQuestionAnswers.setStatus("Answered");
                            } else {
                                QuestionHistroyaskQuestionAnswers.setStatus("Pending");
                            }
                            questionHistroyData.setAskQuestionAnswers(QuestionHistroyaskQuestionAnswers);
                            questionHistroyData.setCreationtime(response.body().getData().get(i).getCreationtime());
                            questionHistroyData.setId(response.body().getData().get(i).getId());
                            questionHistroyData.setName( response.body().getData().get(i).getName());
                            questionHistroyData.setQuestion(response.body().getData().get(i).getQuestion());
                            questionHistroyData.setAmount(response.body().getData().get(i).getAmount());
                            questionHistroyData_arraylist.add(questionHistroyData);
                        }
                        // Row taps are attached here, after the first page arrives, so the rows
                        // cannot be tapped while the request is in flight. The listener is also
                        // stored in rowClickListener so that a later page can swap it out.
                        rvQuestionList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvQuestionList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                // The tapped position is used directly as an index into the list,
                                // so it assumes adapter positions match list indices.
                                QuestionHistroyModel.QuestionHistroyData items = questionHistroyData_arraylist.get(position);
                                Intent chatActivity = new Intent(getContext(),ChatDetailsActivity.class);
                                chatActivity.putExtra("Qid",items.getId());
                                startActivity(chatActivity);
                                // Finishing the host activity removes it from the back stack, so
                                // back from the chat screen does not return to this list.
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // On a fresh view currentPage is still 0, so this compares 10 with
                        // totalCount. With a total of 25 a footer is added for paging; with a
                        // total of 10, 10 < 10 is false and the list is marked complete.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) questionListAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else {
                        // An empty first page shows the no-data text and leaves the progress bar
                        // as it is.
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<QuestionHistroyModel> call, Throwable t) {
                progressDialog.dismiss();
                // A network or conversion failure shows the same no-data text as an empty result.
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds the shared views for the question mode. It must run before the list is configured,
     * because rvQuestionList is null until then.
     */
    private void initViewQuestion(View view) {
        tvNoData = view.findViewById(R.id.tvNoData);
        tvNoData.setTypeface(TypefaceGlobal.getInstance(getContext()).getTypefacebold());
        rvQuestionList = view.findViewById(R.id.rvQuestionReportList);
        progressBar = view.findViewById(R.id.progressbar);
    }

    /**
     * Decides the mode from the stored ChatQuestionReportCallCheck value: 3 gives the question
     * list and 4 gives the report list. For any other value neither branch runs, and the view
     * field is returned as it is, which is null on a new instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (AstroKafePreference.getInstance(getContext()).getDataInt("ChatQuestionReportCallCheck") == 3) {
            // Both modes inflate the same layout. They differ only in which field names the list
            // and which adapter and loaders they use.
            view = inflater.inflate(R.layout.fragment_pending, container, false);
            initViewQuestion(view);
            //Question tab all functionality
            questionHistroyData_arraylist = new ArrayList<>();
            questionListAdapter = new QuestionListAdapter(getContext(), questionHistroyData_arraylist);
            // The same LinearLayoutManager is given to the list and to the scroll listener, so the
            // listener measures scrolling on the list's own layout.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvQuestionList.setLayoutManager(linearLayoutManager);
            rvQuestionList.setItemAnimator(new DefaultItemAnimator());
            rvQuestionList.setAdapter(questionListAdapter);
            // The overrides expose the shared isLoading and isLastPage fields to the listener and
            // route loadMoreItems to the question next-page loader.
            rvQuestionList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // isLoading is raised before the request starts, so isLoading() reports true
                    // while the request is in flight. It is lowered only in the next-page response
                    // and failure handlers.
                    isLoading = true;
                    currentPage = currentPage + 1;
                    loadNextPageQuestionList(view);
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
            // Starts the first request during view creation. Its rows arrive asynchronously, after
            // this method has returned the view.
            loadFirstPageQuestionList(view);

        } else if (AstroKafePreference.getInstance(getContext()).getDataInt("ChatQuestionReportCallCheck") == 4) {
            // Report mode mirrors the question branch step for step, using the report list,
            // adapter and loaders.
            view = inflater.inflate(R.layout.fragment_pending, container, false);
            initViewReport(view);
            //report tab all functionality
            reportHistroyDataList = new ArrayList<>();
            // The adapter gets the list object that the report loaders clear and append to.
            reportListAdapter = new ReportListAdapter(getContext(), reportHistroyDataList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvReportList.setLayoutManager(linearLayoutManager);
            rvReportList.setItemAnimator(new DefaultItemAnimator());
            rvReportList.setAdapter(reportListAdapter);
            // Same listener wiring as the question tab, except that loadMoreItems leads to
            // loadNextPageReportList.
            rvReportList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // Same order as the question tab: set the flag, advance currentPage, then send
                    // the request that reads the new value.
                    isLoading = true;
                    currentPage = currentPage + 1;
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
            // Starts the report first-page request. Its results fill reportHistroyDataList after
            // onCreateView has returned.
            loadFirstPageReportList(view);
        }
        // Returns whichever layout the matching branch inflated.
        return view;
    }

    /**
     * Report counterpart of loadFirstPageQuestionList. It clears the list, requests PAGE_START,
     * copies rows, wires taps and decides on the footer.
     */
    private void loadFirstPageReportList(View view) {

        if (reportHistroyDataList!=null) {
            reportHistroyDataList.clear();
        }
        // Shown until any callback arrives, and dismissed in each path below.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        APIService service = retrofit.create(APIService.class);
        // Report variant of the first-page request. It always sends PAGE_START, not currentPage.
        Call<ReportHistroyModel> answeredModelCall = service.getReportCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                PAGE_START,
                PAGE_SIZE,
                2,
                1,
                0);
        answeredModelCall.enqueue(new Callback<ReportHistroyModel>() {
            @Override
            public void onResponse(Call<ReportHistroyModel> call, Response<ReportHistroyModel> response) {
                // Dismissed before the body is examined, so the dialog closes whatever the
                // outcome.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        // Stored for the footer decision here and in every later report next-page
                        // test.
                        totalCount = response.body().getTotalCount();
                        progressBar.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            // Each row is rebuilt from the server item. The fields copied are
                            // creation time, price, id, name, comment and report type.
                            ReportHistroyModel.ReportHistroyData ReportHistroyData = new ReportHistroyModel.ReportHistroyData();
                            ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer reportHistroyreportAnswer = new ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer();

                            // The status label depends only on whether reportAnswer is present.
                            if (response.body().getData().get(i).getReportAnswer() != null) {
                                reportHistroyreportAnswer.setStatus("Answered");
                            } else {
                                reportHistroyreportAnswer.setStatus("Pending");
                            }
                            ReportHistroyData.setReportAnswer(reportHistroyreportAnswer);
                            ReportHistroyData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            ReportHistroyData.setReportPrice(response.body().getData().get(i).getReportPrice());
                            ReportHistroyData.setId(response.body().getData().get(i).getId());
                            ReportHistroyData.setName( response.body().getData().get(i).getName());
                            ReportHistroyData.setComment(response.body().getData().get(i).getComment());
                            ReportHistroyData.setReportType(response.body().getData().get(i).getReportType());
                            reportHistroyDataList.add(ReportHistroyData);
                        }

                        // Taps on report rows pass the item id under the extra key "Reportid",
                        // where question rows use "Qid".
                        rvReportList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvReportList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                ReportHistroyModel.ReportHistroyData items = reportHistroyDataList.get(position);
                                Intent chatActivity = new Intent(getContext(),ChatDetailsActivity.class);
                                chatActivity.putExtra("Reportid",items.getId());
                                startActivity(chatActivity);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // With currentPage at 0, this adds a footer only when more than 10 rows
                        // exist in total. For example, a total of 7 marks the last page at once.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) reportListAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else {
                        // An empty first page shows the no-data text.
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReportHistroyModel> call, Throwable t) {
                progressDialog.dismiss();
                // A failure shows the no-data text, and the report list keeps whatever it had,
                // which is empty after the clear above.
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds the shared views for report mode. Its ids are the same as those used by
     * initViewQuestion.
     */
    private void initViewReport(View view) {
        tvNoData = view.findViewById(R.id.tvNoData);
        tvNoData.setTypeface(TypefaceGlobal.getInstance(getContext()).getTypefacebold());
        rvReportList = view.findViewById(R.id.rvQuestionReportList);
        progressBar = view.findViewById(R.id.progressbar);
    }

    /**
     * Fetches the page named by currentPage, which loadMoreItems has just advanced. It appends
     * rows without clearing the list and shows no dialog; the view parameter is not read.
     */
    private void loadNextPageReportList(View view) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        APIService service = retrofit.create(APIService.class);
        // The only difference from the first-page request is that currentPage is sent in place of
        // PAGE_START.
        Call<ReportHistroyModel> answeredModelCall = service.getReportCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                currentPage,
                PAGE_SIZE,
                2,
                1,
                0);
        answeredModelCall.enqueue(new Callback<ReportHistroyModel>() {
            @Override
            public void onResponse(Call<ReportHistroyModel> call, Response<ReportHistroyModel> response) {

                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {

                        // The footer is taken off before new rows are appended, so the loading row
                        // does not sit between old and new items.
                        reportListAdapter.removeLoadingFooter();
                        // Clearing the flag here lets the scroll listener ask for the following
                        // page once this one has been handled.
                        isLoading = false;

                        // Rows are appended after the existing ones, so list order follows page
                        // order.
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            ReportHistroyModel.ReportHistroyData ReportHistroyData = new ReportHistroyModel.ReportHistroyData();
                            ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer reportHistroyreportAnswer = new ReportHistroyModel.ReportHistroyData.ReportHistroyreportAnswer();

                            if (response.body().getData().get(i).getReportAnswer() != null) {
                                reportHistroyreportAnswer.setStatus("Answered");
                            } else {
                                reportHistroyreportAnswer.setStatus("Pending");
                            }
                            ReportHistroyData.setReportAnswer(reportHistroyreportAnswer);
                            ReportHistroyData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            ReportHistroyData.setReportPrice(response.body().getData().get(i).getReportPrice());
                            ReportHistroyData.setId(response.body().getData().get(i).getId());
                            ReportHistroyData.setName( response.body().getData().get(i).getName());
                            ReportHistroyData.setComment(response.body().getData().get(i).getComment());
                            ReportHistroyData.setReportType(response.body().getData().get(i).getReportType());
                            reportHistroyDataList.add(ReportHistroyData);
                        }
                        // Removing the stored listener before adding the new one keeps a single
                        // row tap listener on the list across pages.
                        rvReportList.removeOnItemTouchListener(rowClickListener);
                        rvReportList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvReportList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                ReportHistroyModel.ReportHistroyData items = reportHistroyDataList.get(position);
                                Intent chatActivity = new Intent(getContext(),ChatDetailsActivity.class);
                                chatActivity.putExtra("Reportid",items.getId());
                                startActivity(chatActivity);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // Paging ends when the pages loaded so far, (currentPage + 1) * PAGE_SIZE rows,
                        // cover the server's totalCount. For example, with totalCount 25 page 2
                        // gives 30, which sets isLastPage and adds no footer. Otherwise the
                        // loading footer is re-added for the next scroll.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) reportListAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else if (response.body().getTotalPages() != 0) {
                        // An empty page from a server that reports a non-zero totalPages is
                        // treated as the end of the list: the footer is removed, loading is
                        // cleared and paging stops. When totalPages is 0, the no-data text is
                        // shown instead.
                        reportListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null body or a non-success status shows the no-data text. The rows already
                    // loaded stay in the list.
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReportHistroyModel> call, Throwable t) {
                // Clearing the flag lets the scroll listener trigger a retry on the next scroll
                // that reaches the end.
                isLoading = false;
                // For example, if page 3 fails, currentPage drops back to 2, and the next
                // loadMoreItems raises it to 3 and requests that page again.
                currentPage = currentPage - 1;
            }
        });
    }

    /**
     * Question counterpart of loadNextPageReportList. It requests currentPage and appends to the
     * question list.
     */
    private void loadNextPageQuestionList(View view) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        APIService service = retrofit.create(APIService.class);
        // Sends currentPage, which loadMoreItems has already advanced, with the same fixed
        // trailing values as the first question request.
        Call<QuestionHistroyModel> answeredModelCall = service.getQuestionCall(
                AstroKafePreference.getInstance(getContext()).getDataInt("VendorId"),
                currentPage,
                PAGE_SIZE,
                1,
                1,
                0);
        answeredModelCall.enqueue(new Callback<QuestionHistroyModel>() {
            @Override
            public void onResponse(Call<QuestionHistroyModel> call, Response<QuestionHistroyModel> response) {

                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {

                        // The footer added by the previous page is removed before the new rows are
                        // appended after it.
                        questionListAdapter.removeLoadingFooter();
                        // Lowered once the page arrives, so the scroll listener can request the
                        // next page.
                        isLoading = false;

                        // Each item is copied with the same Answered or Pending mapping and the
                        // same fields as on the first page.
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers QuestionHistroyaskQuestionAnswers = new QuestionHistroyModel.QuestionHistroyData.QuestionHistroyaskQuestionAnswers();
                            QuestionHistroyModel.QuestionHistroyData questionHistroyData = new QuestionHistroyModel.QuestionHistroyData();
                            if (response.body().getData().get(i).getAskQuestionAnswers() != null) {
                                QuestionHistroyaskQuestionAnswers.setStatus("Answered");
                            } else {
                                QuestionHistroyaskQuestionAnswers.setStatus("Pending");
                            }
                            questionHistroyData.setAskQuestionAnswers(QuestionHistroyaskQuestionAnswers);
                            questionHistroyData.setCreationtime(response.body().getData().get(i).getCreationtime());
                            questionHistroyData.setId(response.body().getData().get(i).getId());
                            questionHistroyData.setName( response.body().getData().get(i).getName());
                            questionHistroyData.setQuestion(response.body().getData().get(i).getQuestion());
                            questionHistroyData.setAmount(response.body().getData().get(i).getAmount());
                            questionHistroyData_arraylist.add(questionHistroyData);

                        }
                        // The listener from the first page, or from the previous page, is swapped
                        // for a new one, so only one listener handles row taps.
                        rvQuestionList.removeOnItemTouchListener(rowClickListener);
                        rvQuestionList.addOnItemTouchListener(rowClickListener = new RecyclerItemClickListener(getContext(), rvQuestionList, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                QuestionHistroyModel.QuestionHistroyData items = questionHistroyData_arraylist.get(position);
                                Intent chatActivity = new Intent(getContext(),ChatDetailsActivity.class);
                                chatActivity.putExtra("Qid",items.getId());
                                startActivity(chatActivity);
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));
                        tvNoData.setVisibility(View.GONE);
                        // Same end-of-list test as the report list: (page + 1) * PAGE_SIZE compared with
                        // totalCount. For example, page 1 with totalCount 20 marks the last page.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) questionListAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else if (response.body().getTotalPages() != 0) {
                        // This is the same end-of-list handling as the report loader for an empty
                        // page whose totalPages is non-zero.
                        questionListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    } else {
                        // The no-data text appears when the server reports zero pages, even though
                        // rows from earlier pages remain in the list.
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null body or a non-success status shows the no-data text, and the rows
                    // already loaded are not touched.
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<QuestionHistroyModel> call, Throwable t) {
                // Clearing isLoading lets a later scroll to the end run loadMoreItems again.
                isLoading = false;
                // Steps back so that the next increment in loadMoreItems lands on the same page.
                // For example, a failed page 2 is requested again as page 2.
                currentPage = currentPage - 1;
            }
        });
    }

}
