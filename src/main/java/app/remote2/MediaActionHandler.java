/*
 * Opens a media file path shown in a view. Images and videos start an activity with a scene
 * transition that uses the path as the shared element name; audio opens a player dialog.
 */
package app.remote2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.android.superli.iremote.ui.activity.dlna.LocalVideoActivity;
import com.android.superli.iremote.ui.activity.dlna.PicActivity;

import ui.dialog.PlayerDialog;
import app.icons.ImageDecoder;

public class MediaActionHandler extends ImageDecoder {
    @Override
    public void openImage(String path, View view) {
        Intent intent = new Intent(view.getContext(), PicActivity.class);
        intent.putExtra("filePath", path);
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, path);
        view.getContext().startActivity(intent, options.toBundle());
    }

    @Override
    public void openVideo(String path, View view) {

        Intent intent = new Intent(view.getContext(), LocalVideoActivity.class);
        intent.putExtra("filePath", path);
        // False marks the path as a local file rather than a live stream for LocalVideoActivity.
        intent.putExtra("islive", false);

        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, path);
        view.getContext().startActivity(intent, options.toBundle());
    }

    @Override
    public void openAudio(String path, View view) {
        // Audio opens in a dialog over the current screen, with no new activity and no transition.
        PlayerDialog dialog = new PlayerDialog(view.getContext(), path);
        dialog.show();
    }
}
