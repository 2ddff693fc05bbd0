/*
 * Reads and writes Bmob's remote config table over REST, with the table URL taken from
 * Bmob.config.urls under URL_KEY and the application id and REST key from Bmob.config. Both
 * methods are asynchronous: each builds a fresh AccountCallbackData preset to failure and lets a
 * libGDX response listener fill it in before passing it to the AccountCallback. The load method
 * returns all config records in one list, and the save method inserts a single record and returns
 * its new objectId.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.RemoteConfig;
import com.fenvabex.bmob.entity.resps.GetRemoteConfigResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import common.bmob.api.AccountCallback;
import common.bmob.api.AccountCallback.AccountCallbackData;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

public class BmobRemoteConfigSevice {
    /**
     * Key in Bmob.config.urls whose value is the remote config table URL, used both for listing
     * and for inserting.
     */
    public static final String URL_KEY = "URL_REMOTE_CONFIG";

    /**
     * Fetches every record from the config table without a where filter and delivers the full
     * result list as data.
     */
    public void loadAllRemoteConfigs(final AccountCallback callback){
        Gdx.app.log("bmob-studio", "loadAllRemoteConfigs()");
        // Unlike the other requests here, this one sets no timeout, so it uses whatever default
        // libGDX applies.
        Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
        httpGet.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpGet.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpGet.setUrl(Bmob.config.urls.get(URL_KEY));

        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String respString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRemoteConfigResp resp = new Gson().fromJson(respString, GetRemoteConfigResp.class);
                        Gdx.app.log("bmob-studio", "loadAllRemoteConfigs() - resp="+resp);
                        // When the table is empty or the body is "null", success is true but data
                        // is null and the message stays at the preset "error", so callers should
                        // check success and data, not the message.
                        callbackData.success = true;
                        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
                            callbackData.message = "success";
                            callbackData.data = resp.getResults();
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "loadAllRemoteConfigs() - error="+e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        // Only failures raised before success was set, such as a Gson parse error,
                        // reach the callback from here; if the callback itself throws, it is not
                        // called again.
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "loadAllRemoteConfigs() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "loadAllRemoteConfigs.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "loadAllRemoteConfigs.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * POSTs the config bean as JSON to create a new record, and on a 2xx reply passes the objectId
     * from the response to the callback as data.
     */
    public void saveRemoteConig(RemoteConfig bean, final AccountCallback callback){
        Gdx.app.log("bmob-studio", "saveRemoteConig() - bean="+bean);
        Net.HttpRequest httpPost = new Net.HttpRequest(Net.HttpMethods.POST);
        httpPost.setUrl(Bmob.config.urls.get(URL_KEY));
        httpPost.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpPost.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setTimeOut(10000);
        httpPost.setContent(new Gson().toJson(bean));

        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest (httpPost, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String respString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        InsertResp resp = new Gson().fromJson(respString, InsertResp.class);
                        // A null result from Gson, for example from an empty body, throws here
                        // while success is still false, so the catch reports a failure.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "saveRemoteConig() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "saveRemoteConig() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "saveRemoteConig.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "saveRemoteConig.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

}
