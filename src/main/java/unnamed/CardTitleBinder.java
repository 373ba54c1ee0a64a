/*
 * A multitype ItemViewBinder. It inflates profile_card_title_item for each ProfileMeCardTitle and
 * fills it on every bind from the item's fields. The holder keeps no references, so every bind
 * looks each view up again by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.home.profile.data.ProfileMeCardTitle;
import com.vallenix.android.yixue.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An entry row: icon (the remind icon while the dot shows), title, description, "new" tag and
 * remind dot and arrow; a tap runs the entry's action.
 */
public class CardTitleBinder extends ItemViewBinder<ProfileMeCardTitle, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it carries
        // only itemView.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_card_title_item, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ProfileMeCardTitle item) {
        // Every field is set on each bind, including both visibility states, because a recycled
        // row keeps whatever the previous item left on it.
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.profile_entry_icon)).setImageResource(item.showRemind ? item.remindIconRes : item.iconRes);
        ((TextView) view.findViewById(R.id.profile_entry_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.profile_entry_description)).setText(item.description);
        // The tag, arrow, remind dot and divider are each shown only while their flag is true.
        // GONE rather than INVISIBLE, so hidden parts take no space.
        view.findViewById(R.id.profile_entry_new).setVisibility(item.showNewFeatureTag ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.profile_entry_arrow).setVisibility(item.showArrow ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.profile_entry_remind).setVisibility(item.showRemind ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.profile_entry_divider).setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that a recycled row runs the current item's
        // onClick and not the one bound before.
        view.setOnClickListener(v -> item.onClick.run());
    }
}
