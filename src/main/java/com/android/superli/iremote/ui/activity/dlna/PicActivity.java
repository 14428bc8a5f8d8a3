/*
 * Shows one image file, named by the "filePath" intent extra, in a zoomable photo view under a
 * toolbar titled from a string resource.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.content.Intent;
import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.view.photoview.PhotoView;

import java.io.File;

import image.ImageLoaderHolder;

public class PicActivity extends XActivity {

    private PhotoView photoView;

    @Override
    public int getLayoutId() {
        return R.layout.dlna_activity_pic;
    }

    @Override
    public void bindUI(View rootView) {
        setToolbarTitle(getString(R.string.ui_text_view_image));

        photoView = (PhotoView) findViewById(R.id.photo_view);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String filePath = intent.getStringExtra("filePath");
            File file = new File(filePath);

            // photoView is looked up in bindUI, so bindUI has to run before initData for the
            // loader to have a target.
            ImageLoaderHolder.getInstance().display(photoView, file, null);
        }
    }
}
