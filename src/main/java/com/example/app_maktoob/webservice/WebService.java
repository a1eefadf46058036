package com.example.app_maktoob.webservice;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * main class of webservices for calling to server
 */
public class WebService {
    /**
     * Process-wide singleton. Progress dialogs are shown on whichever activity was passed most
     * recently.
     */
    private static WebService webService = null;
    private ApiService apiService;
    private Activity context;

    /**
     * The first call creates the instance. Later calls rebind it to the given activity and fetch
     * the ApiService again.
     */
    public static WebService getInstance(Activity context) {
        if (webService == null) {
            webService = new WebService(context);
        } else {
            webService.setContext(context);
        }
        return webService;
    }

    /**
     * Drops the instance, so the next getInstance builds a new one.
     */
    public static void release() {
        webService = null;
    }

    private WebService(Activity context) {
        this.context = context;
        this.apiService = RetrofitInstance.getApiService(context);
    }

    /**
     * The activity passed here hosts the progress and connection dialogs of every call made after
     * this.
     */
    public void setContext(Activity context) {
        this.context = context;
        this.apiService = RetrofitInstance.getApiService(context);
    }


    /**
     * Replaces apiService with one obtained from RetrofitInstance using the given flag.
     */
    public void changeBaseUrl(boolean changeToDebug) {
        this.apiService = RetrofitInstance.getApiService(context, changeToDebug);
    }


    /**
     * Runs without a progress dialog, because progressContext is null.
     */
    public LiveData<Object> login(LoginRequest loginRequest) {
        return login(loginRequest, null);
    }

    /**
     * The returned LiveData gets exactly one value: the ResponseModel on success, or a String on
     * failure, so observers must check the type. For a non-2xx reply the String is the error body
     * text. For other failures it is the exception message, which may be null. postValue lets the
     * result arrive from any thread.
     */
    public LiveData<Object> login(LoginRequest loginRequest, Activity progressContext) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.login(loginRequest), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());
            }
        }, progressContext);
        return objectMutableLiveData;
    }


    /**
     * Same single-value contract as login, but the stored activity shows a progress dialog and can
     * show the connection dialog. The response data is logged, so it must not be null.
     */
    public LiveData<Object> GetAllOfExams(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetAllOfExams(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                Log.i("drmoanaleikoskesj",object.getData().toString());
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                Log.i("drmoanaleikoskesj",error.toString());
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    /**
     * The level argument is sent as the examid path segment.
     */
    public LiveData<Object> GetAllCategories(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetAllCategories(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    /**
     * level is sent as examid and cal as course.
     */
    public LiveData<Object> GetQuestionForExamCoures(int level,int cal) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetQuestionForExamCoures(level,cal), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    /**
     * level, cal and mm are sent as id, choice and examid, in that order.
     */
    public LiveData<Object> SendAnswer(int level,int cal,int mm) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.SendAnswer(level,cal,mm), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    /**
     * This and the methods below follow the same pattern: one posted value, either a ResponseModel
     * or a String, with the argument sent as the single path id.
     */
    public LiveData<Object> GetExamInfo(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetExamInfo(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    public LiveData<Object> StartExam(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.StartExam(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }


    public LiveData<Object> GetAnswers(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetAnswers(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }

    public LiveData<Object> GetWorkBook(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetWorkBook(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    public LiveData<Object> GetFormool(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetFormool(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    public LiveData<Object> GetMedia(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetMedia(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }
    public LiveData<Object> FinishExam(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.FinishExam(level), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                objectMutableLiveData.postValue(error.getMessage());

            }
        }, context);
        return objectMutableLiveData;
    }


    /**
     * Returns the current ApiService. It is replaced whenever setContext or changeBaseUrl runs, so
     * callers should not keep it.
     */
    public ApiService getApiService() {
        return apiService;
    }

}
