package callback;

import presenter.BasePresenter;

/** Stand-in for OkGo's StringCallback (not served): a plain, unencrypted text reply. */
public abstract class StringCallback extends BasePresenter {
}
