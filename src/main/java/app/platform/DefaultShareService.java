package app.platform;

import java.io.File;

/**
 * Shares a text and an image through the platform.
 */
public interface DefaultShareService {

	void share(String subject, File image, String text, String url);
}
