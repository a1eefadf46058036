/*
 * Wraps each ApiService endpoint in a method that starts the request through WebServiceCaller and
 * returns a fresh LiveData. That LiveData receives one value: the ResponseModel on a successful
 * HTTP response, or a String message on failure. A single shared instance holds the current
 * Activity and ApiService proxy, and getInstance rebinds both. The context passed to
 * WebServiceCaller decides whether a loading dialog and the no-network retry dialog appear.
 * Observers must check the posted value's type before casting.
 */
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
     * Process-wide instance; release clears it, so the next getInstance builds a new one.
     */
    private static WebService webService = null;
    private ApiService apiService;
    private Activity context;

    /**
     * Later calls rebind to the given Activity, so loading dialogs appear over the screen that
     * asked last.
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
     * Only this wrapper is dropped; the Retrofit client cached in RetrofitInstance stays, along
     * with the Activity it captured first.
     */
    public static void release() {
        webService = null;
    }

    private WebService(Activity context) {
        this.context = context;
        this.apiService = RetrofitInstance.getApiService(context);
    }

    /**
     * getApiService returns a new proxy over the same cached Retrofit, so the base URL, timeouts
     * and headers stay as first built.
     */
    public void setContext(Activity context) {
        this.context = context;
        this.apiService = RetrofitInstance.getApiService(context);
    }


    public void changeBaseUrl(boolean changeToDebug) {
        this.apiService = RetrofitInstance.getApiService(context, changeToDebug);
    }


    /**
     * Passes no Activity, so no loading dialog is shown and a failure with no network goes
     * straight to onError instead of the retry dialog.
     */
    public LiveData<Object> login(LoginRequest loginRequest) {
        return login(loginRequest, null);
    }

    public LiveData<Object> login(LoginRequest loginRequest, Activity progressContext) {
        // A new LiveData is made per call, so callers must observe the returned instance; a second
        // login returns a different one.
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        // WebServiceCaller enqueues the call from its constructor, so the request is already under
        // way when this method returns; the caller object is not kept.
        new WebServiceCaller(apiService.login(loginRequest), new WebServiceResultBack() {
            @Override
            public void onResponse(ResponseModel object) {
                // postValue works from any thread and delivers the value to observers on the main
                // thread.
                objectMutableLiveData.postValue(object);
            }

            @Override
            public void onError(Throwable error) {
                // For HTTP errors the message is the error body text; an exception that carries no
                // message posts null.
                objectMutableLiveData.postValue(error.getMessage());
            }
        }, progressContext);
        return objectMutableLiveData;
    }


    public LiveData<Object> GetAllOfExams(int level) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        // Unlike login, these methods pass the stored Activity, so a loading dialog shows. With no
        // network the non-cancelable retry dialog replaces onError, and the LiveData stays empty
        // until a retried request gets an answer.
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
    public LiveData<Object> GetAllCategories(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetAllCategories(examid), new WebServiceResultBack() {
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
    public LiveData<Object> GetQuestionForExamCoures(int examid,int course) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        // Path order matches the interface: exam id first, then course.
        new WebServiceCaller(apiService.GetQuestionForExamCoures(examid,course), new WebServiceResultBack() {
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
    public LiveData<Object> SendAnswer(int id,int choice,int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        // Several answers sent in a row start independent requests, each with its own loading
        // dialog and LiveData, and their replies can arrive in any order.
        new WebServiceCaller(apiService.SendAnswer(id,choice,examid), new WebServiceResultBack() {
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
     * or a String, with the exam id sent as the single path id.
     */
    public LiveData<Object> GetExamInfo(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetExamInfo(examid), new WebServiceResultBack() {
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
    public LiveData<Object> StartExam(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.StartExam(examid), new WebServiceResultBack() {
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


    public LiveData<Object> GetAnswers(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetAnswers(examid), new WebServiceResultBack() {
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

    public LiveData<Object> GetWorkBook(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetWorkBook(examid), new WebServiceResultBack() {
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
    public LiveData<Object> GetFormool(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        // The examid argument fills the formool/{id} path segment.
        new WebServiceCaller(apiService.GetFormool(examid), new WebServiceResultBack() {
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
    public LiveData<Object> GetMedia(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.GetMedia(examid), new WebServiceResultBack() {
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
    public LiveData<Object> FinishExam(int examid) {
        MutableLiveData<Object> objectMutableLiveData = new MutableLiveData<>();
        new WebServiceCaller(apiService.FinishExam(examid), new WebServiceResultBack() {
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
     * Exposes the current proxy for calls that bypass WebServiceCaller, so those calls get no
     * LiveData, loading dialog or retry handling.
     */
    public ApiService getApiService() {
        return apiService;
    }

}
