// Part of the stand-in for the file picker library (droidninja.filepicker, from a fork no package
// registry here serves): a screen without a view of its own that opens the system document picker
// and hands the picked Uris back as the library did ("SELECTED_DOCS" or "SELECTED_PHOTOS"), at most
// the requested count, leaving out photos over the size limit. Declared in the app's manifest.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class SystemPickerActivity extends Activity {
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SIZE_LIMIT = "size_limit";
    static final String EXTRA_ORIENTATION = "orientation";
    static final String EXTRA_EXTENSIONS = "extensions";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent args = getIntent();
        int orientation = args.getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (args.getBooleanExtra(EXTRA_PHOTOS, false)) {
            pick.setType("image/*");
        } else {
            pick.setType("*/*");
            LinkedHashSet<String> types = new LinkedHashSet<>();
            ArrayList<String> extensions = args.getStringArrayListExtra(EXTRA_EXTENSIONS);
            if (extensions != null) {
                for (String extension : extensions) {
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type != null) {
                        types.add(type);
                    }
                }
            }
            if (!types.isEmpty()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
        }
        // The system picker gets only a yes or no for multiple choice, not the count, so the user
        // can pick more than the library's own picker allows; the loop below silently drops the
        // extra picks.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent args = getIntent();
        boolean photos = args.getBooleanExtra(EXTRA_PHOTOS, false);
        int maxCount = Math.max(1, args.getIntExtra(EXTRA_MAX_COUNT, 1));
        long sizeLimit = args.getIntExtra(EXTRA_SIZE_LIMIT, 0) * 1024L * 1024L;
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() == maxCount) {
                break;
            }
            if (uri != null && (sizeLimit <= 0 || sizeOf(uri) <= sizeLimit)) {
                result.add(uri);
            }
        }
        Intent answer = new Intent();
        answer.putParcelableArrayListExtra(photos ? "SELECTED_PHOTOS" : "SELECTED_DOCS", result);
        setResult(RESULT_OK, answer);
        finish();
    }

    private long sizeOf(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // an unknown size is not held against the file
        }
        return 0;
    }
}
