/*
 * Describes one operation inside a BatchReq: an HTTP method name, the path it targets, and an
 * untyped body holding the operation's content. toString prints all three fields together.
 */
package com.fenvabex.bmob.entity.resps;

public class SingleReq {

	/** 请求方法 */
	private String method;

	/** 操作地址 */
	private String path;

	/** 操作的内容 */
	private Object body;

	public Object getBody() {
		return body;
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String toString() {
		return "SingleReq [method=" + method + ", path=" + path + ", body="
				+ body + "]";
	}
}
