package app.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.util.concurrent.Future;

import app.net.io.IoUtils;
import app.net.util.Config;
import app.net.util.ExecutorHolder;
import app.net.util.SignUtils;

/**
 * The base class of all API requests. It supports asynchronous APIs only.
 *
 * @param <T> The return data type.
 */
public abstract class ApiRequest<T> {
    static {
        // Touches Config so its time constants are initialized
        int millisPerSecond = Config.millisPerSecond;
    }

    public Context context;

    public Future future;

    public final String tag;
    
    public String appKey;
    public String appToken;

    public ApiRequest(String tag) {
        this.tag = tag;
    }

    public static Future getFuture(ApiRequest request) {
    	return request.future;
    }
    
    public static Future setFuture(ApiRequest request, Future future) {
    	request.future = future;
		return request.future;
    }
    
    public static void signRequest(ApiRequest request, HttpRequest httpRequest) {
    	request.sign(httpRequest);
    }
    
    public static ApiResult parseResponse(ApiRequest request, HttpResponse2 response) {
    	return request.handleResponse(response);
    }
    
    /**
     * This callback will be called in UI thread when a valid result comes or
     * something wrong happens.
     */
    public interface Callback2<T> {
        public void onSuccess(T data);

        public void onError(int error);
    }

    public ApiRequest.Callback2<T> callback;

    public void setCallback(ApiRequest.Callback2<T> callback) {
        this.callback = callback;
    }

    /**
     * Execute the API request asynchronously with HTTP timeout specified. Once
     * everything is done, the callback will be executed.
     *
     * @param context Application context.
     * @param timeout HTTP timeout.
     */
    public final void executeAsync(Context context, String appKey, String appToken, int timeout) {
    	
        doExecute(new HttpClient2(), context, appKey, appToken, timeout);
    }

    public final void executeAsync(Context context, int timeout) {
        executeAsync(context, null, null, timeout);
    }
    
    public final void doExecute(
            final HttpClient2 client, 
            Context context, 
            String appKey, 
            String appToken,
    		final int timeout) {
        // One run per instance at a time: while future is set, further calls do nothing. future is
        // cleared only when a callback is delivered, so the instance can be reused after it
        // reports.
        if (future != null) {
            return;
        }

        // Holding the application context rather than the caller's keeps the background task from
        // retaining an activity. A null context throws here, before anything is submitted.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appToken = appToken;

        // Everything in run() executes on ExecutorHolder.executor. Results reach the callback only
        // through notifySuccess and notifyError.
        future = ExecutorHolder.executor.submit(new Runnable() {
            @Override
            public void run() { 
                try {
                    HttpRequest httpRequest = buildRequest();
                    
                    // All params must be in place before signing. The signature covers the param
                    // list as it stands, so isbase64 is signed and anything added afterwards would
                    // not be.
                    httpRequest.addParam("isbase64", "false"); 
                    signRequest(ApiRequest.this, httpRequest);

                    MLog.i(getLogTag(), "httpRequest:" + httpRequest.toString());
                    HttpResponse2 response = client.performRequest(httpRequest, timeout);

                    // A null response means building the URL, connecting or writing failed, and is
                    // reported as EXCEPTION. A non-200 status is reported as INVALID_RESPONSE.
                    if (response != null) {
                        if (response.isSuccessful()) {
                            ApiResult<T> apiResult = parseResponse(ApiRequest.this, response);
                            if (apiResult.isSuccess()) {
                                notifySuccess(apiResult.getData());
                            } else {
                                notifyError(apiResult.getError().getCode());
                            }
                        } else {
                            MLog.e(getLogTag(), "HttpResponse: Error code: "
                                    + response.getResponseCode());
                            notifyError(ErrorType.INVALID_RESPONSE.getCode());
                        }
                    } else {
                        MLog.e(getLogTag(), "Get response failed: ");
                        notifyError(ErrorType.EXCEPTION.getCode());
                    }
                } catch (Exception e) {
                	// Any throw, including a null from buildRequest or a failure inside parseBody,
                	// becomes an EXCEPTION error, so the callback still fires.
                	e.printStackTrace();
                    notifyError(ErrorType.EXCEPTION.getCode());
                }
            }
        });
    }
    
