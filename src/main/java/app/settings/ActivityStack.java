/*
 * Holds the app's open Activities in creation order and finishes groups of them.
 * ActivityLifecycleHandler adds and removes the entries, and the finish methods only call
 * finish(), leaving removal to those callbacks.
 */
package app.settings;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
  public static ActivityStack INSTANCE = new ActivityStack();

  // Activity 栈
  public ArrayList<Activity> activities;

  private ActivityStack() {
    activities = new ArrayList<>();
  }

  public void finishAll() {
    // The list is not changed here; each entry leaves only when its destroy callback reaches
    // removeActivity.
    for (Activity activity : activities) {
      activity.finish();
    }
  }
  public void finishAllExcept(Class<?> except) {
    for (Activity activity : activities) {
      if (!activity.getClass().equals(except)) {
        activity.finish();
      }
    }
  }

  /**
   * 关闭本 Activity 上面的所有 Activity，不包括自己
   * @param anchor 锚点
   */
  public void finishAbove(Class<?> anchor) {
    // Walks from the newest Activity to the oldest. For example, with [A, B, C, D] and anchor B, D
    // and C are finished, B sets above, and A is kept. If no Activity matches the anchor, every
    // one is finished.
    int count = activities.size();
    boolean above = false;

    while (count > 0) {
      Activity activity = activities.get(count-1);
      if (activity.getClass().equals(anchor)) {
        above = true;
      }
      if (!above) {
        activity.finish();
      }
      count--;
    }
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  public void removeActivity(Activity activity) {
    activities.remove(activity);
  }
}
