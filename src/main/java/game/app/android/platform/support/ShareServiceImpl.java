/*
 * Builds an ACTION_SEND intent from a subject, text, optional link and optional image file, and
 * starts it through the system chooser titled with the subject. The activity is kept both to
 * launch the chooser and as the inherited context.
 */
package game.app.android.platform.support;

import android.app.Activity;
import android.content.Intent;

import app.platform.android.AndroidShareService;

import java.io.File;

/**
 * Shares through Android's share sheet (ACTION_SEND): the text and link, with the image when
 * there is one.
 */
public class ShareServiceImpl extends AndroidShareService {

	public final Activity activity;

	public ShareServiceImpl(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public void share(String subject, File image, String text, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// A null url sends the text alone; otherwise the link follows after one space, so ("Hi",
		// "u") gives "Hi u".
		intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
		if (image != null && image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, ShareImageProvider.uriFor(image));
			// Without this read grant the receiving app could not open the image URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
