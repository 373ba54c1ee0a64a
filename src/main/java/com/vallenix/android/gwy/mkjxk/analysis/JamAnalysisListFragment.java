/*
 * Shows a cancelable dialog that lists jam analyses, highlights the one whose id came in the
 * arguments and scrolls to it. createDialog inflates and binds the layout and installs an empty
 * adapter. onActivityCreated then reads the arguments, shows a progress indicator and asks the
 * shared loader for items, which replace the adapter's list. Tapping a row reports it to the
 * registered listener and closes the dialog, and the buy-more link opens a purchase route carrying
 * the course name.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonR;
import unnamed.JamAnalysisLoader;
import unnamed.MkdsR;
import unnamed.RouteRequest;
import unnamed.Router;

public class JamAnalysisListFragment extends FbDialogFragment {

    JamAnalysisListAdapter adapter;
    @BindView(MkdsR.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * -1 means no preselected analysis, and it is also the fallback when the argument is absent.
     */
    private int selectedId = -1;
    private String courseName;
    private Unbinder unbinder;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), CommonR.style.Fb_Dialog);

        View rootView = View.inflate(getFbActivity(), MkdsR.layout.mkds_jam_analysis_list_fragment, null);
        // Binding must come before the recyclerView use below, because this call is what fills the
        // field; the returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getFbActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new JamAnalysisListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        selectedId = getArguments().getInt("selectJamAnalysisId", -1);
        courseName = getArguments().getString("tiCourse");

        getFbActivity().getDialogManager().showProgress(getFbActivity(), "");
        // Each callback dismisses the progress indicator shown above, whether the load succeeds or
        // fails.
        JamAnalysisLoader.getInstance().load(true, this, new JamAnalysisLoader.Callback() {
            @Override
            public void onLoaded(List<JamAnalysis> items) {
                getFbActivity().getDialogManager().dismissProgress();
                adapter.setItems(items);
                int index = findSelectedIndex(items);
                // The list scrolls only when the preselected id is positive and is present in the
                // loaded items; with the default -1, or an id that was not loaded, no scroll
                // happens.
                if (selectedId > 0 && index >= 0) {
                    recyclerView.scrollToPosition(index);
                }
            }

            @Override
            public void onFailed() {
                getFbActivity().getDialogManager().dismissProgress();
            }
        });
    }

    /**
     * A linear scan returns the first position whose id equals selectedId, or -1 if none does; for
     * example, id 7 in items with ids [3, 7, 7] gives 1.
     */
    private int findSelectedIndex(List<JamAnalysis> items) {
        for (int i = 0; i < items.size(); i++) {
            if (selectedId == items.get(i).id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if createDialog never ran, which is why it is checked.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The click wiring for this handler and the next lives in the ViewBinding class, which
     * attaches them to tv_buy_more and container_root.
     */
    @OnClick
    public void onTvBuyMoreClicked() {
        Router.getInstance().open(getActivity(),
                new RouteRequest.Builder().path("/mkds/jamAnalysis/buy")
                        .param("tiCourse", courseName)
                        .build());
        dismiss();
    }

    @OnClick
    public void onContainerRootClicked() {
        dismiss();
    }

    public void setOnAnalysisClickListener(OnAnalysisClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is optional; a row tap without a listener still dismisses the dialog.
     */
    OnAnalysisClickListener listener;

    public interface OnAnalysisClickListener {
        void onClick(JamAnalysis analysis);
    }

    public class JamAnalysisListAdapter extends RecyclerView.Adapter<JamAnalysisListAdapter.ViewHolder> {

        private List<JamAnalysis> items;

        /**
         * Keeps the caller's list by reference and redraws every row.
         */
        public void setItems(List<JamAnalysis> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public JamAnalysisListAdapter(List<JamAnalysis> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(MkdsR.layout.mkds_jam_analysis_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(MkdsR.id.iv_select)
            ImageView ivSelect;

            @BindView(MkdsR.id.tv_title)
            TextView tvTitle;

            @BindView(MkdsR.id.container)
            View container;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(JamAnalysis analysis) {
                // Both branches set the icon, the color and the selection state, so a recycled row
                // never keeps the previous item's highlight.
                if (selectedId == analysis.id) {
                    ivSelect.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(getResources().getColor(MkdsR.color.mkds_color_3c7cfc));
                    container.setSelected(true);
                } else {
                    ivSelect.setVisibility(View.GONE);
                    tvTitle.setTextColor(getResources().getColor(MkdsR.color.mkds_color_3c464f));
                    container.setSelected(false);
                }
                tvTitle.setText(analysis.title);
                // A new click lambda is set on each bind, so it captures the item currently shown
                // in this holder.
                itemView.setOnClickListener(v -> onItemClicked(analysis, v));
            }

            private void onItemClicked(JamAnalysis analysis, View v) {
                if (listener != null) {
                    // The listener is called before dismiss() is requested.
                    listener.onClick(analysis);
                }
                dismiss();
            }
        }
    }
}
