package model;

/**
 * Stand-in for OkGo's reply (com.lzy.okgo.model.Response, not served): the code and text handed to the
 * callbacks. Once BaseApiPresenter splits the {code,msg,data} envelope, code() is the envelope's code
 * and body() its data, the payload the success and failure handlers read.
 */
public class Response<T> {
    private int code;
    private T body;
    private String msg;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        body = data;
    }
}
