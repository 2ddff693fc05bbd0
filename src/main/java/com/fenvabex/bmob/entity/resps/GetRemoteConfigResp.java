/*
 * Query-response shape whose results field holds a list of RemoteConfig records, left null unless
 * set; toString prints the whole list.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.RemoteConfig;

import java.util.List;

public class GetRemoteConfigResp {

	public List<RemoteConfig> results;

	public List<RemoteConfig> getResults() {
		return results;
	}

	public void setResults(List<RemoteConfig> results) {
		this.results = results;
	}

	public String toString() {
		return "GetRemoteConfigResp [results=" + results + "]";
	}
}
