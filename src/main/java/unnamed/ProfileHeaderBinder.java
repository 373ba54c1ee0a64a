/*
 * Binds the profile header row of a MultiType list. Each bind loads the avatar url with Glide,
 * showing the default picture while it loads, sets the shared avatar click listener and writes the
 * nickname. The holder is a plain anonymous ViewHolder, so its views are looked up again on every
 * bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenix.android.module.home.profile.data.ProfileMeHeaderData;
import com.vallenix.android.yixue.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The profile header: the avatar, which can be tapped, and the shown name.
 */
public class ProfileHeaderBinder extends ItemViewBinder<ProfileMeHeaderData, RecyclerView.ViewHolder> {

    /**
     * Glide requests are tied to this fragment, so they stop with it.
     */
    private final Fragment fragment;
    private final View.OnClickListener onAvatarClick;

    public ProfileHeaderBinder(Fragment fragment, View.OnClickListener onAvatarClick) {
        this.fragment = fragment;
        this.onAvatarClick = onAvatarClick;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_header_item, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ProfileMeHeaderData item) {
        ImageView avatar = holder.itemView.findViewById(R.id.profile_avatar);
        Glide.with(fragment).load(item.avatarUrl).placeholder(R.drawable.profile_avatar_default).into(avatar);
        // The same listener serves every bind, and the item itself is not passed to it.
        avatar.setOnClickListener(onAvatarClick);
        ((TextView) holder.itemView.findViewById(R.id.profile_nickname)).setText(item.nickName);
    }
}
