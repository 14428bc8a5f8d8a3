/*
 * Wraps each request and response of a presenter in a device-key encrypted envelope.
 * prepareRequest merges fixed device and user fields with the request's own URL parameters,
 * encrypts them as JSON and replaces all parameters with a single "data" field. convertResponse
 * decrypts the body, and onResponse splits the result into code, msg and data. Only code 0 goes to
 * the subclass's onSuccess; other codes, parse errors and transport errors go to onFailure.
 */
package app.base;

import json.JsonUtils;

import com.alibaba.fastjson.serializer.SerializerFeature;

import locale.LanguageState;

import presenter.BasePresenter;

import convert.ApiClient;

import model.HttpParams;
import model.Response;

import request.RequestBuilder;

import app.device.DeviceInfo;

import app.settings.UserProfile;

import com.android.base.CheckUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 发送加密的请求 Presenter
 */
public abstract class BaseApiPresenter extends BasePresenter {
  /**
   * One converter per presenter; it turns each raw body into text before decryption.
   */
  private ApiClient apiClient = new ApiClient();

  /**
   * 构建设备日志信息参数
   */
  private String buildDeviceInfo() {
    // The result is a JSON string that prepareRequest then stores as one string value, so the
    // device details travel as JSON nested inside the encrypted JSON.
    Map<String, String> map = new HashMap<>();
    map.put("androidid", DeviceInfo.getDeviceId());
    map.put("name", DeviceInfo.getBluetoothName());
    map.put("brand", DeviceInfo.getBrand());
    map.put("model", DeviceInfo.getModel());
    map.put("packagename", ""+DeviceInfo.getPackageName());
    map.put("versioncode", ""+DeviceInfo.getSdkInt());
    map.put("versionname", DeviceInfo.getOsVersion());
    map.put("deviceid", DeviceInfo.getAndroidId());
    map.put("mac", DeviceInfo.getMacAddress());
    // The ABI list is serialized on its own, so "abi" holds a JSON array in text form rather than
    // a nested array.
    map.put("abi", JsonUtils.toJson(DeviceInfo.getSupportedAbis()));
    map.put("language", DeviceInfo.getSystemLanguage());
    map.put("applanguage", DeviceInfo.getAppLanguage());
    map.put("ble", ""+DeviceInfo.isBluetoothLeSupported());
    map.put("screen", DeviceInfo.getDisplayInfo());
    map.put("serialnumber", DeviceInfo.getBuildId());
    map.put("appversioncode", ""+DeviceInfo.getVersionCode());
    map.put("appversionname", DeviceInfo.getVersionName());
    map.put("remarks", DeviceInfo.getBuildInfo());
    return JsonUtils.toJson(map);
  }

  @Override
  public void onResponse(Response<String> response) {
    // Set before onFailure runs for a nonzero code, so that if onFailure throws, the catch block
    // does not call onFailure a second time.
    boolean failed = false;
    try {
      // The body is the already decrypted text from convertResponse. A parse failure, or an
      // exception from onSuccess, is printed and reported through onFailure.
      JSONObject object = new JSONObject(response.body());
      // optInt returns 0 when "code" is missing, so a body without a code is treated as success.
      int code = object.optInt("code");
      String msg = ""+object.optString("msg");
      String data = ""+object.optString("data");
      response.setCode(code);
      response.setMsg(msg);
      response.setData(data);
      // For example, a body with code 0 calls onSuccess, while code 1 calls onFailure with msg and
      // data already set on the response.
      if (code == 0) {
        onSuccess(response);
      } else {
        failed = true;
        onFailure(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (!failed) {
        try {
          onFailure(response);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onError(Response<String> response) {
    // After the base handling, every transport error is also routed to onFailure, and any
    // exception it throws is printed.
    super.onError(response);
    try {
      onFailure(response);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void prepareRequest(RequestBuilder request) {
    // 请求参数
    Map<String, Object> post = new HashMap<>();
    post.put("language", LanguageState.getEnglishFlag());
    post.put("devicemsg", buildDeviceInfo());
    post.put("packagename", DeviceInfo.getPackageName());
    post.put("deviceid", DeviceInfo.getAndroidId());
    post.put("userinformation_id", UserProfile.getUserInformationId());
    post.put("account", UserProfile.getAccount());
    HttpParams httpParams = request.getParams();
    LinkedHashMap<String, List<String>> urlParams = httpParams.urlParams;
    // Only the first value of each URL parameter is kept. Because these entries are added after
    // the fixed fields, a URL parameter named "account" replaces the stored account.
    for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
      String key = entry.getKey();
      String value = urlParams.get(key).get(0);
      post.put(key, value == null ? "" : value);
    }
    // After this call, "data" is the only parameter sent; the server must decrypt it to read any
    // field.
    httpParams.clearParams();
    // WriteMapNullValue keeps keys whose values are null, such as a missing account, in the JSON
    // instead of dropping them.
    httpParams.put("data", CheckUtil.encryptWithDeviceKey(
      JsonUtils.toJsonWithFeatures(post,  SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)));
  }

  @Override
  public String convertResponse(ResponseBody response) {
    // The body is read and decrypted before close; the decrypted text is what onResponse later
    // parses.
    String json = apiClient.convert(response);
    String decrypt = CheckUtil.decryptWithDeviceKey(json);
    response.close();
    return decrypt;
  }

  /**
   * 请求失败
   */
  abstract public void onFailure(Response<String> response);

  /**
   * 请求成功
   */
  abstract public void onSuccess(Response<String> response);
}
