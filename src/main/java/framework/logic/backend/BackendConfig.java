package framework.logic.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Application id, REST key and table URLs (by key, e.g. URL_USER) of the cloud backend.
 */
public class BackendConfig {

	public String applicationId;
	public String restApiKey;
	public String appSecret;
	public Map<String, String> urls = new HashMap<String, String>();
}
