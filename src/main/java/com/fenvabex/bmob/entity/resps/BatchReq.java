/*
 * Holds the requests list of a batch call, each entry a SingleReq carrying a method, a path and a
 * body.
 */
package com.fenvabex.bmob.entity.resps;

import java.util.List;

public class BatchReq {

	/** 批量请求集合 */
	private List<SingleReq> requests;

	public List<SingleReq> getRequests() {
		return requests;
	}

	public void setRequests(List<SingleReq> requests) {
		this.requests = requests;
	}

	@Override
	public String toString() {
		return "BatchReqObject [requests=" + requests + "]";
	}

}
