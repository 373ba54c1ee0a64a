/*
 * Holds one token string, touristToken, exposed through a getter.
 */
package com.vallenix.android.module.account.login.tourist;

import com.vallenix.android.common.data.BaseData;

public class TouristInfo extends BaseData {

    public String touristToken;

    public String getTouristToken() {
        return touristToken;
    }
}
