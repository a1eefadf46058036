package com.example.app_maktoob.webservice;

/**
 * Receives the result of one WebServiceCaller call.
 */
public interface WebServiceResultBack {
    void onResponse(ResponseModel object);

    void onError(Throwable error);
}
