/*
 * Multitype binder for one MyCardData row. On each bind it first publishes the item's member entry
 * and assistant status to the two live data holders. It then fills three text views with the
 * live-class count, the member title and the assistant title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.home.profile.data.MyCardData;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;
import com.vallenix.android.yixue.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "my card" row: today's live classes, the member entry and the assistant; what it shows of
 * the member entry and the assistant is also handed to the given live data.
 */
public class MyCardBinder extends ItemViewBinder<MyCardData, RecyclerView.ViewHolder> {

    private MutableLiveData<MemberEntryBanner.UserMemberEntry> memberEntryData;
    private MutableLiveData<UserAssistStatus> assistStatusData;

    public void setMemberEntryData(MutableLiveData<MemberEntryBanner.UserMemberEntry> memberEntryData) {
        this.memberEntryData = memberEntryData;
    }

    public void setAssistStatusData(MutableLiveData<UserAssistStatus> assistStatusData) {
        this.assistStatusData = assistStatusData;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_my_card_item, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MyCardData item) {
        // Both live data must be set through the setters before the first bind, or these calls
        // fail on null; setValue runs here on the main thread, where binding happens, and fires
        // again on every rebind.
        memberEntryData.setValue(item.userMemberEntry);
        assistStatusData.setValue(item.userAssistStatus);
        // A missing episode list counts as 0, so the label always shows a number, e.g. 3 episodes
        // put 3 in the text.
        int episodes = item.periodEpisodesWrapper.getPeriodEpisodes() == null ? 0 : item.periodEpisodesWrapper.getPeriodEpisodes().size();
        ((TextView) holder.itemView.findViewById(R.id.profile_card_timetable)).setText("近期直播课 " + episodes + " 节");
        // Falls back to a fixed member label when there is no entry or the entry has no title.
        MemberEntryBanner.UserMemberEntry entry = item.userMemberEntry;
        ((TextView) holder.itemView.findViewById(R.id.profile_card_member)).setText(
                entry == null || entry.title == null ? "会员" : entry.title);
        // The assistant label is left empty unless an assistant has been assigned.
        UserAssistStatus assist = item.userAssistStatus;
        ((TextView) holder.itemView.findViewById(R.id.profile_card_assist)).setText(
                assist != null && assist.assigned ? assist.title : "");
    }
}
