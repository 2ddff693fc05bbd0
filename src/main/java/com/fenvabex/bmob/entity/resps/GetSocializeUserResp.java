/*
 * Query-response shape whose results field holds a list of SocializeUser records, left null unless
 * set; toString prints the whole list.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.SocializeUser;

import java.util.List;

public class GetSocializeUserResp {

	public List<SocializeUser> results;

	public List<SocializeUser> getResults() {
		return results;
	}

	public void setResults(List<SocializeUser> results) {
		this.results = results;
	}

	public String toString() {
		return "GetSocializeUserResp [results=" + results + "]";
	}
}
