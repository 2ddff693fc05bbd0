/*
 * Holds the number of matching records the backend returns for a count query; null until set.
 */
package com.fenvabex.bmob.entity.resps;

/**
 * Reply to a count query (count=1&limit=0).
 */
public class CountResp {

	private Integer count;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "CountResp [count=" + count + "]";
	}
}
