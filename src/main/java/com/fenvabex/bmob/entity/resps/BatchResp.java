/*
 * Wraps one batch creation result, whose success field holds the created record's InsertResp;
 * toString labels it BatchInsertResp.
 */
package com.fenvabex.bmob.entity.resps;

public class BatchResp {

	/**
	 * 记录批量创建成功返回的记录信息<br>
	 * { success=InsertResp}
	 */
	public InsertResp success;
	public InsertResp getSuccess() {
		return this.success;
	}
public void setSuccess(InsertResp newValue) {
	this.success = newValue;
}
@Override
public String toString() {
	return "BatchInsertResp [success=" + success + "]";
}
}
