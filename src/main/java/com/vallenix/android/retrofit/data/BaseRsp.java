/*
 * Gson-style fields code, msg and data, with accessors that callers and observers use. isSuccess
 * is the single test of the code.
 */
package com.vallenix.android.retrofit.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The server's response envelope: code 1 is success, msg tells why otherwise.
 */
public class BaseRsp<T> extends BaseData {

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        // Only 1 counts; 0 and every other code is a failure.
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
