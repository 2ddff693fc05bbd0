/*
 * A HeadlessNet that records each URI given to openURI and keeps each HTTP listener in pending
 * without sending anything, so tests can read the links and answer requests themselves.
 */
package menumap;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;

import java.util.ArrayList;
import java.util.List;

/** Gdx.net for the tests: remembers opened links and holds HTTP requests unanswered. */
class RecordingNet extends HeadlessNet {

	final List<String> opened = new ArrayList<String>();
	final List<Net.HttpResponseListener> pending = new ArrayList<Net.HttpResponseListener>();

	RecordingNet() {
		super(new HeadlessApplicationConfiguration());
	}

	@Override
	public boolean openURI(String uri) {
		opened.add(uri);
		// Reports success, so callers treat the link as opened.
		return true;
	}

	@Override
	public void sendHttpRequest(Net.HttpRequest httpRequest, Net.HttpResponseListener httpResponseListener) {
		pending.add(httpResponseListener);
	}
}
