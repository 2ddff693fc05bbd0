/*
 * Saves Purchase records to the Bmob REST service with one asynchronous libGDX POST. The request
 * uses the URL_PURCHASE endpoint, the application and REST key headers from Bmob.config and a
 * 10-second timeout. The outcome goes to the callback in a fresh AccountCallbackData that starts
 * as failed with message "error".
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.Purchase;
import com.fenvabex.bmob.entity.resps.InsertResp;

import common.bmob.api.AccountCallback;
import common.bmob.api.AccountCallback.AccountCallbackData;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

/**
 * @ClassName BmobPurchaseSevice
 * @Description Bmob REST calls for Purchase records; results are passed to the given callback.
 */
public class BmobPurchaseSevice {
    /**
     * Key into Bmob.config.urls for the Purchase endpoint.
     */
    public static final String URL_KEY = "URL_PURCHASE";

    /**
     * On a 2xx reply the callback data is the new objectId string; on any other status, transport
     * failure or cancellation, success stays false and message holds the reason.
     */
    public void savePurchase(Purchase purchase, final AccountCallback callback) {
        Gdx.app.log("bmob-gamestudio", "savePurchase() - purchase="+purchase);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(Bmob.config.urls.get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        // The whole purchase object is serialized as the request body.
        String content = new Gson().toJson(purchase);
        request.setContent(content);
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        // An empty body makes Gson return null, so getObjectId() throws and the
                        // catch below reports the failure.
                        InsertResp insertResp = new Gson().fromJson(result, InsertResp.class);
                        callbackData.data = insertResp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-gamestudio", new StringBuilder("savePurchase() - error, e=")
                                .append(e.getMessage()).toString(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        // The !success check prevents a second callback when the exception came
                        // from the callback itself after success was set.
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-gamestudio", "savePurchase() - statusCode=" + statusCode);
                    // A non-2xx status is reported as, for example, "failed,statusCode=500", and
                    // the body is not read.
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-gamestudio", "savePurchase.failed() - t=" + t.getMessage(), t);
                // Transport errors land here; a null message becomes "failed,msg=null".
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-gamestudio", "savePurchase.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
