/*
 * Lets a sale center list any item type: it loads the items as an Observable, labels each item by
 * name, supplies the section title and handles a tap.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * The items a sale center lists under its sale guides, with their title, names and click.
 */
public interface SaleGuideProvider<T> {

    @NonNull
    Observable<List<T>> loadItems();

    String getItemName(T item);

    String getTitle();

    void onItemClick(FbActivity activity, T item);
}
