/*
 * Runs one request off the main thread and reports its outcome back on the main thread. Callers
 * configure a task through chained setters (url, params, modelClass, listener, requestTag) and
 * hand it to an executor. run either returns a mock bean, or signs params, POSTs them as JSON and
 * parses the reply into modelClass. Every outcome is posted to one shared main-looper handler,
 * where the what code 0, 1 or 2 picks the listener callback and msg.obj is the task itself.
 */
package com.lannolor.hrdapp.common.mock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.LogUtil;
import com.lannolor.hrdapp.common.utils.SignUtil;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步网络连接请求类，子线程中执行run方法，在主线程中回调listener处理相关UI操作
 */

public class HttpTask implements Runnable {
    /**
     * Static and bound to the main looper, so it can be created from any thread and every task's
     * callbacks run on the UI thread.
     */
    protected static final Handler handler = new ResultHandler(Looper.getMainLooper());
    /**
     * Protected so subclasses such as DbQueryTask can read it in their own run.
     */
    protected int requestTag;
    private String url;
    private HashMap<String, Object> params;
    /**
     * Written on the worker thread before the success message is sent, then read by the listener
     * through getResponse.
     */
    private BaseBean response;
    /**
     * Must be a BaseBean subtype, because parsed results are cast to BaseBean.
     */
    private Class modelClass;
    /**
     * Must be set before the task runs, since the handler calls it for codes 0 to 2 without a
     * check.
     */
    private ResultListener listener;

    public HttpTask setRequestTag(int requestTag) {
        this.requestTag = requestTag;
        return this;
    }

    public HttpTask setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpTask setResponse(BaseBean response) {
        this.response = response;
        return this;
    }

    public HttpTask setModelClass(Class modelClass) {
        this.modelClass = modelClass;
        return this;

    }

    public HttpTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpTask setParams(HashMap<String, Object> params) {
        this.params = params;
        return this;
    }

    public BaseBean getResponse() {
        return response;
    }

    public int getRequestTag() {
        return requestTag;
    }

    @Override
    public void run() {

        // When no network is available nothing is sent and the listener gets an exception.
        if (DeviceUtils.isNetworkAvailable()) {

            // 启用模拟数据且能解析出结果时，直接返回模拟结果
            if (MockResponses.isEnabled()) {
                // If the mock JSON is empty or parses to null, control falls through to the real
                // network request.
                String json = MockResponses.mockResponseFor(modelClass);
                if (!StringUtils.isEmpty(json)) {
                    BaseBean bean = (BaseBean) JSON.parseObject(json, modelClass);
                    if (bean != null) {
                        setResponse(bean);
                        Message msg = handler.obtainMessage(0);
                        msg.obj = this;
                        msg.sendToTarget();
                        return;
                    }
                }
            }

            HttpURLConnection connection = null;
            OutputStream out = null;
            BufferedReader buffer = null;
            int resultCode = 0;

            try {
                StringBuffer stringBuffer = new StringBuffer();
                String result;

                // 添加签名
                params.put("sign", SignUtil.generateSign(params));

                // 将请求内容转成json格式字符串传输；null值也要发送，签名里包含它们
                String jsonParams = JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);

                connection = (HttpURLConnection) new URL(url).openConnection();

                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestMethod("POST");
                connection.addRequestProperty("Content-Type", "application/json;charset=utf-8");

                out = connection.getOutputStream();
                out.write(jsonParams.getBytes());

                out.flush();
                out.close();

                LogUtil.log("HttpRequest", "url: " + url);
                LogUtil.log("HttpRequest", "params: " + jsonParams);

                // 读取响应
                resultCode = connection.getResponseCode();
                // Only 200 is parsed; any other status, for example 404, becomes message 1 with
                // arg1 = 404 and reaches onErrorUI(404).
                if (resultCode == 200) {
                    buffer = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));

                    // readLine drops line endings, so one newline is appended per line to keep
                    // lines apart.
                    while ((result = buffer.readLine()) != null) {
                        stringBuffer.append(result).append("\n");
                    }

                    LogUtil.log("HttpRequest", "result: " + stringBuffer.toString());

                    BaseBean bean = (BaseBean) JSON.parseObject(stringBuffer.toString(), modelClass);
                    // A body that parses to null goes out as an exception.
                    if (bean != null) {
                        setResponse(bean);
                        Message msg = handler.obtainMessage(0);
                        msg.obj = this;
                        msg.sendToTarget();
                    } else {
                        // Thrown inside the try, so the catch below reports it as message 2 with
                        // the text "empty response".
                        throw new IllegalStateException("empty response");
                    }
                } else {
                    Message msg = handler.obtainMessage(1);
                    msg.obj = this;
                    msg.arg1 = resultCode;
                    msg.sendToTarget();
                }
            } catch (Exception e) {
                // Any failure in setup, I/O or parsing ends here, and the exception message may be
                // null.
                Message msg = handler.obtainMessage(2);

                msg.obj = this;

                Bundle bundle = new Bundle();
                bundle.putString("MSG_EXCEPTION", e.getMessage());
                msg.setData(bundle);
                msg.sendToTarget();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            // No bundle is attached, so the handler's getData yields an empty Bundle and
            // onExceptionUI receives "".
            Message msg = handler.obtainMessage(2);
            msg.obj = this;
            msg.sendToTarget();
        }
    }

    /**
     * handler接收消息，并回调listener
     * 消息类型：0 成功，1 请求失败（arg1为响应码），2 异常
     */
    static class ResultHandler extends Handler {
        public ResultHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every sender sets msg.obj to the task, so the listener comes from the task that
            // posted the message.
            HttpTask task = (HttpTask) msg.obj;
            ResultListener listener = task.listener;
            switch (msg.what) {
                case 0:
                    listener.onSuccessUI(task);
                    break;
                case 1:
                    listener.onErrorUI(msg.arg1);
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    // The default "" also covers a null exception message, because
                    // Bundle.getString returns the default for a null value.
                    listener.onExceptionUI(bundle.getString("MSG_EXCEPTION", ""));
                    break;
            }
        }
    }
}
