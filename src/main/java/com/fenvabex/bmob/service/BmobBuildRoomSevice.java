/*
 * Stores and reads BuildRoom records through the Bmob REST service using libGDX's asynchronous
 * HTTP client, with a batch insert, a query by user, a single insert and a partial update. Each
 * public method builds a request with the application id and REST key headers from the static
 * Bmob.config and a 10-second timeout, and encodes any body with Gson. It returns before any reply
 * arrives. Each call makes its own AccountCallbackData, which starts as success=false with message
 * "error"; whichever listener method fires fills it in and hands it to the callback, if one was
 * given.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.bmob.entity.resps.BatchReq;
import com.fenvabex.bmob.entity.resps.BatchResp;
import com.fenvabex.bmob.entity.resps.GetBuildRoomResp;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.fenvabex.bmob.entity.resps.SingleReq;

import common.bmob.api.AccountCallback;
import common.bmob.api.AccountCallback.AccountCallbackData;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName BmobBuildRoomSevice
 * @Description Bmob REST calls for BuildRoom records; results are passed to the given callback.
 */
public class BmobBuildRoomSevice {
    /**
     * Key into Bmob.config.urls for the BuildRoom endpoint: saveBuildRoom posts to it,
     * findBuildRooms appends a "?where=" query, and updateBuildRoom appends "/" plus the objectId.
     */
    public static final String URL_KEY = "URL_BUILD_ROOM";

