package com.fenvabex.common;

/**
 * Result callback of the platform services (login, billing, ads).
 */
public interface LorroLixCallback {

	void callback(CallbackData callbackData);

	public static class CallbackData {

		public boolean result;
		public String msg;
		public Object data;
	}
}
