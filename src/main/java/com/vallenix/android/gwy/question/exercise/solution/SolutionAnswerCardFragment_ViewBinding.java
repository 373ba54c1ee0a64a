/*
 * Binds the card's list view. The constructor finds the view with id recycler_view in the source
 * and assigns it to the fragment's recyclerView field, keeping the fragment as target. unbind
 * drops the target before nulling the field.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ResourceIds;
import unnamed.ViewFinder;

/**
 * Copies the card's list, looked up by id, onto the fragment's field. unbind clears it again.
 */
public class SolutionAnswerCardFragment_ViewBinding implements Unbinder {
    private SolutionAnswerCardFragment target;

    @UiThread
    public SolutionAnswerCardFragment_ViewBinding(SolutionAnswerCardFragment target, View source) {
        this.target = target;
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, ResourceIds.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SolutionAnswerCardFragment target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
