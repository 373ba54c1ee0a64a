/*
 * A course, a leaf of the target-exam selection tree, with only the base item fields.
 */
package com.vallenix.android.module.yiliao.app.targetexam.data;

import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

public class Course extends BaseSelect {
}
