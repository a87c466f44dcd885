/*
 * Handles the page's file-upload requests and full-screen video for MainActivity, keeping all of
 * its state in the activity's fields. A file request stores the page's callback and a camera file
 * path, then starts a chooser whose result MainActivity answers. Showing video saves the window's
 * UI flags and orientation, and hiding puts them back.
 */
package callbacks;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import net.dorronex.webviewapp.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * File upload (a camera photo or a picked file, answered in MainActivity.onActivityResult) and the
 * page's full-screen video.
 */
public final class AppWebChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public AppWebChromeClient(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                           final FileChooserParams fileChooserParams) {
        // Only one callback is held at a time: an earlier unanswered request gets null before it
        // is replaced, as the tests' back-to-back choosers show.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The "file:" path is what the page receives when a photo was taken and the result
            // carries no data.
            File photoFile = MainActivity.createImageFile(activity);
            activity.cameraImagePath = "file:" + photoFile.getAbsolutePath();
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } catch (IOException e) {
            Log.e("Dosya", "Fotoğraf dosyası oluşturulamadı", e);
            // Without a photo file, the chooser offers only the file picker.
            takePicture = null;
        }

        final Intent pickFile = new Intent(Intent.ACTION_GET_CONTENT);
        pickFile.addCategory(Intent.CATEGORY_OPENABLE);
        pickFile.setType("*/*");

        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, pickFile);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, takePicture == null ? new Intent[0] : new Intent[]{takePicture});
        // The result comes back to the activity with request code 1.
        activity.startActivityForResult(chooser, 1);
        // Returning true tells the WebView that the callback will be answered.
        return true;
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        // If a custom view is already showing, this call only hides it; the new view is not added
        // and its callback is not kept.
        if (activity.placeholderView != null) {
            onHideCustomView();
            return;
        }
        // The view goes full size onto the decor view, and the cast below needs that view to be a
        // FrameLayout. The UI flags and orientation are saved before either is changed so that
        // onHideCustomView can restore both.
        final View decorView = activity.getWindow().getDecorView();
        activity.placeholderView = view;
        activity.customViewCallback = callback;
        activity.savedSystemUiVisibility = decorView.getSystemUiVisibility();
        activity.savedOrientation = activity.getRequestedOrientation();
        ((FrameLayout) decorView).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public final void onHideCustomView() {
        final View decorView = activity.getWindow().getDecorView();
        ((FrameLayout) decorView).removeView(activity.placeholderView);
        activity.placeholderView = null;
        decorView.setSystemUiVisibility(activity.savedSystemUiVisibility);
        activity.setRequestedOrientation(activity.savedOrientation);
        // The callback may be null, so it is checked; clearing it afterwards keeps a second hide
        // from calling it again.
        if (activity.customViewCallback != null) {
            activity.customViewCallback.onCustomViewHidden();
        }
        activity.customViewCallback = null;
    }
}