    /**
     * @param buildRooms
     *            rooms to insert, one POST request each
     * @return BatchReq
     */
    private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
        // Wraps each room as its own POST to the BuildRoom class path, in list order; an empty
        // list gives an empty requests list, and a null list throws NullPointerException in the
        // loop.
        BatchReq batchReq = new BatchReq();
        ArrayList<SingleReq> requests = new ArrayList<SingleReq>();
        for(BuildRoom buildRoom:buildRooms){
            SingleReq request = new SingleReq();
            request.setBody(buildRoom);
            request.setMethod("POST");
            request.setPath("/1/classes/BuildRoom");
            requests.add(request);
        }
        batchReq.setRequests(requests);
        return batchReq;
    }

    /**
     * Inserts all rooms with one request to the URL_BATCH endpoint; buildRooms must not be null,
     * since the log line already calls size(). On success the callback data is a List<String> of
     * objectIds, one per element of the response array, in that array's order.
     */
    public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final AccountCallback callback) {
        Gdx.app.log("bmob-gamestudio", "batchSaveBuildRooms() - buildRooms.size="+buildRooms.size());
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(Bmob.config.urls.get("URL_BATCH"));
        request.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        request.setHeader("Content-Type", "application/json");
        // Timeout is in milliseconds, so 10000 is 10 seconds.
        request.setTimeOut(10000);

        BatchReq batchReqObject = this.parseToBatchReqObject(buildRooms);
        Gdx.app.log("bmob-gamestudio","batchSaveBuildRooms() - batchReqObject="+batchReqObject);
        String content = new Gson().toJson(batchReqObject);
        request.setContent(content);
        // Declared final so the anonymous listener can reach it. Its defaults are what the
        // callback sees unless a branch below overwrites them.
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx status counts as success; other statuses skip body parsing and go to the
                // else branch.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        // An empty body makes Gson return null, so the loop below throws
                        // NullPointerException. The same happens if any element has no success
                        // part, and then the whole batch is reported as failed even when other
                        // elements carry objectIds.
                        BatchResp[] arr = new Gson().fromJson(result, BatchResp[].class);
                        Gdx.app.log("bmob-gamestudio", "batchSaveBuildRooms() - arr="+arr);
                        List<String> resultList = new ArrayList<String>();
                        for(BatchResp resp:arr){
                            resultList.add(resp.getSuccess().getObjectId());
                        }
                        // success is set only after every objectId has been collected, so a parse
                        // failure leaves it false.
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = resultList;
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-gamestudio", new StringBuilder("batchSaveBuildRooms() - error, e=")
                                .append(e.getMessage()).toString(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        // The !success check stops a second callback when the exception was thrown
                        // by the callback itself after success was already set to true.
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // Only the status is reported, for example 404 gives the message
                    // "failed,statusCode=404"; the response body is not read.
                    Gdx.app.error("bmob-gamestudio", "batchSaveBuildRooms() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Reached on transport errors rather than HTTP error statuses; a null exception
                // message is concatenated as "failed,msg=null".
                Gdx.app.error("bmob-gamestudio", "batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // The callback still runs on cancellation, with success left false.
                Gdx.app.error("bmob-gamestudio", "batchSaveBuildRooms.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Queries rooms whose userId equals the argument, for example userId "u1" becomes
     * where={"userId":"u1"}, URL-encoded with the platform default charset by the one-argument
     * URLEncoder.encode. Results are delivered as resp.getResults() in the callback data.
     */
    public void findBuildRooms(String userId, final AccountCallback callback) {
        Gdx.app.log("bmob-gamestudio", "findBuildRooms() - userId="+userId);
        Map<String, String> data = new HashMap<String, String>();
        data.put("userId", userId);
        String jsonStr = new Gson().toJson(data);
        String url = Bmob.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(jsonStr);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        request.setTimeOut(10000);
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
                        GetBuildRoomResp resp = new Gson().fromJson(result, GetBuildRoomResp.class);
                        Gdx.app.log("bmob-gamestudio", "findBuildRooms() - resp="+resp);
                        // An empty result still counts as success. In that case data is null and
                        // message keeps its initial "error" text, so callers should look at
                        // success and data rather than message.
                        callbackData.success = true;
                        // resp is null when the body is empty, and the results list may be null or
                        // empty when the user has no rooms.
                        if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0){
                            callbackData.message = "success";
                            callbackData.data = resp.getResults();
                        }else{
                            // no build rooms stored for this user
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-gamestudio", new StringBuilder("findBuildRooms() - error, e=")
                                .append(e.getMessage()).toString(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        // Same guard as in batchSaveBuildRooms: an exception thrown by the
                        // callback after success was set does not trigger a second callback.
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-gamestudio", "findBuildRooms() - statusCode=" + statusCode);
                    // A non-2xx status leaves data null and success false.
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-gamestudio", "findBuildRooms.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-gamestudio", "findBuildRooms.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Inserts one room by sending the whole object as Gson JSON; on success the callback data is
     * the new objectId string taken from the insert response.
     */
    public void saveBuildRoom(BuildRoom buildRoom, final AccountCallback callback) {
        Gdx.app.log("bmob-gamestudio", "saveBuildRoom() - room="+buildRoom);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(Bmob.config.urls.get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        String content = new Gson().toJson(buildRoom);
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
                        InsertResp insertResp = new Gson().fromJson(result, InsertResp.class);
                        // An empty body makes insertResp null; the resulting NullPointerException
                        // is caught below and reported as a failure.
                        callbackData.data = insertResp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-gamestudio", new StringBuilder("saveBuildRoom() - error, e=")
                                .append(e.getMessage()).toString(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        // Skips the callback if it already ran with success=true and was itself
                        // the source of the exception.
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-gamestudio", "saveBuildRoom() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-gamestudio", "saveBuildRoom.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-gamestudio", "saveBuildRoom.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Sends a PUT to the endpoint plus "/" plus the room's objectId; a null objectId becomes the
     * literal path segment "null" through string concatenation.
     */
    public void updateBuildRoom(BuildRoom buildRoom, final AccountCallback callback) {
        Gdx.app.log("bmob-gamestudio", "updateBuildRoom() - room="+buildRoom);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        request.setUrl(Bmob.config.urls.get(URL_KEY)+"/"+buildRoom.getObjectId());
        request.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        // only fields that are set are sent in the update
        Map<String, Object> data = new HashMap<String, Object>();
        // Because null fields are left out, this method cannot clear a field to null, and objectId
        // is never sent in the body because it is already in the path.
        if(buildRoom.getRoomName() != null){
            data.put("roomName", buildRoom.getRoomName());
        }
        if(buildRoom.getUserId() != null){
            data.put("userId", buildRoom.getUserId());
        }
        if(buildRoom.getHistorySteps() != null){
            data.put("historySteps", buildRoom.getHistorySteps());
        }
        if(buildRoom.getCurrentSteps() != null){
            data.put("currentSteps", buildRoom.getCurrentSteps());
        }
        if(buildRoom.getLastModified() != null){
            data.put("lastModified", buildRoom.getLastModified());
        }
        String content = new Gson().toJson(data);
        request.setContent(content);
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is not read. Any 2xx status counts as success, and data stays
                // null.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("bmob-gamestudio", "updateBuildRoom() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A null exception message is reported as "failed,msg=null".
                Gdx.app.error("bmob-gamestudio", "updateBuildRoom.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // Cancellation still reaches the callback, with success left false.
                Gdx.app.error("bmob-gamestudio", "updateBuildRoom.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
