package presenter;

import convert.ApiClient;
import model.Response;
import okhttp3.ResponseBody;
import request.RequestBuilder;

/**
 * Stand-in for OkGo's AbsCallback (not served): the hooks RequestBuilder.execute calls. prepareRequest
 * runs on the caller's thread before sending, convertResponse on the network thread, then onResponse or
 * onError, and last onDestroy, on the main thread.
 */
public abstract class BasePresenter {
    public void prepareRequest(RequestBuilder request) {
    }

    public String convertResponse(ResponseBody body) {
        return new ApiClient().convert(body);
    }

    public abstract void onResponse(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onDestroy() {
    }
}
