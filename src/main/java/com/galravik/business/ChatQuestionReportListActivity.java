/*
 * Shows one of four screens in a single activity, chosen by the integer preference
 * ChatQuestionReportCallCheck. Value 1 is a paged chat history list, 2 is a paged call history
 * list, and 3 and 4 are two-tab Pending/Completed pagers built the same way on different layouts.
 * The two list modes share the paging fields. A first-page request clears the backing list, fills
 * it, records the total count and may add a loading footer; the scroll listener then raises
 * currentPage and asks for the next page until the end check sets isLastPage. Each request builds
 * its own Retrofit client, sends the stored VendorId with a zero-based page index and PAGE_SIZE,
 * and copies each returned item into a new model object appended to the adapter's list.
 */
package com.galravik.business;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galravik.business.adapter.CallListAdapter;
import com.galravik.business.adapter.ChatListAdapter;
import com.galravik.business.adapter.QuestionTabAdapter;
import com.galravik.business.api.APIService;
import com.galravik.business.model.CallHistroyListModel;
import com.galravik.business.model.CategoryListModel;
import com.galravik.business.util.AstroKafePreference;
import com.galravik.business.util.PaginationScrollListener;
import com.galravik.business.util.TypefaceGlobal;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Only one mode is set up per instance, so the shared paging fields below never serve both lists
 * at once. A ChatQuestionReportCallCheck value other than 1, 2, 3 or 4 leaves the activity without
 * a content view or bound views.
 */
