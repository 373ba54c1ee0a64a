package com.vallenix.android.common.data;

import java.io.Serializable;

/**
 * Base of the data classes that Gson fills from the server's JSON.
 */
public class BaseData implements Serializable {
}
