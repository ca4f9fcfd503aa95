/*
 * Wraps a response payload together with the success flag, state code and message inherited from
 * HttpEntity, and turns it into a plugin Result. Instances come only from the success or error
 * factories, which preset state 20000 or 20001 and a matching message. Callers then chain setData
 * and put, and finish with toResult. toResult copies the flag, state, message and converted data
 * into the Result that put has been filling.
 */
package com.bi.mobile.plugins.offLine.model;

import com.bi.mobile.dream_http.entity.HttpEntity;
import com.bi.mobile.plugins.Result;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import org.json.JSONObject;

public class DsfaModel extends HttpEntity {
    private Object data;
    public static final int SUCCESS = 20000;
    public static final int ERROR = 20001;
    /**
     * Obtained from Result.me() and filled by put; toResult sets its remaining fields and returns
     * this same object, so the pairs added earlier travel with the answer.
     */
    private Result result = Result.me();

    /**
     * Private so that every instance starts from success or error with its state and message
     * already set.
     */
    private DsfaModel() {

    }


    /**
     * 返回一个成功的模型
     *
     * @return 模型
     */
    public static DsfaModel create() {
        // Same result as success(); it only gives callers a second entry point.
        return success();
    }

    /**
     * 返回一个成功的模型
     *
     * @return 模型
     */
    public static DsfaModel success() {
        DsfaModel dsfaModel = new DsfaModel();
        dsfaModel.setSuccess(true);
        dsfaModel.setState(SUCCESS);
        dsfaModel.setMessage("成功");
        return dsfaModel;
    }

    /**
     * 返回一个失败的模型
     *
     * @return 模型
     */
    public static DsfaModel error() {
        DsfaModel dsfaModel = new DsfaModel();
        dsfaModel.setSuccess(false);
        dsfaModel.setState(ERROR);
        dsfaModel.setMessage("失败");
        return dsfaModel;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public DsfaModel setData(Object data) {
        this.data = data;
        return this;
    }

    @Override
    public void setState(int code) {
        super.setState(code);
    }

    @Override
    public void setMessage(String msg) {
        super.setMessage(msg);
    }

    /**
     * 转成对象
     *
     * @return 对象
     */
    public Object toJSON() {
        if (this.data != null) {
            // Gson parses untyped JSON objects into LinkedTreeMap, so such data is rebuilt as an
            // org.json JSONObject; any other non-null value, a JSONObject included, is returned
            // unchanged.
            if (data instanceof LinkedTreeMap) {
                return new JSONObject((Map<?, ?>) this.data);
            } else if (data instanceof JSONObject) {
                return data;
            } else {
                return data;
            }
        }
        // Null data yields null, which toResult passes on as the Result's data.
        return null;
    }

    /**
     * 加一个结果
     *
     * @param key   key
     * @param value 结果
     * @return DsfaModel
     */
    public DsfaModel put(String key, Object value) {
        this.result.put(key, value);
        return this;
    }

    /**
     * 转成返回结果
     *
     * @return Result
     */
    public Result toResult() {
        return this.result.setSuccess(this.isSuccess())
                .setData(this.toJSON())
                .setState(getState())
                .setMessage(getMessage());

    }

}
