/*
 * Passes SelectableGroup selection changes on to the host, casting the changed item to
 * MomentProductInfo; any other item type throws ClassCastException here.
 */
package unnamed;

import com.vallenix.android.moment.question.pay.MomentProductInfo;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.List;

public final class ProductSelectionListener implements SelectableGroup.SelectionListener {

    private final ProductSelectionHost host;

    public ProductSelectionListener(ProductSelectionHost host) {
        this.host = host;
    }

    @Override
    public final void onSelectionChanged(Selectable item, List list) {
        host.onProductSelected((MomentProductInfo) item, list);
    }
}
