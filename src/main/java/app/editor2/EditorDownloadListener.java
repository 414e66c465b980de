/*
 * Turns a download started by the editor page into a share request on the hosting EditActivity.
 * The text after the last dot of the URL path decides the kind: PDF extensions share as PDF, and
 * everything else shares as an image. The ApiClient passed in supplies the owning EditorView,
 * whose listener must be an EditActivity.
 */
package app.editor2;

import android.webkit.DownloadListener;

import com.velritec.pdf.ui.activity.EditActivity;

import app.web.ApiClient;

import logging.Logger2;

import app.filetypes.FileTypes;

import util.DateUtils;

import java.net.MalformedURLException;
import java.net.URL;

public final class EditorDownloadListener implements DownloadListener {
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		ApiClient fileChooser = this.host;
		fileChooser.getClass();
		Logger2.log("Download URL: " + url);

		// Stays null when the URL cannot be parsed, and is passed to FileTypes.contains as it is.
		String str = null;
		try {
			String path = new URL(url).getPath();
			// With no dot, lastIndexOf gives -1 and substring(0) keeps the whole path; for example
			// "/files/a.pdf" gives "pdf".
			int i = path.lastIndexOf(".");
			String substring = path.substring(i + 1);
			str = substring;
		} catch (MalformedURLException err) {
			Logger2.logError(err);
		}
		if (FileTypes.contains(str, FileTypes.pdfExts)) {
			EditorView parent = (EditorView) fileChooser.owner;
			EditActivity editActivity = (EditActivity) parent.listener;
			editActivity.handleShareAction("shareaspdf_direct");
		} else {
			EditorView parent2 = (EditorView) fileChooser.owner;
			EditActivity editActivity2 = (EditActivity) parent2.listener;
			editActivity2.handleShareAction("shareasimg_direct");

		}


	}

	public EditorDownloadListener(ApiClient fileChooser) {
		this.host = fileChooser;
	}

	public final ApiClient host;
}
