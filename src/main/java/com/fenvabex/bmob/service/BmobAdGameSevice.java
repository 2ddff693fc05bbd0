/*
 * Queries and creates ad-game records on a Bmob REST endpoint through libGDX networking and
 * reports each outcome through an AccountCallback. Both methods build a request with the
 * application id and REST key headers from Bmob.config, take the endpoint stored under URL_KEY,
 * and send it asynchronously. Each method creates one callback data object preset to failure; the
 * response listener fills it in, and the 2xx, non-2xx, failed and cancelled paths each hand it to
 * the callback when one is given.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.fenvabex.bmob.entity.AdGame;
import com.fenvabex.bmob.entity.resps.GetAdGameResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import common.bmob.api.AccountCallback;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BmobAdGameSevice {
    /**
     * Key into Bmob.config.urls that selects this table's endpoint; both methods read it.
     */
    public static final String URL_KEY = "URL_AD_GAME";

    /**
     * Looks up records whose platform field equals the given value; the callback receives the list
     * as data only when the match is non-empty.
     */
    public void findAdGames(String platform, final AccountCallback callback){
        Gdx.app.log("bmob-gamedev", "findAdGames()");
        final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id",Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",Bmob.config.restApiKey);
        // Timeout in milliseconds, so ten seconds, the same value saveAdGame uses.
        httpRequest.setTimeOut(10000);
        // Builds the Bmob where clause as a JSON object, so platform "android" becomes
        // {"platform":"android"}, which is then URL-encoded into the query string.
        Map<String,String> map = new HashMap<String, String>();
        map.put("platform",platform);
        String whereJson = new Gson().toJson(map);
        httpRequest.setUrl(Bmob.config.urls.get(URL_KEY)+"?where="
                + URLEncoder.encode(whereJson) );

        // Preset to failure so any path that only sets a message still reports success=false to
        // the callback.
        final AccountCallback.AccountCallbackData callbackData = new AccountCallback.AccountCallbackData();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                GetAdGameResp resp=null;
                // Accepts only 2xx replies: 200 or 201 pass, while 300 or 404 fall to the else
                // branch.
                if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
                    try {
                        resp = new Gson().fromJson(result, GetAdGameResp.class);
                        Gdx.app.log("bmob-gamedev", "findAdGames() - resp="+resp);
                        // Set before the result check, so an empty or missing result list still
                        // reports success, with data null and message left at "error".
                        callbackData.success = true;
                        if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0){
                            callbackData.message="success";
                            // Data is the parsed AdGame list itself, handed to the callback
                            // without wrapping.
                            callbackData.data = resp.getResults();
                        }else{
                            callbackData.data=null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // A parsing error reports failure here; an error thrown by the callback
                        // does not call it a second time.
                        Gdx.app.error("bmob-gamedev", "findAdGames() - error, e="+e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-gamedev", "findAdGames() - statusCode=" + statusCode );
                    // Non-2xx replies report the code and skip parsing, so 404 gives the message
                    // "failed,statusCode=404".
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Reached when the request fails without an HTTP reply; the throwable's message is
                // folded into the callback message.
                Gdx.app.error("bmob-gamedev", "findAdGames.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-gamedev", "findAdGames.cancelled()" );
                // Cancellation keeps success false and reports "cancelled", so callers can tell it
                // apart from HTTP or transport failures.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Creates one record from the game serialized as JSON and, on a 2xx reply, passes the new
     * record's objectId to the callback as data.
     */
    public void saveAdGame(AdGame game, final AccountCallback callback){
        Gdx.app.log("bmob-gamedev", "saveAdGame() - game=" + game);
        final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Bmob.config.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id",Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",Bmob.config.restApiKey);
        // The POST carries a JSON body, so it declares the content type; the GET in findAdGames
        // sends no body.
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10 * 1000);
        httpRequest.setContent(new Gson().toJson(game));

        final AccountCallback.AccountCallbackData callbackData = new AccountCallback.AccountCallbackData();
        callbackData.success=false;
        callbackData.message="error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                InsertResp resp=null;
                if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
                    try {
                        resp = new Gson().fromJson(result, InsertResp.class);
                        // If the body parses to null, this dereference throws before success is
                        // set, so the catch reports the failure.
                        callbackData.data = resp.getObjectId();
                        // Set only after the objectId is read, which keeps the catch's success
                        // check from suppressing the report for a bad body.
                        callbackData.success = true;
                        callbackData.message="success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-gamedev", "saveAdGame() - error, e="+e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-gamedev", "saveAdGame() - statusCode=" + statusCode );
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-gamedev", "saveAdGame.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-gamedev", "saveAdGame.cancelled()" );
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
