/*
 * Drives one screen in three modes, picked at creation from an int preference: a live chat with a
 * user, a question's details with an answer box, or a report's details with an answer box. Chat
 * mode loads the history into a static list that a static adapter and RecyclerView display. Sent
 * text and images are added to that list at once and then posted to the server; an image is first
 * uploaded as multipart, and the file URL it returns is sent as a chat message. The nested
 * messaging service receives pushes and either adds incoming messages to the same static list on
 * the main thread, when the app is visible, or posts a notification. Question and report modes
 * load by an id from the launching intent, post the typed answer and then return to the list
 * screen.
 */
package com.galravik.business;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravik.business.adapter.ChatDetailsAdapter;
import com.galravik.business.api.APIService;
import com.galravik.business.model.AnswerSubmitModel;
import com.galravik.business.model.AnswerSubmitReportModel;
import com.galravik.business.model.ChatHistroyModel;
import com.galravik.business.model.QuestionDetailModel;
import com.galravik.business.model.ReportDetailModel;
import com.galravik.business.model.SendChatMessage;
import com.galravik.business.model.UploadImagetoServer;
import com.galravik.business.util.AstroKafePreference;
import com.galravik.business.util.IconTextView;
import com.galravik.business.util.TypefaceGlobal;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Acts as its own refresh and click listener: onRefresh reloads the chat history, and onClick
 * handles the camera and gallery icons wired up in initView.
 */
