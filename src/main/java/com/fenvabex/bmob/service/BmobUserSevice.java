/*
 * Wraps the REST endpoint stored under URL_KEY in Bmob.config.urls for a table of SocializeUser
 * records. It offers queries by pass level, channel user id or object ids, a rank-position count,
 * top-rank paging, an insert and partial updates. Each public method builds a URL (and, for
 * writes, a JSON body), adds the application id and REST key headers from Bmob.config, and sends
 * the request asynchronously through Gdx.net with a 10 second timeout. Results come back only
 * through the AccountCallback, as one AccountCallbackData per request whose success, message and
 * data fields are filled in by the response listener. getUserRankPosition chains the two private
 * count queries, starting the second only from the first one's callback. Several queries leave out
 * rows whose crack field is 1 unless crack is true.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.CountResp;
import com.fenvabex.bmob.entity.resps.GetSocializeUserResp;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import common.bmob.api.AccountCallback;
import common.bmob.api.AccountCallback.AccountCallbackData;
import common.bmob.api.Bmob;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own: each call creates its own request and callback data, so calls can
 * overlap. Every method returns before its response arrives, and the callback runs later on
 * whatever thread Gdx.net delivers responses on.
 */
public class BmobUserSevice {
	/**
	 * Key looked up in Bmob.config.urls to get the base URL that every request in this class
	 * starts from.
	 */
	public static final String URL_KEY = "URL_USER";

	/**
	 * Counts users whose passLevel is strictly greater than passLevel and passes that number to
	 * the callback as data. With crack false, rows whose crack is 1 are left out of the count.
	 */
	private void getCountByPassLevel(int passLevel, boolean crack, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "getCountByPassLevel() - passLevel=" + passLevel);
		// For passLevel 12 this gives where={"passLevel":{"$gt":12}}, and the non-crack branch
		// adds ,"crack":{"$ne":1} inside the same object.
		String where =  "where={\"passLevel\":{\"$gt\":" + passLevel + "}}";
		if(!crack){
			where =  "where={\"passLevel\":{\"$gt\":" + passLevel + "},\"crack\":{\"$ne\":1}}";
		}
		// count=1 with limit=0 asks for the number of matching rows without returning any rows,
		// which is why the body is parsed into CountResp.
		String url = where + "&count=1&limit=0";
		url = Bmob.config.urls.get(URL_KEY) + "?" + url;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        // The timeout is in milliseconds, so a request with no response after 10 seconds ends in
        // failed() rather than handleHttpResponse().
        httpRequest.setTimeOut(10000);

