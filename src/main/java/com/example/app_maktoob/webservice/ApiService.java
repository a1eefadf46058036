/*
 * Retrofit interface for the exam server. Each method maps to a path relative to the base URL set
 * in RetrofitInstance and fills its int path segments from the arguments. It returns an unsent
 * Call whose JSON body Gson turns into a ResponseModel.
 */
package com.example.app_maktoob.webservice;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @POST("auth/login")
    Call<ResponseModel> login(@Body LoginRequest request);


    @GET("exam/getexambyid/{level}")
    Call<ResponseModel> GetAllOfExams(@Path("level") int level);

    @GET("categoried/allcatefory/{examid}")
    Call<ResponseModel> GetAllCategories(@Path("examid") int examid);

    @GET("question/{examid}/{course}")
    Call<ResponseModel> GetQuestionForExamCoures(@Path("examid") int examid,@Path("course") int course);

    /**
     * Arguments fill the segments in order, so SendAnswer(12, 3, 5) requests
     * question/sendanswer/12/3/5.
     */
    @GET("question/sendanswer/{id}/{choice}/{examid}")
    Call<ResponseModel> SendAnswer(@Path("id") int id ,@Path("choice") int choice,@Path("examid") int examid);
    @GET("exam/getexaminfo/{examid}")
    Call<ResponseModel> GetExamInfo(@Path("examid") int id);
    @GET("startexam/{examid}")
    Call<ResponseModel> StartExam(@Path("examid") int id);
    @GET("questions/getanswer/{examid}")
    Call<ResponseModel> GetAnswers(@Path("examid") int id);
    @GET("report/getworkbook/{examid}")
    Call<ResponseModel> GetWorkBook(@Path("examid") int id);
    @GET("formool/{id}")
    Call<ResponseModel> GetFormool(@Path("id") int id);
    @GET("media/getmedai/{examid}")
    Call<ResponseModel> GetMedia(@Path("examid") int id);
    @GET("finishexam/{examid}")
    Call<ResponseModel> FinishExam(@Path("examid") int id);


}