    public String getLogTag() {
        return getServiceName() + "@Server";
    }

    public void notifySuccess(final T result) {
        ExecutorHolder.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Results for a cancelled or already-delivered request are dropped. future is
                // cleared before the callback runs, so the callback may start this request again.
                // With no callback set, future stays set and isRunning keeps returning true.
                if (future != null && !future.isCancelled()) {
                    if (callback != null) {
                        future = null;
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }

    public void notifyError(final int error) {
        ExecutorHolder.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same delivery rules as notifySuccess.
                if (future != null && !future.isCancelled()) {
                    if (callback != null) {
                        future = null;
                        callback.onError(error);
                    }
                }
            }
        });
    }

    /**
     * A missing or empty body maps to NULL_RESPONSE and parseBody is not called. A null from
     * parseBody maps to INVALID_RESPONSE.
     */
    public final ApiResult<T> handleResponse(HttpResponse2 response) {
        ApiResult<T> result;
        String body = readBody(response);
        if (TextUtils.isEmpty(body)) {
            MLog.w(getLogTag(), "response null");
            result = ApiResult.failure(ErrorType.NULL_RESPONSE);
        } else {
            T data = parseBody(body);
            if (data != null) {
                result = ApiResult.success(data);
            } else {
                MLog.w(getLogTag(), "response invalid");
                result = ApiResult.failure(ErrorType.INVALID_RESPONSE);
            }
        }
        return result;
    }

    /**
     * Check if a request is running.
     *
     * @return true if a request is running.
     */
    public boolean isRunning() {
        // True from submission until a callback is delivered; cancelling the future alone does not
        // clear it.
        return (future != null);
    }

    public final void sign(HttpRequest httpRequest) {
    	if (httpRequest == null) {
    		MLog.w(getLogTag(), "HttpRequest is null, skip sign");
            return;
    	}
    	
        // Without both values the request goes out with neither appKey nor sign.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            MLog.w(getLogTag(), "No appKey or appToken, maybe need one");
            return;
        }

        // appKey is added before the signature is computed, so it is among the signed params. sign
        // itself is added afterwards and is not.
        httpRequest.addParam("appKey", appKey);
        String sign = SignUtils.generateSignature(httpRequest.getHost(),
                httpRequest.getPath(), httpRequest.getParams(),
                appToken);

        httpRequest.addParam("sign", sign);
    }

    /**
     * Read the body of a response.
     *
     * @param response The response.
     * @return The body of the response wrapped in string.
     */
    public final String readBody(HttpResponse2 response) {
        if (response != null) {
            // A null byte array gives a null body, which handleResponse reports as NULL_RESPONSE.
            byte[] bytes = IoUtils.readBytes(response.getInputStream());
            if (bytes != null) {
                String body = new String(bytes);
                MLog.i(getLogTag(), String.format("HttpResponse: %s", body));
                return body;
            }
        }

        return null;
    }
    
    /**
     * Add a param into HTTP request
     *
     * @param request Http request
     * @param parameter Param key string
     * @param value Param value string
     */
    public void addParam(HttpRequest request, String parameter, String value) {
        // A pair with a null name or value is dropped without notice.
        if (request != null && parameter != null && value != null) {
            request.addParam(parameter, value);
        }
    }
    
    /**
     * Get the service name.
     *
     * @return The service name.
     */
    public abstract String getServiceName();

    /**
     * Parse response body. Set response format into POST params in sub-classes.
     *
     * @param body The body in string format.
     * @return The data object.
     */
    public abstract T parseBody(String body);

    /**
     * Build HttpRequest and add custom params into it in sub-classes.
     *
     * @return HttpRequest
     */
    public abstract HttpRequest buildRequest();
    
}
