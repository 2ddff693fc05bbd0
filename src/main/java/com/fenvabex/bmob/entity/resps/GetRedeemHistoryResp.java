/*
 * Query-response shape whose results field holds a list of RedeemHistory records, left null unless
 * set; toString prints the whole list.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.RedeemHistory;

import java.util.List;

public class GetRedeemHistoryResp {

	public List<RedeemHistory> results;

	public List<RedeemHistory> getResults() {
		return results;
	}

	public void setResults(List<RedeemHistory> results) {
		this.results = results;
	}

	public String toString() {
		return "GetRedeemHistoryResp [results=" + results + "]";
	}
}