public class ChatQuestionReportListActivity extends AppCompatActivity {
    /**
     * Made visible when a list request returns no rows, fails, or does not report success. It is
     * bound only in the chat and call modes.
     */
    private TextView tvNoData;
    /**
     * Hidden once a first page brings rows; otherwise it stays as the layout defines it.
     */
    private ProgressBar progressBar;
    private TextView tvToolbarTitle;
    private Toolbar toolbar;
    private RecyclerView rvCategoryList;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The list handed to ChatListAdapter. loadFirstPageChatList clears it, and both chat loaders
     * append to this same object, so it must not be reassigned after the adapter is built.
     */
    private List<CategoryListModel.CategoryListModelData> categoryListData_arraylist;
    private ChatListAdapter chatListAdapter;
    /**
     * Set only from a first-page response. Every later end-of-list check compares the loaded row
     * count against it.
     */
    private int totalCount;
    /**
     * Set true by the scroll listener just before a next-page request. It is cleared when that
     * page brings rows, comes back empty with a nonzero total page count, or fails.
     */
    private boolean isLoading = false;
    /**
     * Set once the loaded rows reach totalCount, or when an empty later page arrives; nothing in
     * this class resets it.
     */
    private boolean isLastPage = false;
    /**
     * Rows asked for per request, and the multiplier in the end check (currentPage + 1) *
     * PAGE_SIZE.
     */
    private int PAGE_SIZE = 10;
    /**
     * Zero-based index of the last page requested. PAGE_START is a static constant, so it already
     * holds 0 when this instance initializer runs despite being declared below.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private RecyclerView recyclerViewCallList;
    private CallListAdapter callListAdapter;
    /**
     * The list handed to CallListAdapter; the call loaders clear it and append to it in place.
     */
    private List<CallHistroyListModel.CallHistroyListData> callHistroyListData;
    /**
     * Each branch calls setContentView before its init methods because their findViewById calls
     * need the inflated layout. The branches test distinct values, so their order (1, 3, 4, 2)
     * does not change which one runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("ChatQuestionReportCallCheck")==1) {
            setContentView(R.layout.activity_category_list);
            // A CheckMusic value of 1 is consumed here. Setting it to 2 makes the sound play only
            // once, and setting CheckNotificationMessge to 1 makes the up button and back key open
            // HomeActivity later.
            if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("CheckMusic") == 1) {
                AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).saveDataInt("CheckMusic", 2);
                AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).saveDataInt("CheckNotificationMessge", 1);
                ChatDetailsActivity.playNotificationSound(ChatQuestionReportListActivity.this);
            }
            // Views are bound first because the list setup below uses rvCategoryList.
            initViewChat();
            categoryListData_arraylist = new ArrayList<>();
            chatListAdapter = new ChatListAdapter(ChatQuestionReportListActivity.this, categoryListData_arraylist);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatQuestionReportListActivity.this, LinearLayoutManager.VERTICAL, false);
            rvCategoryList.setLayoutManager(linearLayoutManager);
            rvCategoryList.setItemAnimator(new DefaultItemAnimator());
            rvCategoryList.setAdapter(chatListAdapter);
            // loadMoreItems marks loading and advances currentPage before requesting, so
            // loadNextPageChatList sends the new index. The isLastPage and isLoading overrides
            // hand the shared flags to the listener.
            rvCategoryList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    currentPage = currentPage + 1;
                    loadNextPageChatList();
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
            // The request is asynchronous, so the title and up-button listener are set before the
            // first page arrives.
            loadFirstPageChatList();
            intiDisplayChat();
            initListenerChat();
        }else if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("ChatQuestionReportCallCheck")==3)
        {
            setContentView(R.layout.activity_question);
            initViewQuestion();
            intiDisplayQuestion();
            initListenerQuestion();
        }else if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("ChatQuestionReportCallCheck")==4)
        {
            setContentView(R.layout.activity_report);
            initViewReport();
            intiDisplayReport();
            initListenerReport();
        }else if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("ChatQuestionReportCallCheck")==2)
        {
            // Same setup as the chat branch, but with the call layout, call adapter and call
            // loaders; it shares the same paging fields.
            setContentView(R.layout.activity_call);
            initViewCall();
            callHistroyListData = new ArrayList<>();
            callListAdapter = new CallListAdapter(ChatQuestionReportListActivity.this, callHistroyListData);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatQuestionReportListActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerViewCallList.setLayoutManager(linearLayoutManager);
            recyclerViewCallList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewCallList.setAdapter(callListAdapter);
            // Mirrors the chat listener: the flag and page index are updated first, then
            // loadNextPageCallList reads currentPage.
            recyclerViewCallList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    currentPage = currentPage + 1;
                    loadNextPageCallList();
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
            loadFirstPageCallList();
            intiDisplayCall();
            initListenerCall();
        }


    }

    /**
     * Requests page currentPage, which the scroll listener has already incremented. With
     * totalCount 25 and PAGE_SIZE 10, page 1 gives 2 * 10 = 20 < 25, so a footer is added again.
     * Page 2 gives 30, so isLastPage is set and paging stops.
     */
    private void loadNextPageCallList() {
        // A new client is built for each request. The scalars factory is registered first, and
        // Retrofit tries factories in order; it only converts String and primitive types, which
        // leaves the model classes to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService mApiService = retrofit.create(APIService.class);
        mApiService.getCallList(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("VendorId"),
                currentPage, PAGE_SIZE).enqueue(new Callback<CallHistroyListModel>() {
            @Override
            public void onResponse(Call<CallHistroyListModel> call, Response<CallHistroyListModel> response) {
                // Retrofit gives a null body for a non-2xx response. That case, like a status
                // other than success, only shows the no-data text and leaves isLoading unchanged.
                if (response.body() != null && response.body().getStatus().equals("success")) {

                    if (response.body().getData().size() != 0) {
                        // The footer is taken off before the new rows are appended, and is put
                        // back below only if more pages remain.
                        callListAdapter.removeLoadingFooter();
                        isLoading = false;
                        // Each row is rebuilt field by field, including a fresh nested intake
                        // object, so only these fields carry over. A null getUserCallIntake for
                        // any row throws a NullPointerException inside this callback.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CallHistroyListModel.CallHistroyListData callHistroyData = new CallHistroyListModel.CallHistroyListData();
                            CallHistroyListModel.CallHistroyListData.CallHistroyListDatauserCallIntake callHistroyListDatauserCallIntake = new CallHistroyListModel.CallHistroyListData.CallHistroyListDatauserCallIntake();
                            callHistroyListDatauserCallIntake.setCreationTime(response.body().getData().get(i).getUserCallIntake().getCreationTime());
                            callHistroyListDatauserCallIntake.setName(response.body().getData().get(i).getUserCallIntake().getName());
                            callHistroyListDatauserCallIntake.setDob(response.body().getData().get(i).getUserCallIntake().getDob());
                            callHistroyData.setUserCallIntake(callHistroyListDatauserCallIntake);
                            callHistroyData.setCallStatus(response.body().getData().get(i).getCallStatus());
                            callHistroyData.setOrderId(response.body().getData().get(i).getOrderId());
                            callHistroyData.setConsultantPartAmount(response.body().getData().get(i).getConsultantPartAmount());
                            callHistroyData.setDuration(response.body().getData().get(i).getDuration());
                            callHistroyListData.add(callHistroyData);
                        }
                        tvNoData.setVisibility(View.GONE);
                        // The end check uses the count after this page. (currentPage + 1) *
                        // PAGE_SIZE is the number of rows loaded so far when every page is full.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) {
                            callListAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else if (response.body().getTotalPages() != 0) {
                        callListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            // Undoes the listener's increment so the next scroll asks for the same page again. No
            // message is shown.
            @Override
            public void onFailure(Call<CallHistroyListModel> call, Throwable t) {
                isLoading = false;
                currentPage = currentPage - 1;

            }
        });
    }

    /**
     * Starts the call list over from PAGE_START. A modal dialog covers the wait until the response
     * or failure arrives.
     */
    private void loadFirstPageCallList() {
        // The list is created in onCreate before this call, so the null check only guards other
        // call orders.
        if (callHistroyListData != null) {
            callHistroyListData.clear();
        }
        final ProgressDialog progressDialog = new ProgressDialog(ChatQuestionReportListActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService mApiService = retrofit.create(APIService.class);
        // PAGE_START is sent rather than currentPage, so this always fetches the first page.
        mApiService.getCallList(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("VendorId"), PAGE_START, PAGE_SIZE).enqueue(new Callback<CallHistroyListModel>() {
            @Override
            public void onResponse(Call<CallHistroyListModel> call, Response<CallHistroyListModel> response) {
                // Dismissed first, whatever the outcome of the response.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        // totalCount and the progress bar change only when rows came back; an
                        // empty first page leaves totalCount at its previous value.
                        totalCount = response.body().getTotalCount();
                        progressBar.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CallHistroyListModel.CallHistroyListData callHistroyData = new CallHistroyListModel.CallHistroyListData();
                            CallHistroyListModel.CallHistroyListData.CallHistroyListDatauserCallIntake callHistroyListDatauserCallIntake = new CallHistroyListModel.CallHistroyListData.CallHistroyListDatauserCallIntake();
                            callHistroyListDatauserCallIntake.setCreationTime(response.body().getData().get(i).getUserCallIntake().getCreationTime());
                            callHistroyListDatauserCallIntake.setName(response.body().getData().get(i).getUserCallIntake().getName());
                            callHistroyListDatauserCallIntake.setDob(response.body().getData().get(i).getUserCallIntake().getDob());
                            callHistroyData.setUserCallIntake(callHistroyListDatauserCallIntake);
                            callHistroyData.setCallStatus(response.body().getData().get(i).getCallStatus());
                            callHistroyData.setOrderId(response.body().getData().get(i).getOrderId());
                            callHistroyData.setConsultantPartAmount(response.body().getData().get(i).getConsultantPartAmount());
                            callHistroyData.setDuration(response.body().getData().get(i).getDuration());
                            callHistroyListData.add(callHistroyData);
                        }
                        tvNoData.setVisibility(View.GONE);
                        // Uses currentPage, which is PAGE_START on a first load. With totalCount
                        // 8, the check is 1 * 10 = 10, which is not below 8, so isLastPage is set
                        // and no footer is added.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) {
                            callListAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CallHistroyListModel> call, Throwable t) {
                // A transport failure shows the no-data text with no retry.
                progressDialog.dismiss();
                tvNoData.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Up button for the call list. When CheckNotificationMessge is 1, HomeActivity is started
     * before this activity finishes; otherwise it only finishes.
     */
    private void initListenerCall() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("CheckNotificationMessge") == 1) {
                    startActivity(new Intent(ChatQuestionReportListActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The title comes from the CategoryTitle preference, the same key all four modes read.
     */
    private void intiDisplayCall() {
        tvToolbarTitle.setText(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataString("CategoryTitle"));
    }

    /**
     * setSupportActionBar must run before getSupportActionBar so the latter returns the
     * toolbar-backed action bar used to show the up arrow.
     */
    private void initViewCall() {
        tvNoData = findViewById(R.id.tvNoData);
        tvNoData.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewCallList = findViewById(R.id.recyclerViewCallList);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Builds the two-tab pager for mode 4 with the same steps as initViewQuestion, applied to the
     * report layout.
     */
    private void initViewReport() {
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Tabs are added before changeTabsFont, because that method only styles tab views that
        // already exist. The adapter is then told the count, which is 2.
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        changeTabsFont();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final QuestionTabAdapter adapter = new QuestionTabAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The page-change listener moves the tab indicator when the user swipes, and the
        // tab-selected listener below moves the pager when a tab is tapped, keeping the two in
        // step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shares the CategoryTitle key with the other modes.
     */
    private void intiDisplayReport() {
        tvToolbarTitle.setText(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataString("CategoryTitle"));
    }

    /**
     * Report up button just finishes and ignores CheckNotificationMessge, unlike the list modes.
     */
    private void initListenerReport() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Question up button just finishes and ignores CheckNotificationMessge.
     */
    private void initListenerQuestion() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void intiDisplayQuestion() {
        tvToolbarTitle.setText(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataString("CategoryTitle"));
    }

    /**
     * Builds the mode 3 pager on the question layout with the same tab and adapter wiring as
     * initViewReport.
     */
    private void initViewQuestion() {
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Both tabs must exist before changeTabsFont and before the tab count is passed to
        // QuestionTabAdapter.
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        changeTabsFont();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final QuestionTabAdapter adapter = new QuestionTabAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Chat counterpart of loadNextPageCallList. It follows the same footer, flag and end-check
     * steps against totalCount, but uses getList and the chat model.
     */
    private void loadNextPageChatList() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService mApiService = retrofit.create(APIService.class);
        // getList receives the stored VendorId, the already incremented currentPage and PAGE_SIZE.
        mApiService.getList(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("VendorId"), currentPage, PAGE_SIZE).enqueue(new Callback<CategoryListModel>() {
            @Override
            public void onResponse(Call<CategoryListModel> call, Response<CategoryListModel> response) {
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        chatListAdapter.removeLoadingFooter();
                        isLoading = false;
                        // Ten fields are copied into each new chat row; any field not listed here
                        // is dropped.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CategoryListModel.CategoryListModelData categoryListData = new CategoryListModel.CategoryListModelData();
                            categoryListData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            categoryListData.setDurationInMin(response.body().getData().get(i).getDurationInMin());
                            categoryListData.setEndTime(response.body().getData().get(i).getEndTime());
                            categoryListData.setOrderId(response.body().getData().get(i).getOrderId());
                            categoryListData.setStartTime(response.body().getData().get(i).getStartTime());
                            categoryListData.setStatus(response.body().getData().get(i).getStatus());
                            categoryListData.setTotalPriceSpent(response.body().getData().get(i).getTotalPriceSpent());
                            categoryListData.setUserName(response.body().getData().get(i).getUserName());
                            categoryListData.setChatOrderId(response.body().getData().get(i).getChatOrderId());
                            categoryListData.setUserId(response.body().getData().get(i).getUserId());
                            categoryListData_arraylist.add(categoryListData);
                        }
                        tvNoData.setVisibility(View.GONE);
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) {
                            chatListAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else if (response.body().getTotalPages() != 0) {
                        chatListAdapter.removeLoadingFooter();
                        isLoading = false;
                        isLastPage = true;
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            // Rolls currentPage back so the failed page is requested again on the next scroll.
            @Override
            public void onFailure(Call<CategoryListModel> call, Throwable t) {
                isLoading = false;
                currentPage = currentPage - 1;

            }
        });
    }

    /**
     * Up button for the chat list. It opens HomeActivity first when CheckNotificationMessge is 1,
     * which onCreate sets when it consumes CheckMusic.
     */
    private void initListenerChat() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("CheckNotificationMessge") == 1) {
                    startActivity(new Intent(ChatQuestionReportListActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void intiDisplayChat() {
        tvToolbarTitle.setText(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataString("CategoryTitle"));
    }

    /**
     * Expects the TabLayout's first child to be a ViewGroup holding one ViewGroup per tab; any
     * other structure fails with a ClassCastException. It sets the bold face on each TextView
     * directly inside a tab view. Tabs added after this call keep the default face.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
                }
            }
        }
    }

    /**
     * Starts the chat list over from PAGE_START, with the same dialog, totalCount and footer
     * handling as loadFirstPageCallList.
     */
    public void loadFirstPageChatList() {
        if (categoryListData_arraylist != null) {
            categoryListData_arraylist.clear();
        }
        final ProgressDialog progressDialog = new ProgressDialog(ChatQuestionReportListActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService mApiService = retrofit.create(APIService.class);
        mApiService.getList(AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("VendorId"), PAGE_START, PAGE_SIZE).enqueue(new Callback<CategoryListModel>() {
            @Override
            public void onResponse(Call<CategoryListModel> call, Response<CategoryListModel> response) {
                // Logs the final request URL under the tag Url123, including the query built from
                // VendorId, page and size.
                Log.i("Url123", "" + response.raw().request().url());
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        // Read only here for chat mode. loadNextPageChatList depends on this value
                        // to decide whether to add a footer or stop paging.
                        totalCount = response.body().getTotalCount();
                        progressBar.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CategoryListModel.CategoryListModelData categoryListData = new CategoryListModel.CategoryListModelData();
                            categoryListData.setCreationTime(response.body().getData().get(i).getCreationTime());
                            categoryListData.setDurationInMin(response.body().getData().get(i).getDurationInMin());
                            categoryListData.setEndTime(response.body().getData().get(i).getEndTime());
                            categoryListData.setOrderId(response.body().getData().get(i).getOrderId());
                            categoryListData.setStartTime(response.body().getData().get(i).getStartTime());
                            categoryListData.setStatus(response.body().getData().get(i).getStatus());
                            categoryListData.setTotalPriceSpent(response.body().getData().get(i).getTotalPriceSpent());
                            categoryListData.setUserName(response.body().getData().get(i).getUserName());
                            categoryListData.setChatOrderId(response.body().getData().get(i).getChatOrderId());
                            categoryListData.setUserId(response.body().getData().get(i).getUserId());
                            categoryListData_arraylist.add(categoryListData);
                        }
                        tvNoData.setVisibility(View.GONE);
                        // On a first load currentPage is 0. With totalCount 12 the check is 10 <
                        // 12, so a footer is added and scrolling may request page 1.
                        if ((currentPage + 1) * PAGE_SIZE < totalCount) {
                            chatListAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CategoryListModel> call, Throwable t) {
                // A failed first request shows the no-data text; the list stays empty.
                progressDialog.dismiss();
                tvNoData.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Binds the chat layout's views. rvCategoryList must be assigned here before onCreate attaches
     * the adapter and scroll listener.
     */
    private void initViewChat() {
        tvNoData = findViewById(R.id.tvNoData);
        tvNoData.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvCategoryList = findViewById(R.id.rvCategoryList);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(ChatQuestionReportListActivity.this).getTypefacebold());
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Runs in all four modes. super.onBackPressed is called first; HomeActivity is then started
     * when CheckNotificationMessge is 1, otherwise the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AstroKafePreference.getInstance(ChatQuestionReportListActivity.this).getDataInt("CheckNotificationMessge") == 1) {
            startActivity(new Intent(ChatQuestionReportListActivity.this, HomeActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
