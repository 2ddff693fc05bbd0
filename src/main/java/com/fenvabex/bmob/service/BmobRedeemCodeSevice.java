/*
 * Each public method here sends one asynchronous HTTP request to a Bmob REST table, either for
 * redeem codes or for redeem history, and reports the outcome through an AccountCallback. Table
 * URLs come from Bmob.config.urls under the two key constants, and every request carries the
 * application id and REST key from Bmob.config. Each call creates its own AccountCallbackData with
 * success false and message "error"; the response listener then updates it and hands it to the
 * callback once for the outcome it sees (response, transport failure or cancellation). The methods
 * share no mutable state with each other, so they can be called in any order, and any sequencing,
 * such as looking up a code before redeeming it, is up to the caller.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.RedeemHistory;
import com.fenvabex.bmob.entity.resps.GetRedeemCodeResp;
import com.fenvabex.bmob.entity.resps.GetRedeemHistoryResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import common.bmob.api.AccountCallback;
import common.bmob.api.AccountCallback.AccountCallbackData;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless: every method builds its request from Bmob.config when it is called, so one instance
 * can be shared or a new one created per call.
 */
public class BmobRedeemCodeSevice {
    /**
     * Key looked up in Bmob.config.urls to get the base URL of the redeem code table; redeem()
     * appends "/objectId" to it for a single record.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    /**
     * Key looked up in Bmob.config.urls to get the base URL of the redeem history table used by
     * the history lookup and insert.
     */
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * Looks up the redeem code with the given objectId by a GET with a JSON "where" filter, and
     * delivers the first matching record as callbackData.data, or null when none matches.
     */
    public void findRedeemCode(String objectId, final AccountCallback callback) {
        Gdx.app.log("bmob-studio", "findRedeemCode() - objectId="+objectId);

        Map<String, String> map = new HashMap<String, String>();
        map.put("objectId", objectId);
        // Gson turns the map into a filter object, e.g. objectId "abc" gives {"objectId":"abc"},
        // which is what the where parameter of the query carries.
        String where = new Gson().toJson(map);

        // The JSON must be URL-encoded because braces, quotes and colons are not allowed raw in a
        // query string; {"objectId":"abc"} becomes %7B%22objectId%22%3A%22abc%22%7D.
        String url = Bmob.config.urls.get(URL_KEY_REDEEM_CODE)+"?where="+ URLEncoder.encode(where);
        Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
        httpGet.setUrl(url);
        httpGet.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpGet.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        // Timeout is in milliseconds, so a request that gets no answer within 10 seconds should
        // end up in failed() rather than waiting indefinitely.
        httpGet.setTimeOut(10000);

        // Must be final because the anonymous listener captures it; the preset failure values are
        // what the callback sees unless a branch below overwrites them.
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest (httpGet, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String respString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 2xx codes count as success; any other status, e.g. 404, skips parsing and
                // reports "failed,statusCode=404".
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRedeemCodeResp resp = new Gson().fromJson(respString, GetRedeemCodeResp.class);
                        Gdx.app.log("bmob-studio", "findRedeemCode() - resp="+resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // A query that matches nothing still reports success with data null, so
                        // callers must check data to tell "not found" from a found record; when
                        // several records match, all but the first are dropped.
                        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
                            callbackData.data = resp.getResults().get(0);
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "findRedeemCode() - error, e="+e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        // Checking success stops the callback from being called a second time when
                        // the exception came from the callback; a Gson parse error happens before
                        // success is set, so that case still reports the failure.
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "findRedeemCode() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "findRedeemCode.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "findRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends a PUT to the single record URL that sets field "valid" to 0 on that redeem code; the
     * response body is never read, so on success data stays null.
     */
    public void redeem(String objectId, final AccountCallback callback){
        Gdx.app.log("bmob-studio", "redeem() - objectId="+objectId);

        Net.HttpRequest httpMethod = new Net.HttpRequest(Net.HttpMethods.PUT);
        // The objectId is appended to the URL path as given, so it must already be safe to use as
        // a path segment; a null id produces ".../null".
        String url = Bmob.config.urls.get(URL_KEY_REDEEM_CODE)+"/"+objectId;

        httpMethod.setUrl(url);

        httpMethod.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpMethod.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpMethod.setHeader("Content-Type", "application/json");
        httpMethod.setTimeOut(10000);

        // The body is only {"valid":0}, so a PUT changes just that field and leaves the record's
        // other fields as they are.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("valid", 0);
        String content = new Gson().toJson(map);
        httpMethod.setContent(content);

        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest (httpMethod, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only the status code decides the result, so any 2xx reply counts as a redeemed
                // code whatever the body says.
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback != null) callback.callback(callbackData);
                } else {
                    Gdx.app.error("bmob-studio", "redeem() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "redeem.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "redeem.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Looks for a history record that matches both userId and redeemId, and delivers the first
     * match as data, or null when there is none.
     */
    public void findUserRedeemHistory(String userId, String redeemId, final AccountCallback callback) {
        Gdx.app.log("bmob-studio", "findUserRedeemHistory() - userId="+userId+",redeemId="+redeemId);

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("redeemId", redeemId);
        // Both keys go into one where object, e.g. {"userId":"u1","redeemId":"r1"}, so a record
        // has to match both values; the order of keys in the JSON has no effect.
        String where = new Gson().toJson(map);

        String url = Bmob.config.urls.get(URL_KEY_REDEEM_HISTORY)+"?where="+ URLEncoder.encode(where);
        Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
        httpGet.setUrl(url);
        httpGet.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpGet.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpGet.setTimeOut(10000);

        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest (httpGet, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String respString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRedeemHistoryResp resp = new Gson().fromJson(respString, GetRedeemHistoryResp.class);
                        Gdx.app.log("bmob-studio", "findUserRedeemHistory() - resp="+resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // As in findRedeemCode, "no history found" arrives as success with data
                        // null, and only the first match is passed on.
                        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
                            callbackData.data = resp.getResults().get(0);
                        }else{
                            callbackData.data = null;
                        }
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "findUserRedeemHistory() - error, e="+e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        // The success check keeps a callback that throws from being invoked again
                        // with a failure message.
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "findUserRedeemHistory() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "findUserRedeemHistory.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "findUserRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Inserts a new redeem code by POSTing the whole object as JSON, and on a 2xx reply delivers
     * the objectId the server assigned as data.
     */
    public void saveRedeemCode(RedeemCode redeemCode, final AccountCallback callback){
        Gdx.app.log("bmob-studio", "saveRedeemCode() - redeemCode="+redeemCode);
        Net.HttpRequest httpPost = new Net.HttpRequest(Net.HttpMethods.POST);
        httpPost.setUrl(Bmob.config.urls.get(URL_KEY_REDEEM_CODE));
        httpPost.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpPost.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setTimeOut(10000);
        // Gson serializes the object's fields as they are, so every field becomes a column in the
        // insert request.
        httpPost.setContent(new Gson().toJson(redeemCode));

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
                        // Gson returns null for an empty body, so this line then throws before
                        // success is set, and the catch reports it as a failure instead of a
                        // success with no id.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "saveRedeemCode() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        // A failure here is reported only when the exception came before success
                        // was set, so a throwing callback is not called a second time.
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "saveRedeemCode() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "saveRedeemCode.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "saveRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Inserts a history record the same way saveRedeemCode inserts a code, posting it as JSON to
     * the history table and delivering the new objectId as data.
     */
    public void saveRedeemHistory(RedeemHistory redeemHistory, final AccountCallback callback){
        Gdx.app.log("bmob-studio", "saveRedeemHistory() - history="+redeemHistory);
        Net.HttpRequest httpPost = new Net.HttpRequest(Net.HttpMethods.POST);
        httpPost.setUrl(Bmob.config.urls.get(URL_KEY_REDEEM_HISTORY));
        httpPost.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpPost.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setTimeOut(10000);
        httpPost.setContent(new Gson().toJson(redeemHistory));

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
                        // An empty or unparsable body throws here before success is set, so the
                        // callback gets "failed,msg=..." rather than a success with a null id.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        Gdx.app.error("bmob-studio", "saveRedeemHistory() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-studio", "saveRedeemHistory() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-studio", "saveRedeemHistory.failed() - t="+t.getMessage(), t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-studio", "saveRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }
        });
    }
}
