/*
 * Binds file-picker rows and casts a tapped file to the selected receiver. Files show date, size,
 * a thumbnail and an action button. Folders show an icon that depends on whether they hold any
 * visible entries. A row tap first notifies the listener for every row. For files only, when a
 * connection exists, it then maps the file's media type to a cast type and starts playback through
 * LelinkSourceSDK on the receiver stored in CastManager.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.file.content.ZFileBean;
import com.android.superli.iremote.R;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.File;

import app.remote2.CastManager;

import connect.ConnectChecker;

import app.filepicker.FileUtils;

import imageloader.ImageLoaderConfig;

import imageloader.ImageLoaderManager;

public class FileClassAdpter extends SingleAdapter<ZFileBean> {
    private OnFileClickListener listener;
    public FileClassAdpter(Context context) {
        super(context, R.layout.item_filepicker);
    }
    @Override
    protected void bindItem(SuperViewHolder holder, final ZFileBean fileBean, int position) {
        super.bindItem(holder, fileBean, position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_pointer);
        TextView filename = (TextView) holder.getView(R.id.name);
        TextView time = (TextView) holder.getView(R.id.time);
        final TextView sub = (TextView) holder.getView(R.id.main);
        TextView action = (TextView) holder.getView(R.id.action);
        filename.setText(fileBean.getFileName());
        // Clears any background left on a recycled row before the folder or file branch sets its
        // own image.
        imageView.setBackgroundResource(0);
        if (fileBean.isFile()) {
            sub.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            time.setText(fileBean.getDate() + "\t\t" + fileBean.getSize());
            ImageLoaderManager.getInstance().displayImage(fileBean.getFilePath(), imageView);
        } else {
            sub.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            String path = fileBean.getFilePath();
            File file = new File(path);
            // list() returns null when the path is not a readable directory. That case, like an
            // empty folder, gets the empty-folder icon.
            if (file.list() != null && file.list().length > 0) {
                File folder = new File(path);
                int sum = 0;
                File[] files = folder.listFiles();
                int length = files.length;
                // 统计可见的子文件数，配置允许时隐藏文件也计入
                for (int i = 0; i < length; i++) {
                    File f = files[i];
                    // With showHidden off, a folder holding only hidden entries counts 0. It gets
                    // the empty icon even though list() was non-empty.
                    if (FileUtils.getFilePickerConfig().isShowHidden() || !f.isHidden()) {
                        sum++;
                    }
                }
                if (sum > 0) {
                    imageView.setImageResource(R.mipmap.folder_base);
                } else {
                    imageView.setImageResource(R.mipmap.ic_folder_empty);
                }
            } else {
                imageView.setImageResource(R.mipmap.ic_folder_empty);
            }
        }
        ViewUtil.setOnClickListener(action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button passes the file path and the tapped view to the image loader's
                // displayView.
                ImageLoaderManager.getInstance().displayView(fileBean.getFilePath(), v);
            }
        });
        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires for folders too, before the file-only checks below.
                if (listener != null) {
                    listener.onFileClick(view, fileBean);
                }
                if (!fileBean.isFile()) {
                    return;
                }
                // Without a connection the tap returns silently, with no toast.
                if (!ConnectChecker.isConnected(context)) {
                    return;
                }
                String path = fileBean.getFilePath();
                // 将文件类别转换为乐联投屏的媒体类型
                int type = ImageLoaderConfig.getInstance().getTaskPool().getMediaType(path);
                // Maps the pool's media type to the value given to LelinkPlayerInfo: 1 becomes
                // 103, 2 becomes 101, 3 becomes 102. Any other value leads to the unsupported
                // toast.
                if (type == 1) {
                    type = 103;
                } else if (type == 2) {
                    type = 101;
                } else if (type == 3) {
                    type = 102;
                } else {
                    type = -1;
                }
                if (type == -1) {
                    ToastUtils.showShortResource(R.string.play_not_support);
                    return;
                }
                LelinkServiceInfo info = CastManager.getInstance().getServiceInfo();
                LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
                // The same local path is used as both local path and URL.
                playerInfo.setLocalPath(path);
                playerInfo.setType(type);
                playerInfo.setUrl(path);
                playerInfo.setLelinkServiceInfo(info);
                LelinkSourceSDK.getInstance().startPlayMedia(playerInfo);
                ToastUtils.showShortResource(R.string.tip_send_msg);
            }
        });
    }
    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }
    public interface OnFileClickListener {
        void onFileClick(View view, ZFileBean zFileBean);
    }
}
