/*
 * Wraps one batch update result, whose success field holds an UpdateResp; the public field and the
 * accessors share one value.
 */
package com.fenvabex.bmob.entity.resps;

public class BatchUpdateResp {
	/**
	 * 批量更新成功返回的信息<br>
	 * { success=UpdateResp}
	 */
	public UpdateResp success;
	public UpdateResp getSuccess() {
		return this.success;
	}
public void setSuccess(UpdateResp newValue) {
	this.success = newValue;
}
@Override
public String toString() {
	return "BatchUpdateResp{" +
			"success=" + success +
			'}';
}
}
