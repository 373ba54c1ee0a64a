/*
 * Response of the picture-search status request; a true status means the search is open.
 */
package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/**
 * Whether picture search is open for a course.
 */
public class SearchStatus extends BaseData {

    public boolean status;
}
