package com.vallenix.android.retrofit.data;

/**
 * The question-bank API's response envelope.
 */
public class TiRsp<T> extends BaseRsp<T> {
}