        // Shared by all three listener methods. It starts as a failure with message "error", so
        // any path that does not overwrite these fields reports failure.
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        // Returns at once; Gdx.net later calls one of the three listener methods below, and each
        // of them reports to the callback.
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx statuses are parsed. Any other status skips parsing and reports failure
				// with the status code in the message.
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						CountResp resp = json.fromJson(resultStr, CountResp.class);
						Gdx.app.log("bmob-gamestudio", "getCountByPassLevel() - resp=" + resp);
						// success is set before the null check, so an empty body (which Gson
						// parses to null) still reports success, with null data and the message
						// left as "error".
						callbackData.success = true;
						if(resp != null){
							callbackData.message = "success";
							callbackData.data = resp.getCount();
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "getCountByPassLevel() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						// The success check means that if the callback itself threw after a
						// successful parse, it is not called a second time with a failure.
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "getCountByPassLevel() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "getCountByPassLevel.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "getCountByPassLevel.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	
	/**
	 * Counts users on exactly passLevel whose challengeLevel is higher than challengeLevel, that
	 * is, those ahead of a player at the same pass level. The request flow and callback data match
	 * getCountByPassLevel.
	 */
	private void getCountByPassLevelAndChallengeLevel(int passLevel, int challengeLevel, boolean crack, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel() - passLevel=" + passLevel + ",challengeLevel=" + challengeLevel);
		// For passLevel 12 and challengeLevel 3 this gives
		// where={"passLevel":12,"challengeLevel":{"$gt":3}}; the non-crack branch adds the same
		// crack filter.
		String where =  "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" + challengeLevel + "}}";
		if(!crack){
			where =  "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" + challengeLevel + "},\"crack\":{\"$ne\":1}}";
		}
		String url = where + "&count=1&limit=0";
		url = Bmob.config.urls.get(URL_KEY) + "?" + url;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						CountResp resp = json.fromJson(resultStr, CountResp.class);
						Gdx.app.log("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel() - resp=" + resp);
						callbackData.success = true;
						if(resp != null){
							callbackData.message = "success";
							callbackData.data = resp.getCount();
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "getCountByPassLevelAndChallengeLevel.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Lists users whose passLevel lies in the inclusive range fromPassLevel to endPassLevel, at
	 * most limit of them, and passes the result list as data.
	 */
	public void findFriends(int fromPassLevel, int endPassLevel, int limit, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "findFriends() - fromPassLevel=" + fromPassLevel + ",endPassLevel="+endPassLevel+",limit="+limit);
		// The limit is appended after the JSON with &, so it becomes its own query parameter. For
		// 5, 8 and 10 the query is where={"passLevel":{"$gte":5,"$lte":8}}&limit=10.
		String where = "{\"passLevel\":{\"$gte\":"+fromPassLevel+",\"$lte\":"+endPassLevel+"}}&limit="+limit;
		
		String url = Bmob.config.urls.get(URL_KEY) + "?where=" + where;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						GetSocializeUserResp resp = json.fromJson(resultStr, GetSocializeUserResp.class);
						Gdx.app.log("bmob-gamestudio", "findFriends() - resp=" + resp);
						callbackData.success = true;
						// An empty result list is treated like no result: success stays true but
						// data is null and the message stays "error", so "none found" shows up as
						// null data.
						if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getResults();
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "findFriends() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "findFriends() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "findFriends.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "findFriends.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Looks up users by channalUserId and passes only the first match, a SocializeUser, as data.
	 */
	public void findUser(String channalUserId, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "findUser() - channalUserId=" + channalUserId);
		Map<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("channalUserId", channalUserId);
		Gson json = new Gson();
		// Gson builds {"channalUserId":"..."}, escaping any quotes in the id. The JSON is then
		// URL-encoded before it goes into the query, unlike the hand-built where strings in the
		// other methods.
		String where = json.toJson(whereMap);
		String url = Bmob.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(where);

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						GetSocializeUserResp resp = json.fromJson(resultStr, GetSocializeUserResp.class);
						Gdx.app.log("bmob-gamestudio", "findUser() - resp=" + resp);
						callbackData.success = true;
						if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
							callbackData.message = "success";
							// Only the first result is kept. No order parameter is sent, so if
							// several rows share the id, which one is first depends on the server.
							callbackData.data = resp.getResults().get(0);
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "findUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "findUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "findUser.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "findUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
    /**
     * Fetches the users whose objectId is in objectIds with an $in query and passes the result
     * list as data. The loop iterates objectIds directly, so the list itself must not be null.
     */
    public void findUsersByObjectIds(List<String> objectIds, AccountCallback callback){
    	Gdx.app.log("bmob-gamestudio", "findUsersByObjectIds() - objectIds=" + objectIds);
    	String objectIdsInQuote = "";
    	for(String objectId : objectIds){
    		// For ["a","b"] the loop builds "a","b", with a trailing comma that the next step
    		// removes. An empty list leaves the string empty, which gives "$in":[].
    		objectIdsInQuote += ("\"" + objectId + "\",");
    	}
    	//ensure the objectIdsInQuote doesn't end with ,
    	if(objectIdsInQuote.endsWith(",")){
    		objectIdsInQuote = objectIdsInQuote.substring(0, objectIdsInQuote.length() - 1);
    	}
    	// For the same two ids this becomes {"objectId":{"$in":["a","b"]}}.
    	String whereJson = "{\"objectId\":{\"$in\":[" + objectIdsInQuote + "]}}";
    	Gdx.app.log("bmob-gamestudio", "findUsersByObjectIds() - whereJson=" + whereJson);
    	String url = Bmob.config.urls.get(URL_KEY) + "?where=" + whereJson;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						GetSocializeUserResp resp = json.fromJson(resultStr, GetSocializeUserResp.class);
						Gdx.app.log("bmob-gamestudio", "findUsersByObjectIds() - resp=" + resp);
						callbackData.success = true;
						if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getResults();
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "findUsersByObjectIds() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "findUsersByObjectIds() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "findUsersByObjectIds.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "findUsersByObjectIds.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
    }
    
	/**
	 * Fetches one user by appending objectId to the base URL as a path segment, and passes the
	 * parsed SocializeUser as data.
	 */
	public void getUser(String objectId, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "getUser() - objectId=" + objectId);
		Map<String, String> whereMap = new HashMap<String, String>();
		String url = Bmob.config.urls.get(URL_KEY) + "/" + objectId;

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						SocializeUser resp = json.fromJson(resultStr, SocializeUser.class);
						Gdx.app.log("bmob-gamestudio", "getUser() - resp=" + resp);
						
						// Unlike the list queries, success is set only when parsing yields an
						// object, so an empty body reaches the callback as a failure with message
						// "error".
						if(resp != null){
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "getUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "getUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "getUser.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "getUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Get the user's position in rank
	 * @param passLevel current pass level
	 * @param challengeLevel current challenge level
	 */
	public void getUserRankPosition(final int passLevel, final int challengeLevel, final boolean crack, final AccountCallback finalCallback){
		// Works out the player's position as the number of users with a higher passLevel, plus the
		// number at the same passLevel with a higher challengeLevel, plus 1. total is a final
		// array so the anonymous callbacks can write into it: index 0 holds the first count and
		// index 1 the second.
		final int[] total = new int[2];
		// One result object serves the whole chain. Its success stays false and its data stays
		// unset unless both counts succeed.
		final AccountCallbackData finalCallbackData = new AccountCallbackData();
		finalCallbackData.success = false;
		
		// Declared before passLevelCallback because that callback starts the second query with it.
		// It runs last and calls finalCallback whether or not the second count succeeded.
		final AccountCallback challengeLevelCallback = new AccountCallback(){
			@Override
			public void callback(AccountCallbackData data2) {
				if(data2.success){
					// The data is cast to Integer because the count queries put
					// CountResp.getCount() into data.
					total[1] = (Integer)data2.data; 
					finalCallbackData.success = true;

					GetUserRankPositionResp rankPositionResp = new GetUserRankPositionResp();
					rankPositionResp.setPassLevel(passLevel);
					rankPositionResp.setChallengeLevel(challengeLevel);
					// Example: 5 users have a higher passLevel and 2 share the passLevel with a
					// higher challengeLevel, so the count is 5 + 2 + 1 = 8, the player's 1-based
					// position. Players with equal passLevel and equal challengeLevel are not
					// counted, so ties share the position.
					rankPositionResp.setCount(total[0] + total[1] + 1);
					finalCallbackData.data = rankPositionResp;
				}

				if(finalCallback != null){
					finalCallback.callback(finalCallbackData);
				}
			}
		};
		
		AccountCallback passLevelCallback = new AccountCallback(){
			@Override
			public void callback(AccountCallbackData data1) {
				// The second query starts only after the first succeeds. If the first fails,
				// finalCallback gets the still-unsuccessful result and no second request is sent.
				if(data1.success){
					total[0] = (Integer)data1.data;
					getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack, challengeLevelCallback);
				} else {
					if(finalCallback != null){
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		};
		// Starts the chain. This method returns before either count arrives.
		getCountByPassLevel(passLevel, crack, passLevelCallback);
	}
	
	/**
	 * Get the user top rank
	 * @param pageNum the start position from 1
	 * @param pageSize the count in one page
	 * @param crack contain crack
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, AccountCallback callback){
		// Builds the query by appending to the base URL. With crack true no where clause is added,
		// and the ? is followed directly by order.
		String url = Bmob.config.urls.get(URL_KEY) + "?";
		if(!crack){
			url += "where={\"crack\":{\"$ne\":1}}&";
		}
		
		// Sorts by passLevel descending, then by challengeLevel descending: the minus signs mark
		// descending order, and URL encoding turns the comma into %2C.
		url += ("order=" + URLEncoder.encode("-passLevel,-challengeLevel"));
		url += ("&limit=" + pageSize);
		// pageNum is 1-based: pageNum 3 with pageSize 20 gives limit=20&skip=40, which is rows 41
		// to 60. A pageNum of 0 or less gives a negative skip.
		url += ("&skip=" + (pageNum - 1) * pageSize);
		Gdx.app.log("bmob-gamestudio", "getUserTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ",crack="+crack + ", url=" + url);

		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						GetSocializeUserResp resp = json.fromJson(resultStr, GetSocializeUserResp.class);
						Gdx.app.log("bmob-gamestudio", "getUserTopRank() - resp=" + resp);
						// Here the message is "success" even when the page is empty, and an empty
						// list is passed through as data rather than replaced by null.
						callbackData.success = true;
						callbackData.message = "success";
						if(resp != null && resp.getResults() != null){
							callbackData.data = resp.getResults();
						} else {
							callbackData.data = null;
						}

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "getUserTopRank() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "getUserTopRank() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "getUserTopRank.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Inserts user as a new record by POSTing its Gson serialization to the base URL, and passes
	 * the new objectId from the response as data.
	 */
	public void saveUser(final SocializeUser user, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "saveUser() - user=" + user);		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		String url = Bmob.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        // The JSON content type lets the server read the body as the record's fields; setCrack and
        // updateUser set it for the same reason.
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Gson json = new Gson();
        // Gson leaves out null fields by default, so only the fields that are set on user go into
        // the body.
        String userStr = json.toJson(user);
        httpRequest.setContent(userStr);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resultStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						Gson json = new Gson();
						InsertResp resp = json.fromJson(resultStr, InsertResp.class);
						// If the body parses to null, getObjectId throws and the catch below
						// reports failure. data is assigned before success, so a throw here leaves
						// success false.
						callbackData.data = resp.getObjectId();
						callbackData.success = true;
						callbackData.message = "success";

						if(callback != null) {
	                          callback.callback(callbackData);
	                    }
					} catch (Exception e) {
						Gdx.app.error("bmob-gamestudio", "saveUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback != null && !callbackData.success) {
	                          callback.callback(callbackData);
	                    }
					}
				} else {
					Gdx.app.error("bmob-gamestudio", "saveUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "saveUser.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "saveUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Update crack field
	 */
	public void setCrack(String objectId, boolean crack, AccountCallback callback){
		// Sets the crack field on the record at objectId. Queries in this class built with crack
		// false then leave that record out when the value is 1.
		Gdx.app.log("bmob-gamestudio", "setCrack() - objectId=" + objectId + ",crack=" + crack);
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		String url = Bmob.config.urls.get(URL_KEY) + "/" + objectId;
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Map<String, Object> whereMap = new HashMap<String, Object>();
        // Stored as 1 or 0 rather than a boolean, which matches the "$ne":1 filters the queries
        // use.
        whereMap.put("crack", (crack ? 1 : 0));
        Gson json = new Gson();
        String userStr = json.toJson(whereMap);
        httpRequest.setContent(userStr);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is not read: any 2xx status counts as success and data stays
				// null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null) {
                          callback.callback(callbackData);
                    }
				} else {
					Gdx.app.error("bmob-gamestudio", "setCrack() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "setCrack.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "setCrack.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Sends a partial update to the record at user.getObjectId(), which must be set because it
	 * forms the URL path. Fields that are null on user are left out of the body.
	 */
	public void updateUser(SocializeUser user, AccountCallback callback){
		Gdx.app.log("bmob-gamestudio", "updateUser() - user=" + user);		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		String url = Bmob.config.urls.get(URL_KEY) + "/" + user.getObjectId();
		httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.applicationId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // The map is built by hand instead of serializing user, so only the fields listed below
        // can be sent; objectId, which is already in the URL, is not among them.
        Map<String, Object> userMap = new HashMap<String, Object>();
        if(user.getChannalCode() != null){
        	userMap.put("channalCode", user.getChannalCode());
        }
        if(user.getChannalUserId() != null){
        	userMap.put("channalUserId", user.getChannalUserId());
        }
        if(user.getUsername() != null){
        	userMap.put("username", user.getUsername());
        }
        if(user.getDisplayName() != null){
        	userMap.put("displayName", user.getDisplayName());
        }
        if(user.getHeadPicFileName() != null){
        	userMap.put("headPicFileName", user.getHeadPicFileName());
        }
        if(user.getPassLevel() != null){
        	userMap.put("passLevel", user.getPassLevel());
        }
        if(user.getChallengeLevel() != null){
        	userMap.put("challengeLevel", user.getChallengeLevel());
        }
        if(user.getCoin() != null){
        	userMap.put("coin", user.getCoin());
        }
        if(user.getSavingCoin() != null){
        	userMap.put("savingCoin", user.getSavingCoin());
        }
        if(user.getStar() != null){
        	userMap.put("star", user.getStar());
        }
        if(user.getBoosterInfo() != null){
        	userMap.put("boosterInfo", user.getBoosterInfo());
        }
        if(user.getBeginnerPack() != null){
        	userMap.put("beginnerPack", user.getBeginnerPack());
        }
        if(user.getVip() != null){
        	userMap.put("vip", user.getVip());
        }
        Gson json = new Gson();
        String userStr = json.toJson(userMap);
        httpRequest.setContent(userStr);
        
        final AccountCallbackData callbackData = new AccountCallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
                      
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// As in setCrack, the body is ignored and any 2xx status counts as success, with
				// data left null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null) {
                          callback.callback(callbackData);
                    }
				} else {
					Gdx.app.error("bmob-gamestudio", "updateUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-gamestudio", "updateUser.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback != null) {
                    callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-gamestudio", "updateUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
