/*
 * Query-response shape whose results field holds a list of BuildRoom records; the public field and
 * accessors share one value.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.BuildRoom;

import java.util.List;

public class GetBuildRoomResp {

	public List<BuildRoom> results;

	public List<BuildRoom> getResults() {
		return results;
	}

	public void setResults(List<BuildRoom> results) {
		this.results = results;
	}

	public String toString() {
		return "GetBuildRoomResp [results=" + results + "]";
	}
}
