/*
 * BmobAdGameSevice parses query replies into this shape; results holds the matching AdGame list
 * and stays null if never set.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.AdGame;

import java.util.List;

public class GetAdGameResp {

	public List<AdGame> results;

	public List<AdGame> getResults() {
		return results;
	}

	public void setResults(List<AdGame> results) {
		this.results = results;
	}

	public String toString() {
		return "GetAdGameResp [results=" + results + "]";
	}
}
