/*
 * Declares the Retrofit endpoints the consultant side of the app calls; each method returns a Call
 * that the caller must execute or enqueue, and its relative path resolves against BASE_URL.
 * Methods marked FormUrlEncoded send their Field values as a form body, while Query parameters are
 * appended to the URL even on POST requests. Query and field names go out exactly as written, so
 * their mixed casing, such as pageno and pageNo, has to match what each endpoint expects.
 */
package com.galravik.business.api;

import com.galravik.business.model.AcceptRejectModel;
import com.galravik.business.model.AnswerSubmitModel;
import com.galravik.business.model.AnswerSubmitReportModel;
import com.galravik.business.model.CallHistroyListModel;
import com.galravik.business.model.CategoryListModel;
import com.galravik.business.model.ChatHistroyModel;
import com.galravik.business.model.LoginModel;
import com.galravik.business.model.QuestionDetailModel;
import com.galravik.business.model.QuestionHistroyModel;
import com.galravik.business.model.ReportDetailModel;
import com.galravik.business.model.ReportHistroyModel;
import com.galravik.business.model.SendChatMessage;
import com.galravik.business.model.UploadImagetoServer;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {
    /**
     * When used as the Retrofit base URL, this must end with a slash so the relative paths below
     * are appended after common rather than replacing it.
     */
    String BASE_URL = "http://api.service.example:8081/common/";


    /***
     * Login User
     *
     * @param email    - Consultant email address
     * @param password - Consultant password entered by user
     *
     */
    @FormUrlEncoded
    @POST("login/consultant")
    Call<LoginModel> loginUser(
            @Field("email") String email,
            @Field("password") String password,
            @Field("gcmId") String deviceTocken
    );

    /***
     *Chat Custom Category List
     *
     * This service use to get Custom Category List from server
     *
     */
    @GET("chat/order/get-list")
    Call<CategoryListModel> getList(@Query("consultantId") int consultantId, @Query("pageno") int pageno, @Query("pagesize") int pagesize);

    /***
     * Get Chat History
     */
    @GET("chat/message/get-chat-history")
    Call<ChatHistroyModel> getChatHistroy(@Query("chatOrderId") int chatOrderId, @Query("pageno") int pageno, @Query("pagesize") int pagesize, @Query("userId") int userId);


    /***
     * Get Call List
     */
    @GET("calling/order/get")
    Call<CallHistroyListModel> getCallList(@Query("consultantId") int consultantId, @Query("pageNo") int pageno, @Query("pageSize") int pageSize);


    /**
     * Upload Image
     */
    @Multipart
    @POST("image/upload")
    Call<UploadImagetoServer> uploadImage(@Query("extension") String extension, @Part MultipartBody.Part part);

    /***
     * Accept Request
     */
    @POST("chat/order/accept/byConsultant")
    Call<AcceptRejectModel> acceptRequest(@Query("chatOrderId") long chatOrderId);

    /***
     *Reject Request
     */
    @POST("chat/order/canceled/byConsultant")
    Call<AcceptRejectModel> rejectRequest(@Query("chatOrderId") long chatOrderId);

    /**
     * Sends one chat message as a form body. fromId and toId are the sender and recipient ids,
     * isConsultant marks the sending side, and type is passed through as given.
     */
    @FormUrlEncoded
    @POST("chat/message/send-message")
    Call<SendChatMessage> postSendChatMessage(@Field("chatOrderId") int chatOrderId,
                                              @Field("fromId") int fromId,
                                              @Field("toId") int  toId,
                                              @Field("message") String  message,
                                              @Field("isConsultant") boolean isConsultant,
                                              @Field("type") String  type);


    /**
     * Uses the same endpoint and parameters as getReportCall and differs only in the model the
     * response is parsed into, so the serviceId the caller passes must yield question orders.
     * isArchive and ispendingOrder are sent as ints rather than booleans.
     */
    @GET("get/order/for/consultant")
    Call<QuestionHistroyModel> getQuestionCall(@Query("consultantId") int consultantId,
                                               @Query("pageNo") int pageno,
                                               @Query("pageSize") int pageSize,
                                               @Query("serviceId") int serviceid,
                                               @Query("isArchive") int isArchive,
                                               @Query("ispendingOrder") int ispendingOrder);

    /**
     * This is the same request as getQuestionCall, but the response is parsed into
     * ReportHistroyModel, whose entries ReportListAdapter displays.
     */
    @GET("get/order/for/consultant")
    Call<ReportHistroyModel> getReportCall(@Query("consultantId") int consultantId,
                                           @Query("pageNo") int pageno,
                                           @Query("pageSize") int pageSize,
                                           @Query("serviceId") int serviceid,
                                           @Query("isArchive") int isArchive,
                                           @Query("ispendingOrder") int ispendingOrder);

    /**
     * The POST has no body: the answer text goes out as a URL query parameter, so Retrofit
     * URL-encodes it and a long answer lengthens the request URL.
     */
    @POST("api/v1/ask/question/answer")
    Call<AnswerSubmitModel> postQuestionAnswer(@Query("answer") String answer,
                                               @Query("questionId") int questionId,
                                               @Query("userId") int userId,
                                               @Query("answeredByAstrologer") boolean answeredByAstrologer);

    @GET("api/v1/ask/question/get")
    Call<QuestionDetailModel> getQuestionDetails(@Query("qid") int qid);


    /**
     * Fetches the details of one report by its id.
     */
    @GET("report")
    Call<ReportDetailModel> getReportDetails(@Query("reportId") int reportId);

    /**
     * Like postQuestionAnswer, this POST carries the report id and the answer text as query
     * parameters, the answer under the name astrologerAnswer.
     */
    @POST("report_answer")
    Call<AnswerSubmitReportModel> postReportAnswer(@Query("reportId") int reportId,
                                                   @Query("astrologerAnswer") String answer);
}
