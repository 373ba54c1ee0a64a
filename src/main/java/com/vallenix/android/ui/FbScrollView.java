/*
 * A plain ScrollView that offers the constructors used from code and from XML inflation.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FbScrollView extends ScrollView {

    public FbScrollView(Context context) {
        super(context);
    }

    public FbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
