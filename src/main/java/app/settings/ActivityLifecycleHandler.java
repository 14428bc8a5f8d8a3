/*
 * Keeps ActivityStack in step with the app's Activities by adding each Activity when it is created
 * and removing it when it is destroyed. Each time an Activity starts and CheckUtil.isAuthorized
 * fails, it also shows a message dialog with its buttons hidden.
 */
package app.settings;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.base.CheckUtil;
import com.android.superli.btremote.R;

import app.device.ResourceUtils;

import ui.dialog2.MessageDialog;

/**
* 监听 Activity 的生命周期
*/
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

  /**
   * Runs on every start, so the dialog comes back each time the user returns to an Activity while
   * the check still fails.
   */
  @Override
  public void onActivityStarted(Activity activity) {
    // 校验未通过时弹出提示
    if (!CheckUtil.isAuthorized(activity)) {
      // The message is a format string that gets the app name; hideButtonPanel leaves the dialog
      // without buttons.
      new MessageDialog(activity)
        .setTitle(activity.getString(R.string.wenxintishi))
        .setMessage(String.format(ResourceUtils.getString2(R.string.xiazaizhengban),
          activity.getString(R.string.app_name)))
        .hideButtonPanel().show();
    }
  }

  /**
   * Paired with onActivityDestroyed so the list holds only Activities that have not been destroyed
   * yet.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // 添加到 Activity 操作栈
    ActivityStack.INSTANCE.addActivity(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // 从 Activity 操作栈移除
    ActivityStack.INSTANCE.removeActivity(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }
}
