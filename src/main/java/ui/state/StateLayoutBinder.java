/*
 * Wraps an existing content view in a StateLayout that can switch between loading, empty, error
 * and content states. build runs the constructor, which finds the target's parent and puts a new
 * StateLayout where the content view was, keeping its index and layout params. It then pushes
 * every builder value into the new layout. After that, the show methods forward to that layout.
 */
package ui.state;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.R;
import com.android.base.statemanager.StateLayout;

public class StateLayoutBinder {


    private StateLayout stateLayout;

    private void applyConfig(StateLayout stateLayout, StateLayoutBinder.Builder builder) {

        // Each setter returns the layout, so the calls chain. Every builder value is passed as it
        // is, including fields no builder method sets, which stay at zero or null.
        stateLayout.setLoadingLayout(builder.loadingLayout)
                .setLoadingView(builder.loadingView)
                .setEmptyText(builder.emptyText);

        stateLayout.setEmptyLayout(builder.emptyLayout)
                .setContentView(builder.contentView)
                .setLoadingTextRes(builder.loadingTextRes)
                .setLoadingText(builder.loadingText);

        stateLayout.setErrorLayout(builder.errorLayout)
                .setErrorView(builder.errorView)
                .setErrorTextRes(builder.errorTextRes)
                .setErrorText(builder.errorText);

        stateLayout.setNetErrorLayout(builder.netErrorLayout)
                .setEmptyView(builder.emptyView)
                .setEmptyTextRes(builder.emptyTextRes)
                .setNetErrorText(builder.netErrorText);

        stateLayout.setRetryListener(builder.retryListener)
                .setEmptyListener(builder.emptyListener)
                .setErrorListener(builder.errorListener)
                .setConfigurer(builder.configurer);

        this.stateLayout = stateLayout;
    }

    private StateLayoutBinder(Builder builder) {

        // The new StateLayout gets its context from the target, not from the builder; the
        // builder's context is only used to resolve text.
        ViewGroup parent = null;
        Context context = null;

        // A target that was never set is null, fails every instanceof test and ends in the final
        // IllegalArgumentException.
        if (builder.target instanceof Activity) {
            Activity activity = (Activity) builder.target;
            context = activity;
            // For an Activity the content frame is the parent, and its first child is the view
            // that gets wrapped.
            parent = activity.findViewById(android.R.id.content);
        } else if (builder.target instanceof Fragment) {
            Fragment fragment = (Fragment) builder.target;
            context = fragment.getActivity();
            // The fragment's view must already exist, because getView is dereferenced directly.
            parent = (ViewGroup) fragment.getView().getParent();
        } else if (builder.target instanceof View) {
            parent = (ViewGroup) ((View) builder.target).getParent();
            if (parent == null) {
                throw new IllegalArgumentException("the view must already has a parent ");
            }
            context = ((View) builder.target).getContext();
        } else {
            throw new IllegalArgumentException("the container's type must be Fragment or Activity or a view ");
        }

        // For Activity and Fragment targets the index stays 0 and child 0 is replaced. For a View,
        // the loop finds its own slot: the third of three children gives index 2.
        int index = 0;
        View oldContent = null;
        int childCount = parent.getChildCount();
        if (builder.target instanceof View) {
            oldContent = (View) builder.target;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child == oldContent) {
                    index = i;
                    break;
                }
            }
        } else {
            oldContent = parent.getChildAt(0);
        }
        // Removing the content first frees it to be attached to the StateLayout. Its layout params
        // stay on the view and are reused below.
        parent.removeView(oldContent);

        StateLayout stateLayout = new StateLayout(context);
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        stateLayout.attachContent(oldContent);
        // Reinserting at the old index with the old params puts the wrapper where the content was
        // and sizes it the same way.
        parent.addView(stateLayout, index, params);

        applyConfig(stateLayout, builder);
    }


    public static StateLayoutBinder.Builder with(Context context) {

        return new StateLayoutBinder.Builder(context);
    }

    public void showLoading() {
        this.stateLayout.showLoading();
    }

    public void showContent() {
        this.stateLayout.showContent();
    }

    public void showEmpty() {
        this.stateLayout.showEmpty();
    }

    public void showError() {
        this.stateLayout.showError();
    }

    public static class Builder {
        private Context context;
        private Object target;
        private int emptyTextRes;
        private int loadingTextRes;
        private int errorTextRes;
        /**
         * These are the default state layouts from the library's resources; applyConfig passes
         * whatever values these fields hold.
         */
        private int loadingLayout = R.layout.state_loading;
        private int emptyLayout = R.layout.state_empty;
        private int errorLayout = R.layout.state_error;
        private int netErrorLayout = R.layout.state_net_error;
        private View contentView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private CharSequence emptyText;
        private CharSequence loadingText;
        private CharSequence errorText;
        private CharSequence netErrorText;

        private ViewClickListener emptyListener, retryListener, errorListener;
        private StateConfigurer configurer;

        public Builder(@NonNull Context context) {

            this.context = context;
        }

        /**
         * setting the content view of view that will be contained in StateLayout
         */
        public Builder setTarget(@NonNull Object target) {

            // The target must be an Activity, a Fragment or a View that has a parent, but this is
            // only checked when build runs.
            this.target = target;
            return this;
        }

        /**
         * setting Listener of retry  event
         */
        public Builder setRetryListener(ViewClickListener listener) {

            this.retryListener = listener;
            return this;
        }

        /**
         * setting Loading text
         */
        public Builder setLoadingText(@StringRes int res) {
            this.loadingText = context.getText(res);
            return this;
        }

        public Builder setEmptyText(@StringRes int res) {
            // Unlike setLoadingText, this keeps the resource id, which applyConfig passes to
            // setEmptyTextRes.
            this.emptyTextRes = res;
            return this;
        }

        public StateLayoutBinder build() {

            // Performs the view swap in the constructor, so it must run after the target's view
            // hierarchy exists.
            return new StateLayoutBinder(this);
        }

    }

}
