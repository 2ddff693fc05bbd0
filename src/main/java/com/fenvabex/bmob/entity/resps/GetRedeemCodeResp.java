/*
 * Query-response shape whose results field holds a list of RedeemCode records, left null unless
 * set; toString prints the whole list.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.RedeemCode;

import java.util.List;

public class GetRedeemCodeResp {

	public List<RedeemCode> results;

	public List<RedeemCode> getResults() {
		return results;
	}

	public void setResults(List<RedeemCode> results) {
		this.results = results;
	}

	public String toString() {
		return "GetRedeemCodeResp [results=" + results + "]";
	}
}