public class ChatDetailsActivity extends ActivityBase implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set only by playNotificationSound when it builds a new player, and returned to its caller;
     * it stays null until that branch has run once in the process.
     */
    private static Uri alarmSound;
    /**
     * Receives the message text of the first history item, which ChatList keeps out of the
     * displayed list.
     */
    private String userDetails = null;
    private RelativeLayout relativeLayoutEditFullName;
    /**
     * Labels and their value views ("Dynamic" suffix) for the question and report layouts; only
     * initViewQuestion and initViewReport bind them, so in chat mode they stay null.
     */
    private TextView tvToolbarTitle, tvAstrologerName, tvAstrologerNameDynamic, tvClientName, tvClientNameDynamic, tvClientGender, tvClientGenderDynamic,
            tvClientDateOfBirth, tvClientDateOfBirthDynamic, tvClientPlaceOfBirth, tvClientPlaceOfBirthDynamic, tvClientStatus, tvClientStatusDynamic, tvAstrologerDetails,
            tvQuestionAskedOn, tvQuestionAskedOnDynamic, tvQuestion, tvQuestionDynamic, tvAnswer, tvSubmit, tvClientDetails,
            tvPartnerBirthofPlace, tvPartnerBirthofPlaceDynamic, tvPartnerDetails, tvPartnerName, tvPartnerNameDynamic, tvPartnerDOB, tvPartnerDOBDynamic;
    /**
     * Chat-mode icon buttons, bound in initView.
     */
    private IconTextView tvSend, tvAttachFile, imageViewRefresh, imgCamera, imgGalley;
    /**
     * etTypeMessageHere exists only in the chat layout and etAnswer only in the question and
     * report layouts; each is null in the other modes.
     */
    private EditText etTypeMessageHere, etAnswer;
    /**
     * Static so that the static RecevedMethodCall, which the push service calls without an
     * activity instance, can reach the list view; it always refers to the chat-mode instance
     * created most recently.
     */
    public static RecyclerView recyclerViewChatList;
    /**
     * Static for the same reason as the list view; created in onCreate's chat branch over
     * chatHistroyDataList_arraylist.
     */
    public static ChatDetailsAdapter chatDetailsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView imageView;
    /**
     * Activity request code for the camera capture, matched in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Used both as the permission request code and as the activity request code for the gallery,
     * so onRequestPermissionsResult and onActivityResult each match it for the gallery path.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Permission request code for the camera; it differs from RESULT_LOAD_IMAGE, so
     * onRequestPermissionsResult can tell the two prompts apart.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Filled from the history response's total count on each non-empty load.
     */
    private int totalElements = 0;
    /**
     * Raised to totalElements whenever the total reaches it: a total of 35 lifts it from 20 to 35,
     * while a total of 12 leaves it at 20.
     */
    private int offSet = 20;
    /**
     * Attachment panel holding the camera and gallery icons; it starts invisible and is shown or
     * hidden with a circular reveal.
     */
    private LinearLayout mRevealView;
    /**
     * Centre and radius of the reveal, computed in AttachFile and reused by showRipple and
     * hideRipple; all three are 0 until AttachFile first runs.
     */
    private int cx, cy, radius;
    /**
     * True while the attachment panel is closed; AttachFile reads it to choose between opening and
     * closing, and the reveal helpers update it.
     */
    boolean hidden = true;
    /**
     * Photo target file created just before the camera is launched; onActivityResult reads it back
     * when the capture returns.
     */
    File mPhotoFile;
    /**
     * One static player shared across calls of playNotificationSound, so a later call can stop or
     * release the one a previous call started.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Static notification objects written by the push service each time it posts a notification.
     */
    private static NotificationManager mNotificationManager;
    private static NotificationCompat.Builder mBuilder;
    /**
     * Channel id and name share one string; the channel is registered with them on Android 8.0 and
     * later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "Destiny Design - Astrologer Login";
    public static final String NOTIFICATION_CHANNEL_NAME = "Destiny Design - Astrologer Login";
    /**
     * Submit button in the question and report layouts; its click handler is set by the matching
     * fetch method.
     */
    private CardView cardviewSubmit;
    /**
     * Backing list of the static adapter, in display order with the newest item last; it is
     * changed by ChatList, by the send and image handlers and by RecevedMethodCall, always on the
     * main thread.
     */
    public static List<ChatHistroyModel.ChatHistroyData> chatHistroyDataList_arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode preference is read after super.onCreate; a value other than 1, 3 or 4 sets no
        // layout and binds no views.
        super.onCreate(savedInstanceState);
        if (AstroKafePreference.getInstance(this).getDataInt("ChatQuestionReportCallCheck") == 1) {
            // Chat mode: the layout must be set before any findViewById call, and initView must
            // run before ChatList because the response callback uses swipeRefreshLayout.
            setContentView(R.layout.activity_chat);
            recyclerViewChatList = findViewById(R.id.recyclerViewChatList);
            initView();
            // ChatList only enqueues its request; the Retrofit callback runs later on the main
            // thread, after this method returns, so the list and adapter created on the next two
            // lines already exist when the response arrives.
            ChatList();
            chatHistroyDataList_arraylist = new ArrayList<>();
            chatDetailsAdapter = new ChatDetailsAdapter(ChatDetailsActivity.this, chatHistroyDataList_arraylist);
        } else if (AstroKafePreference.getInstance(this).getDataInt("ChatQuestionReportCallCheck") == 3) {
            // Question mode: views are bound first because QuestionFormFetchSubmit fills them and
            // sets the submit listener straight away.
            setContentView(R.layout.activity_question_details);
            initViewQuestion();
            QuestionFormFetchSubmit();
        } else if (AstroKafePreference.getInstance(this).getDataInt("ChatQuestionReportCallCheck") == 4) {
            // Report mode: same order as question mode, with the report layout.
            setContentView(R.layout.activity_report_details);
            initViewReport();
            ReportFormFetchSubmit();
        }
    }

    /**
     * Loads one report by the "Reportid" intent extra (0 if the extra is absent) and fills the
     * details form. It also registers the submit handler at once, so submitting does not wait for
     * the load to finish or succeed.
     */
    private void ReportFormFetchSubmit() {

        // Shown before the request and dismissed in both callbacks, so it closes whether the call
        // succeeds or fails.
        ProgressDialog mProgressDialog = new ProgressDialog(ChatDetailsActivity.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        // A new Retrofit instance is built for each request. The scalars converter is added before
        // Gson; Retrofit tries converters in the order they were added, so plain string and
        // primitive bodies go to scalars and everything else to Gson.
        Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build();
        APIService service = client.create(APIService.class);
        Call<ReportDetailModel> reportDetailModelCall = service.getReportDetails(getIntent().getIntExtra("Reportid", 0));
        reportDetailModelCall.enqueue(new Callback<ReportDetailModel>() {
            @Override
            public void onResponse(Call<ReportDetailModel> call, Response<ReportDetailModel> response) {
                // Logs the final request URL, including the report id path or query, for
                // debugging.
                Log.i("astrologerUrl", "" + response.raw().request().url());
                mProgressDialog.dismiss();
                // An empty body, as on a non-2xx response, leaves every field at its layout
                // default and the status unset.
                if (response.body() == null) {
                    return;
                }
                // Each value gets a ": " prefix so it reads after its label, for example ": Male"
                // next to the gender label.
                tvAstrologerNameDynamic.setText(": " + response.body().getData().getConsultantName());
                tvClientNameDynamic.setText(": " + response.body().getData().getName());
                tvClientGenderDynamic.setText(": " + response.body().getData().getGender());
                tvClientDateOfBirthDynamic.setText(": " + response.body().getData().getDob());
                tvClientPlaceOfBirthDynamic.setText(": " + response.body().getData().getPlaceOfBirth());
                // The report type fills the question slot, with no colon prefix.
                tvQuestionDynamic.setText(response.body().getData().getReportType());
                tvPartnerNameDynamic.setText(": " + response.body().getData().getPartnername());
                // Partner date and time of birth are joined with a comma and no space.
                tvPartnerDOBDynamic.setText(": " + response.body().getData().getPartnerdob() + "," + response.body().getData().getPartnertimeofbirth());
                tvPartnerBirthofPlaceDynamic.setText(": " + response.body().getData().getPartnerplaceofbirth());
                // The status depends only on whether an answer object is present; an existing
                // answer is loaded into the editable box, so a later submit sends the edited text.
                if (response.body().getData().getReportAnswer() != null) {
                    etAnswer.setText(response.body().getData().getReportAnswer().getAnswer());
                    tvClientStatusDynamic.setText(": Answered");
                } else {
                    tvClientStatusDynamic.setText(": Pending");
                }
                // The creation time arrives as a string of epoch milliseconds; Long.parseLong
                // throws on anything non-numeric. The pattern gives day/month/year and a 12-hour
                // clock with an AM/PM marker, in the device's default time zone and locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(response.body().getData().getCreationtime()));
                tvQuestionAskedOnDynamic.setText(": " + simpleDateFormat.format(calendar.getTime()));
            }

            @Override
            public void onFailure(Call<ReportDetailModel> call, Throwable t) {
                mProgressDialog.dismiss();
            }
        });

        // Submit: only the length is checked, so an empty box shows a toast while text of spaces
        // alone is still sent.
        cardviewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etAnswer.getText().toString().length() == 0) {
                    Toast.makeText(ChatDetailsActivity.this, "Enter Answer", Toast.LENGTH_SHORT).show();
                } else {
                    ProgressDialog mProgressDialog = new ProgressDialog(ChatDetailsActivity.this);
                    mProgressDialog.setMessage("Please wait...");
                    mProgressDialog.show();
                    Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                            addConverterFactory(GsonConverterFactory.create()).build();
                    APIService service = client.create(APIService.class);
                    // Posts the report id and the answer text; the id comes from the same intent
                    // extra used for loading.
                    Call<AnswerSubmitReportModel> answerSubmitModelCall = service.postReportAnswer(getIntent().getIntExtra("Reportid", 0),
                            etAnswer.getText().toString());
                    answerSubmitModelCall.enqueue(new Callback<AnswerSubmitReportModel>() {
                        @Override
                        public void onResponse(Call<AnswerSubmitReportModel> call, Response<AnswerSubmitReportModel> response) {
                            mProgressDialog.dismiss();
                            // Only a 2xx response moves on; on any other response or a network
                            // failure the dialog closes and the user stays on the form with the
                            // text intact.
                            if (response.isSuccessful()) {
                                // Goes to the list screen with the transition animation turned off
                                // and finishes this one, so back does not return to the submitted
                                // form.
                                startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<AnswerSubmitReportModel> call, Throwable t) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the report layout's views and sets their typefaces; it must run before
     * ReportFormFetchSubmit, which uses cardviewSubmit and the value views.
     */
    private void initViewReport() {
        cardviewSubmit = findViewById(R.id.cardviewSubmit);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // After setSupportActionBar the support action bar is this toolbar, so the requireNonNull
        // on the next line passes whenever the layout contains the toolbar.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Report Details");

        // The toolbar's up arrow opens the list screen and finishes, the same as the back button,
        // rather than returning to whatever screen launched this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });

        // Throughout, section headers and labels get the bold typeface and values the regular one;
        // the partner labels use the regular one.
        tvAstrologerName = findViewById(R.id.tvAstrologerName);
        tvAstrologerNameDynamic = findViewById(R.id.tvAstrologerNameDynamic);
        tvAstrologerNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvAstrologerName.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvQuestionAskedOn = findViewById(R.id.tvQuestionAskedOn);
        tvQuestionAskedOnDynamic = findViewById(R.id.tvQuestionAskedOnDynamic);
        tvQuestionAskedOnDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvQuestionAskedOn.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvAstrologerDetails = findViewById(R.id.tvAstrologerDetails);
        tvAstrologerDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientDetails = findViewById(R.id.tvClientDetails);
        tvClientDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientName = findViewById(R.id.tvClientName);
        tvClientNameDynamic = findViewById(R.id.tvClientNameDynamic);
        tvClientNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientName.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientGender = findViewById(R.id.tvClientGender);
        tvClientGenderDynamic = findViewById(R.id.tvClientGenderDynamic);
        tvClientGenderDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientGender.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientDateOfBirth = findViewById(R.id.tvClientDateOfBirth);
        tvClientDateOfBirthDynamic = findViewById(R.id.tvClientDateOfBirthDynamic);
        tvClientDateOfBirthDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientDateOfBirth.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientPlaceOfBirth = findViewById(R.id.tvClientPlaceOfBirth);
        tvClientPlaceOfBirthDynamic = findViewById(R.id.tvClientPlaceOfBirthDynamic);
        tvClientPlaceOfBirthDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientPlaceOfBirth.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientStatus = findViewById(R.id.tvClientStatus);
        tvClientStatusDynamic = findViewById(R.id.tvClientStatusDynamic);
        tvClientStatusDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientStatus.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestionDynamic = findViewById(R.id.tvQuestionDynamic);
        tvQuestionDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvQuestion.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvAnswer = findViewById(R.id.tvAnswer);
        tvAnswer.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        etAnswer = findViewById(R.id.etAnswer);
        etAnswer.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerBirthofPlace = findViewById(R.id.tvPartnerBirthofPlace);
        tvPartnerBirthofPlace.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerBirthofPlaceDynamic = findViewById(R.id.tvPartnerBirthofPlaceDynamic);
        tvPartnerBirthofPlaceDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDetails = findViewById(R.id.tvPartnerDetails);
        tvPartnerDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvPartnerName = findViewById(R.id.tvPartnerName);
        tvPartnerName.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerNameDynamic = findViewById(R.id.tvPartnerNameDynamic);
        tvPartnerNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDOB = findViewById(R.id.tvPartnerDOB);
        tvPartnerDOB.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDOBDynamic = findViewById(R.id.tvPartnerDOBDynamic);
        tvPartnerDOBDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        // While the answer box has focus, the parent is told not to intercept touches, so a
        // scrolling parent does not take the gesture and the multi-line box can scroll its own
        // text. Returning false lets the EditText handle the event as usual; for ACTION_SCROLL,
        // interception is allowed again and the event is consumed.
        etAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etAnswer.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Same flow as ReportFormFetchSubmit, but it loads a question by the "Qid" intent extra and
     * shows the question text. The answer post also carries the user id from preferences and a
     * true flag.
     */
    private void QuestionFormFetchSubmit() {
        ProgressDialog mProgressDialog = new ProgressDialog(ChatDetailsActivity.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build();
        APIService service = client.create(APIService.class);
        // A missing "Qid" extra falls back to 0, which is sent to the server as the id.
        Call<QuestionDetailModel> quetionmodelCall = service.getQuestionDetails(getIntent().getIntExtra("Qid", 0));
        quetionmodelCall.enqueue(new Callback<QuestionDetailModel>() {
            @Override
            public void onResponse(Call<QuestionDetailModel> call, Response<QuestionDetailModel> response) {
                mProgressDialog.dismiss();
                Log.i("QuestionUrl", "" + response.raw().request().url());
                if (response.body() == null) {
                    return;
                }
                tvAstrologerNameDynamic.setText(": " + response.body().getData().getConsultantName());
                tvClientNameDynamic.setText(": " + response.body().getData().getName());
                tvClientGenderDynamic.setText(": " + response.body().getData().getGender());
                tvClientDateOfBirthDynamic.setText(": " + response.body().getData().getDob());
                tvClientPlaceOfBirthDynamic.setText(": " + response.body().getData().getPlaceOfBirth());
                // The question text has no colon prefix, since it is shown under its own heading.
                tvQuestionDynamic.setText(response.body().getData().getQuestion());
                tvPartnerNameDynamic.setText(": " + response.body().getData().getPartnername());
                tvPartnerDOBDynamic.setText(": " + response.body().getData().getPartnerdob() + "," + response.body().getData().getPartnertimeofbirth());
                tvPartnerBirthofPlaceDynamic.setText(": " + response.body().getData().getPartnerplaceofbirth());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(response.body().getData().getCreationtime()));
                tvQuestionAskedOnDynamic.setText(": " + simpleDateFormat.format(calendar.getTime()));
                // As in the report form, the status is "Answered" only when an answer object
                // exists, and its text prefills the box.
                if (response.body().getData().getAskQuestionAnswers() != null) {
                    etAnswer.setText(response.body().getData().getAskQuestionAnswers().getAnswer());
                    tvClientStatusDynamic.setText(": Answered");
                } else {
                    tvClientStatusDynamic.setText(": Pending");
                }
            }

            @Override
            public void onFailure(Call<QuestionDetailModel> call, Throwable t) {
                mProgressDialog.dismiss();
            }
        });

        cardviewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so an answer of spaces alone passes.
                if (etAnswer.getText().toString().length() == 0) {
                    Toast.makeText(ChatDetailsActivity.this, "Enter Answer", Toast.LENGTH_SHORT).show();
                } else {
                    ProgressDialog mProgressDialog = new ProgressDialog(ChatDetailsActivity.this);
                    mProgressDialog.setMessage("Please wait...");
                    mProgressDialog.show();

                    Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                            addConverterFactory(GsonConverterFactory.create()).build();
                    APIService service = client.create(APIService.class);
                    // Arguments are the answer text, question id, stored user id and a true flag,
                    // in that order.
                    Call<AnswerSubmitModel> answerSubmitModelCall = service.postQuestionAnswer(etAnswer.getText().toString(), getIntent().getIntExtra("Qid", 0),
                            AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("UserId"), true);
                    answerSubmitModelCall.enqueue(new Callback<AnswerSubmitModel>() {
                        @Override
                        public void onResponse(Call<AnswerSubmitModel> call, Response<AnswerSubmitModel> response) {
                            mProgressDialog.dismiss();
                            // On success it navigates, finishes and then shows the server's status
                            // string as a toast; a toast can still be shown after finish.
                            if (response.isSuccessful()) {
                                startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
                                overridePendingTransition(0, 0);
                                finish();
                                Toast.makeText(ChatDetailsActivity.this, "" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AnswerSubmitModel> call, Throwable t) {
                            mProgressDialog.dismiss();

                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the question layout, which uses the same view ids as the report layout; only the
     * toolbar title differs from initViewReport.
     */
    private void initViewQuestion() {
        cardviewSubmit = findViewById(R.id.cardviewSubmit);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Question Details");

        // Up arrow leads to the list screen, not the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });

        tvAstrologerName = findViewById(R.id.tvAstrologerName);
        tvAstrologerNameDynamic = findViewById(R.id.tvAstrologerNameDynamic);
        tvAstrologerNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvAstrologerName.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvQuestionAskedOn = findViewById(R.id.tvQuestionAskedOn);
        tvQuestionAskedOnDynamic = findViewById(R.id.tvQuestionAskedOnDynamic);
        tvQuestionAskedOnDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvQuestionAskedOn.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvAstrologerDetails = findViewById(R.id.tvAstrologerDetails);
        tvAstrologerDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientDetails = findViewById(R.id.tvClientDetails);
        tvClientDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientName = findViewById(R.id.tvClientName);
        tvClientNameDynamic = findViewById(R.id.tvClientNameDynamic);
        tvClientNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientName.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientGender = findViewById(R.id.tvClientGender);
        tvClientGenderDynamic = findViewById(R.id.tvClientGenderDynamic);
        tvClientGenderDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientGender.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientDateOfBirth = findViewById(R.id.tvClientDateOfBirth);
        tvClientDateOfBirthDynamic = findViewById(R.id.tvClientDateOfBirthDynamic);
        tvClientDateOfBirthDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientDateOfBirth.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientPlaceOfBirth = findViewById(R.id.tvClientPlaceOfBirth);
        tvClientPlaceOfBirthDynamic = findViewById(R.id.tvClientPlaceOfBirthDynamic);
        tvClientPlaceOfBirthDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientPlaceOfBirth.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvClientStatus = findViewById(R.id.tvClientStatus);
        tvClientStatusDynamic = findViewById(R.id.tvClientStatusDynamic);
        tvClientStatusDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvClientStatus.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestionDynamic = findViewById(R.id.tvQuestionDynamic);
        tvQuestionDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvQuestion.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvAnswer = findViewById(R.id.tvAnswer);
        tvAnswer.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        etAnswer = findViewById(R.id.etAnswer);
        etAnswer.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerBirthofPlace = findViewById(R.id.tvPartnerBirthofPlace);
        tvPartnerBirthofPlace.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerBirthofPlaceDynamic = findViewById(R.id.tvPartnerBirthofPlaceDynamic);
        tvPartnerBirthofPlaceDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDetails = findViewById(R.id.tvPartnerDetails);
        tvPartnerDetails.setTypeface(TypefaceGlobal.getInstance(this).getTypefacebold());
        tvPartnerName = findViewById(R.id.tvPartnerName);
        tvPartnerName.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerNameDynamic = findViewById(R.id.tvPartnerNameDynamic);
        tvPartnerNameDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDOB = findViewById(R.id.tvPartnerDOB);
        tvPartnerDOB.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        tvPartnerDOBDynamic = findViewById(R.id.tvPartnerDOBDynamic);
        tvPartnerDOBDynamic.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        // Same focus-dependent scroll handling as in initViewReport, so a long answer scrolls
        // inside its box.
        etAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etAnswer.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Loads chat history for the order and vendor ids stored in preferences, asking for items 0 to
     * 100. It appends to the static list without clearing it, so each caller clears the list first
     * to avoid duplicates.
     */
    private void ChatList() {
        ProgressDialog mProgressDialog = new ProgressDialog(ChatDetailsActivity.this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).build();
        APIService service = client.create(APIService.class);
        // Page start 0 and size 100 are fixed, so at most the first 100 items of a conversation
        // are requested.
        Call<ChatHistroyModel> chatHistroyModelCall = service.getChatHistroy(AstroKafePreference.getInstance(this).getDataInt("ChatOrderId"), 0, 100,
                AstroKafePreference.getInstance(this).getDataInt("VendorId"));
        chatHistroyModelCall.enqueue(new Callback<ChatHistroyModel>() {
            @Override
            public void onResponse(Call<ChatHistroyModel> call, Response<ChatHistroyModel> response) {
                Log.i("UrlData", "" + response.raw().request().url());
                mProgressDialog.dismiss();
                // Both callbacks stop the pull-to-refresh spinner, whether the load came from a
                // swipe or not.
                swipeRefreshLayout.setRefreshing(false); //for disable loading after on refresh
                // Only a body whose status equals "success" exactly, case included, is processed;
                // anything else leaves the list as it is.
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    if (response.body().getData().size() != 0) {
                        // Example: totalElements 35 with offSet 20 makes offSet 35; with
                        // totalElements 12, offSet stays 20.
                        totalElements = response.body().getTotalElements();
                        if (totalElements >= offSet) {
                            offSet = totalElements;
                        }
                        // The first item's text goes into userDetails and is left out of the list;
                        // the loop below starts at 1, so 5 returned items give 4 shown rows.
                        userDetails = response.body().getData().get(0).getMessage();
                        for (int i = 1; i < response.body().getData().size(); i++) {
                            // Copies only the message, consultant and type fields into fresh
                            // objects; other fields on the returned items are not carried over.
                            ChatHistroyModel.ChatHistroyData chatHistroyData = new ChatHistroyModel.ChatHistroyData();
                            chatHistroyData.setMessage(response.body().getData().get(i).getMessage());
                            chatHistroyData.setConsultant(response.body().getData().get(i).getConsultant());
                            chatHistroyData.setType(response.body().getData().get(i).getType());
                            chatHistroyDataList_arraylist.add(chatHistroyData);
                        }
                        // A new layout manager is attached on each load, so earlier scroll state
                        // is discarded.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatDetailsActivity.this);
                        recyclerViewChatList.setLayoutManager(linearLayoutManager);
                        recyclerViewChatList.setItemAnimator(new DefaultItemAnimator());
                        recyclerViewChatList.smoothScrollToPosition(chatHistroyDataList_arraylist.size());
                        // Stacking from the end lines the rows up against the bottom, so the
                        // newest message is visible when the list opens.
                        linearLayoutManager.setStackFromEnd(true);
                        linearLayoutManager.canScrollVertically();
                        // The adapter is attached after the list is filled, so it sees every
                        // loaded row when it binds.
                        recyclerViewChatList.setAdapter(chatDetailsAdapter);
                    }
                }

            }

            @Override
            public void onFailure(Call<ChatHistroyModel> call, Throwable t) {
                mProgressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false); //for disable loading after on refresh

            }
        });

    }

    /**
     * Binds the chat layout and sets its listeners. It runs before ChatList, whose callback needs
     * swipeRefreshLayout; the reveal panel starts invisible, which matches hidden starting true.
     */
    public void initView() {
        imgGalley = findViewById(R.id.imgGalley);
        imgCamera = findViewById(R.id.imgCamera);
        mRevealView = findViewById(R.id.reveal_items);
        mRevealView.setVisibility(View.INVISIBLE);
        tvAttachFile = findViewById(R.id.tvAttachFile);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        relativeLayoutEditFullName = findViewById(R.id.relativeLayoutEditFullName);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvSend = findViewById(R.id.tvSend);
        etTypeMessageHere = findViewById(R.id.etTypeMessageHere);
        tvToolbarTitle.setTypeface(TypefaceGlobal.getInstance(this).getTypeface());
        imageViewRefresh = findViewById(R.id.imageViewRefresh);

        swipeRefreshLayout.setOnRefreshListener(this);
        imgCamera.setOnClickListener(this);
        imgGalley.setOnClickListener(this);

        // Manual refresh: the list is cleared before reloading because ChatList only appends.
        imageViewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatHistroyDataList_arraylist != null) {
                    chatHistroyDataList_arraylist.clear();
                }
                ChatList();
            }
        });
        // The attach icon toggles the camera and gallery panel.
        tvAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttachFile();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Chat with User");
        // A "CheckChat" value of 1 hides the bottom input area (relativeLayoutEditFullName), so no
        // message can be typed; any other value shows it.
        if (AstroKafePreference.getInstance(this).getDataInt("CheckChat") == 1) {
            relativeLayoutEditFullName.setVisibility(View.GONE);
        } else {
            relativeLayoutEditFullName.setVisibility(View.VISIBLE);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });

        // Send: the message is added to the list and shown before any network call, marked with
        // true and type "text", and the input is cleared. If the post later fails, only a toast
        // appears and the row stays in the list.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = etTypeMessageHere.getText().toString();
                // An empty box does nothing: no row, no request.
                if (!TextUtils.isEmpty(message)) {
                    ChatHistroyModel.ChatHistroyData chatHistroyData =
                            new ChatHistroyModel.ChatHistroyData(true, message, "text");
                    chatHistroyDataList_arraylist.add(chatHistroyData);
                    // Index of the row just added; a list of 7 becomes 8, so the new row is at
                    // position 7 and the adapter inserts only that row.
                    int newMsgPosition = chatHistroyDataList_arraylist.size() - 1;
                    chatDetailsAdapter.notifyItemInserted(newMsgPosition);
                    recyclerViewChatList.scrollToPosition(newMsgPosition);
                    etTypeMessageHere.setText("");
                    Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                            addConverterFactory(GsonConverterFactory.create()).build();
                    APIService service = client.create(APIService.class);
                    // Arguments are the order id, vendor id, user id, text, true and "text", in
                    // that order; the image path reuses this call with the file URL and "image".
                    Call<SendChatMessage> sendChatMessageCall = service.postSendChatMessage(AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("ChatOrderId"),
                            AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("VendorId"), AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("UserId"),
                            message, true, "text");
                    sendChatMessageCall.enqueue(new Callback<SendChatMessage>() {
                        @Override
                        public void onResponse(Call<SendChatMessage> call, Response<SendChatMessage> response) {
                            Log.i("UrlData", "" + response.raw().request().url());
                            if (!response.isSuccessful()) {
                                messageNotSent();
                            }
                        }

                        @Override
                        public void onFailure(Call<SendChatMessage> call, Throwable t) {
                            messageNotSent();
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ChatDetailsActivity.this, ChatQuestionReportListActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Creates an empty JPEG file in the app's external Pictures folder. The prefix is "JPEG_", a
     * 14-digit yyyyMMddHHmmss timestamp and "_"; File.createTempFile adds random characters and
     * ".jpg", so two calls in the same second still get different names. If getExternalFilesDir
     * returns null, createTempFile uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)/* directory */
        );
    }

    /**
     * Handles the two icons inside the attachment panel; both paths close the panel with
     * hideRipple when they are done.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCamera:

                // The camera path runs only on Android 6.0 and later; on older devices this case
                // does nothing but close the panel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A missing read-storage or camera permission triggers a request for camera,
                    // read and write storage together under MY_CAMERA_PERMISSION_CODE;
                    // onRequestPermissionsResult then starts the capture if the first result, the
                    // camera, is granted.
                    if (ActivityCompat.checkSelfPermission(ChatDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
                    } else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With no app able to handle the capture intent, nothing is launched.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The file is shared with the camera app as a content URI through
                                // FileProvider; the authority string must match a provider
                                // declared in the manifest, or getUriForFile throws.
                                Uri photoURI = FileProvider.getUriForFile(this, "com.galravik.business.provider", photoFile);
                                // Stored before launching, since the capture result carries no
                                // path and onActivityResult reads this field.
                                mPhotoFile = photoFile;
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                            }
                        }
                    }
                }
                hideRipple();
                break;
            case R.id.imgGalley:
                try {
                    // Gallery path: only read storage is checked; the prompt reuses
                    // RESULT_LOAD_IMAGE as its code, and onRequestPermissionsResult opens the
                    // picker on grant.
                    if (ActivityCompat.checkSelfPermission(ChatDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ChatDetailsActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_LOAD_IMAGE);
                    } else {
                        // ACTION_PICK on the images collection returns the chosen image's content
                        // URI in the result intent's data.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hideRipple();
                break;
        }
    }

    /**
     * Pull-to-refresh clears the list first because ChatList only appends.
     */
    @Override
    public void onRefresh() {
        if (chatHistroyDataList_arraylist != null) {
            chatHistroyDataList_arraylist.clear();
        }
        ChatList();
    }


    /**
     * Computes the reveal centre and radius from the panel's current bounds, then opens or closes
     * the panel depending on hidden. Example: left 0, right 1080, bottom 600, width 1080, height
     * 600 give cx 1080, cy 600 and radius 1080.
     */
    private void AttachFile() {
        cx = (mRevealView.getLeft() + mRevealView.getRight());
        cy = mRevealView.getBottom();
        radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());

        // Below Android 5.0 the helper library's animator is set up and enterReveal or exitReveal
        // runs; on 5.0 and later showRipple or hideRipple toggles the panel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SupportAnimator animator =
                    ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(800);

            if (hidden) {
                enterReveal(mRevealView, cx, cy, radius);
            } else {
                exitReveal(mRevealView, cx, cy, radius);
            }
        } else {
            if (hidden) {
                showRipple();
            } else {
                hideRipple();
            }
        }
    }


    /**
     * Builds a platform circular reveal whose radius runs from finalRadius to 0 around the given
     * centre, starts it and marks the panel open.
     */
    private void enterReveal(LinearLayout mRevealView, int cx, int cy, int finalRadius) {
        Animator anim =
                android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, finalRadius, 0);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(800);
        anim.start();
        hidden = false;
    }

    /**
     * Builds a platform circular reveal whose radius runs from 0 to initialRadius; its end
     * listener makes the panel invisible and marks it closed.
     */
    private void exitReveal(final LinearLayout mLinearLayout, int cx, int cy, int initialRadius) {
        Animator anim =
                android.view.ViewAnimationUtils.createCircularReveal(mLinearLayout, cx, cy, 0, initialRadius);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(800);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLinearLayout.setVisibility(View.INVISIBLE);
                hidden = true;
            }
        });
    }

    /**
     * Handles the gallery and camera results. Each path shows the image in the chat first with
     * SendaDataImage and then uploads it with SendImageToAWSServer; a cancelled result, not
     * RESULT_OK, matches neither branch and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Asks the media provider for the image's file path through the DATA column.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // A null URI or a null cursor throws at requireNonNull instead of being skipped.
            Cursor cursor = getContentResolver().query(Objects.requireNonNull(selectedImage),
                    filePathColumn, null, null, null);
            Objects.requireNonNull(cursor).moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // The comment below describes a null path. The copy goes to a new temp file from
            // createImageFile, so the upload always has a readable file with a .jpg name.
            if (picturePath == null) {
                // Newer Android gives no file path for the picked image: upload a copy of its content.
                try {
                    File copy = createImageFile();
                    // try-with-resources closes both the input stream and the sink even if the
                    // copy fails; writeAll reads the source until it is exhausted.
                    try (InputStream in = getContentResolver().openInputStream(selectedImage); BufferedSink sink = Okio.buffer(Okio.sink(copy))) {
                        sink.writeAll(Okio.source(in));
                    }
                    picturePath = copy.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the copy fails, a "not sent" toast is shown and nothing is added to the
                    // chat.
                    messageNotSent();
                    return;
                }
            }
            // The extension is the text after the last dot: "/dir/photo.png" gives "png". A path
            // with no dot gives the whole path, because lastIndexOf returns -1 and the substring
            // starts at 0.
            String file_extn = picturePath.substring(picturePath.lastIndexOf(".") + 1);
            // The chat row shows the content URI, while the upload reads from the file path.
            SendaDataImage(picturePath, selectedImage);
            SendImageToAWSServer(picturePath, file_extn);

        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

            // Camera result: the photo was written to mPhotoFile through EXTRA_OUTPUT, so the
            // result intent's data is not used; the extension is "jpg" because createImageFile
            // names every file that way.
            File f = new File(String.valueOf(mPhotoFile));
            String picturePath = f.toString();
            Uri mUri = Uri.fromFile(f);
            String file_extn = picturePath.substring(picturePath.lastIndexOf(".") + 1);
            SendaDataImage(mUri.toString(), mUri);
            SendImageToAWSServer(picturePath, file_extn);
        }
    }

    /**
     * Uploads the file as one multipart part and, if the upload returns a body, sends the returned
     * file URL as an "image" chat message. The local row added earlier stays whatever happens; any
     * failure along the way shows the "not sent" toast.
     */
    private void SendImageToAWSServer(String picturePath, String file_extn) {

        // A dedicated OkHttp client with 30-second connect, read and write timeouts is used for
        // the upload, so a large image has time to finish.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                        addConverterFactory(GsonConverterFactory.create()).client(client)
                .build();


        File file = new File(picturePath);

        // Parsing any Media type file
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        // The part is named "image" and carries the file's own name, for example
        // "JPEG_..._123.jpg".
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        APIService apiService = retrofit.create(APIService.class);
        // The extension goes to the server next to the file part.
        final Call<UploadImagetoServer> call = apiService.uploadImage(file_extn, fileToUpload);
        call.enqueue(new Callback<UploadImagetoServer>() {
            @Override
            public void onResponse(Call<UploadImagetoServer> call, Response<UploadImagetoServer> response) {
                // A missing body, from a non-2xx response or an empty reply, stops here, so no
                // chat message is sent.
                if (response.body() == null) {
                    messageNotSent();
                    return;
                }
                Retrofit client = new Retrofit.Builder().baseUrl("http://api.example:8081/common/").addConverterFactory(ScalarsConverterFactory.create()).
                        addConverterFactory(GsonConverterFactory.create()).build();
                APIService service = client.create(APIService.class);
                // Same send call as for text, but the message is the uploaded file's URL and the
                // type is "image".
                Call<SendChatMessage> sendChatMessageCall = service.postSendChatMessage(AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("ChatOrderId"),
                        AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("VendorId"), AstroKafePreference.getInstance(ChatDetailsActivity.this).getDataInt("UserId"),
                        response.body().getData().getFile_url(), true, "image");
                sendChatMessageCall.enqueue(new Callback<SendChatMessage>() {
                    @Override
                    public void onResponse(Call<SendChatMessage> call, Response<SendChatMessage> response) {
                        if (!response.isSuccessful()) {
                            messageNotSent();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendChatMessage> call, Throwable t) {
                        messageNotSent();
                    }
                });

            }

            @Override
            public void onFailure(Call<UploadImagetoServer> call, Throwable t) {
                // Logs the failure's message and cause before the toast.
                Log.d("failure", "message = " + t.getMessage());
                Log.d("failure", "cause = " + t.getCause());
                messageNotSent();
            }
        });

    }

    /**
     * Shared failure notice for the text send, the upload and the image send; it is called from
     * Retrofit callbacks, which run on the main thread.
     */
    private void messageNotSent() {
        Toast.makeText(this, "Message not sent", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds an outgoing image row, marked true with type "image", whose text is the URI string and
     * not the file path; picturePath only decides whether a row is added at all. It also clears
     * the text input.
     */
    private void SendaDataImage(String picturePath, Uri selectedImage) {
        if (!TextUtils.isEmpty(picturePath)) {
            ChatHistroyModel.ChatHistroyData chatHistroyData =
                    new ChatHistroyModel.ChatHistroyData(true, selectedImage.toString(), "image");
            chatHistroyDataList_arraylist.add(chatHistroyData);
            // Index of the new row, for example 3 when the list grows from 3 to 4 rows.
            int newMsgPosition = chatHistroyDataList_arraylist.size() - 1;
            chatDetailsAdapter.notifyItemInserted(newMsgPosition);
            recyclerViewChatList.scrollToPosition(newMsgPosition);
            etTypeMessageHere.setText("");
        }
    }

    /**
     * Makes the panel visible and then plays a reveal from radius 0 to the stored radius, so the
     * panel grows out from the stored centre; it marks the panel open at once.
     */
    private void showRipple() {
        Animator anim = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
        }
        mRevealView.setVisibility(View.VISIBLE);
        anim.start();
        hidden = false;
    }

    /**
     * Plays a reveal from the stored radius to 0; the panel becomes invisible and hidden turns
     * true only when the animation ends, so AttachFile sees the panel as open while it is still
     * shrinking.
     */
    private void hideRipple() {
        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, radius, 0);
        }


        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRevealView.setVisibility(View.INVISIBLE);
                hidden = true;

            }
        });
        anim.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Plays the bundled raw "sound" resource on a looping player, or stops the current player when
     * the "CheckMusic" preference equals 2. Any exception, such as a missing resource or a failed
     * prepare, is swallowed, and the method still returns the last stored URI.
     */
    public static Uri playNotificationSound(Context context) {
        try {
            if (AstroKafePreference.getInstance(context).getDataInt("CheckMusic") == 2) {
                // This branch stops and releases the existing player in place; the static field
                // keeps pointing at the released player until the other branch replaces it.
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } else {
                // An earlier player is released before a new one is made, so only one looping
                // sound plays at a time.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                alarmSound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/raw/sound");
                mMediaPlayer.setDataSource(context, alarmSound);
                final AudioManager audioManager = (AudioManager) MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

                // With the ring volume at 0 the player has its data source but is never prepared
                // or started, so no sound plays; the URI is still returned.
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    // Looping keeps the sound going until a later call stops and releases the
                    // player.
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            }
        } catch (Exception ex) {

        }
        return alarmSound;
    }

    /**
     * Adds an incoming message, marked false, to the open chat. The work is posted to the main
     * looper because push callbacks run on a background thread, and the list, adapter and
     * RecyclerView may only be changed on the main thread. Visibility is checked again when the
     * runnable runs, since the activity may have left the screen in between.
     */
    public static void RecevedMethodCall(String msg, String type) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.isActivityVisible()) {
                    ChatHistroyModel.ChatHistroyData chatHistroyData =
                            new ChatHistroyModel.ChatHistroyData(false, msg, type);
                    chatHistroyDataList_arraylist.add(chatHistroyData);
                    int newMsgPosition = chatHistroyDataList_arraylist.size() - 1;
                    chatDetailsAdapter.notifyItemInserted(newMsgPosition);
                    // Scrolls to the new last row, for example position 9 after the list grows to
                    // 10.
                    recyclerViewChatList.scrollToPosition(newMsgPosition);
                }
            }
        });
    }

    /**
     * Both prompts look only at the first grant result: the camera for MY_CAMERA_PERMISSION_CODE
     * and read storage for RESULT_LOAD_IMAGE. For example, camera granted and storage denied still
     * launches the capture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                // Repeats onClick's capture setup, since the original click stopped at the
                // permission prompt.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        Uri photoURI = FileProvider.getUriForFile(this, "com.galravik.business.provider", photoFile);
                        mPhotoFile = photoFile;
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                    }
                }
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the picker opens straight away, so the user does not have to tap the
                // gallery icon again.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            } else {
                Toast.makeText(this, "gallery permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static nested class, so the system can create the service without an instance of the
     * activity; like any service it has to be declared in the manifest to receive messages. It
     * handles two push types and ignores all others.
     */
    public static class MyFirebaseMessagingService extends FirebaseMessagingService {
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            super.onMessageReceived(remoteMessage);
            try {
                // The data map becomes a JSONObject, whose getString throws JSONException for a
                // missing key; the outer catch then drops the whole message, so a push without
                // "type" does nothing.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                // "chat_per_min" pushes go into the open chat when the app is visible and
                // otherwise become a notification; the match ignores case.
                if (jsonObject.getString("type").equalsIgnoreCase("chat_per_min")) {
                    if (MyApplication.isActivityVisible()) {
                        // The push's type string, such as "chat_per_min", is passed on as the
                        // row's message type.
                        RecevedMethodCall(Objects.requireNonNull(jsonObject.getString("message")), Objects.requireNonNull(jsonObject.getString("type")));
                    } else {
                        // Tapping the notification opens this activity in a new task with earlier
                        // screens cleared; its onCreate then reads the stored mode preference
                        // again.
                        Intent intent = new Intent(MyFirebaseMessagingService.this, ChatDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);
                        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.galravik_logo)).getBitmap();
                        mBuilder.setLargeIcon(icon);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mBuilder.setSmallIcon(R.mipmap.notification_galravik);
                            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            mBuilder.setSmallIcon(R.mipmap.notification_galravik);
                        }
                        // A missing "title" or "message" key throws before the rest of this chain
                        // runs, so the notification is still posted, but without the settings
                        // after the failing call.
                        try {
                            mBuilder.setContentTitle(jsonObject.getString("title"))
                                    .setContentText(jsonObject.getString("message")).setAutoCancel(true)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentIntent(pendingIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.getString("message")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Records in preferences that a chat notification was posted.
                        AstroKafePreference.getInstance(MyFirebaseMessagingService.this).saveDataInt("CheckNotificationMessge", 1);
                        mNotificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Android 8.0 and later require a channel; registering an existing id
                        // again does not reset its lights or vibration, so the settings on first
                        // creation stay in force.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.RED);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                            mNotificationManager.createNotificationChannel(notificationChannel);
                        }
                        // Fixed id 0, so each new notification from either branch replaces the one
                        // before it.
                        mNotificationManager.notify( /*notification id*/0, mBuilder.build());
                    }
                } else if (jsonObject.getString("type").equalsIgnoreCase("chatPerMin_status")) {
                    if (jsonObject.getBoolean("playSiren") == true) {
                        // This notification opens the list screen, not the chat, in a cleared new
                        // task.
                        Intent intent = new Intent(MyFirebaseMessagingService.this, ChatQuestionReportListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);
                        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.galravik_logo)).getBitmap();
                        mBuilder.setLargeIcon(icon);
                        // "CheckMusic" is set to 1 just before playNotificationSound, so that call
                        // takes its playing branch and starts the looping sound, unless the ring
                        // volume is 0.
                        AstroKafePreference.getInstance(getApplicationContext()).saveDataInt("CheckMusic", 1);
                        mBuilder.setSound(playNotificationSound(getApplicationContext()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mBuilder.setSmallIcon(R.mipmap.notification_galravik);
                            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            mBuilder.setSmallIcon(R.mipmap.notification_galravik);
                        }
                        try {
                            // The content text here comes from the push's "name" key, not
                            // "message"; a missing key ends the chain early, as in the chat
                            // branch.
                            mBuilder.setContentTitle(jsonObject.getString("title"))
                                    .setContentText(jsonObject.getString("name")).setAutoCancel(true)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentIntent(pendingIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.getString("name")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mNotificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.RED);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                            mNotificationManager.createNotificationChannel(notificationChannel);
                        }
                        mNotificationManager.notify( /*notification id*/0, mBuilder.build());
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Only calls the superclass; the new token is not stored or sent anywhere from this
         * method.
         */
        @Override
        public void onNewToken(String token) {
            super.onNewToken(token);

        }
    }

}
