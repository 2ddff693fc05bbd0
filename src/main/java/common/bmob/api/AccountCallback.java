package common.bmob.api;

/**
 * Result of a cloud (Bmob REST) call: success, a message and the call's data.
 */
public interface AccountCallback {

	void callback(AccountCallbackData callbackData);

	public static class AccountCallbackData {

		public boolean success;
		public String message;
		public Object data;

		@Override
		public String toString() {
			return "AccountCallbackData [success=" + success + ", message=" + message + ", data=" + data + "]";
		}
	}
}
