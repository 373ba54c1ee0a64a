/*
 * Dialog that lists the card's "more" menu entries. The card comes from the arguments under the
 * Card class name. Each row routes to its entry with the card's current course prefix and then
 * closes the dialog.
 */
package com.vallenix.android.module.home.tiku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;

/**
 * The "more" menu of a home card: one row per entry of the card's menu, opening that entry's
 * screen for the card's current course.
 */
public class HomeMoreMenuFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the card under this key; without them the card is null and the
        // view cannot be built.
        Card card = getArguments().getParcelable(Card.class.getName());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(48, 24, 48, 24);
        // With no menu info or no "more" list, the dialog shows an empty padded list.
        if (card.menuInfo != null && card.menuInfo.more != null) {
            for (MenuInfo.MenuItem item : card.menuInfo.more) {
                TextView row = new TextView(getContext());
                row.setText(item.name);
                row.setPadding(0, 24, 0, 24);
                row.setOnClickListener(v -> {
                    new MenuRouter().route((FbActivity) getActivity(), item, card.getCurrentCoursePrefix());
                    // Closes the dialog once an entry has been chosen and routed.
                    dismiss();
                });
                list.addView(row);
            }
        }
        return list;
    }
}
