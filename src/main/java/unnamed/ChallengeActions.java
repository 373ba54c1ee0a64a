/*
 * Holds a challenge and four callbacks. bindTo fills an already inflated content view: tapping the
 * ticket line runs the lottery share, tapping the prize view runs the prize share, and the item
 * container is rebuilt with one challenge_item row per round. Each row's start and rank views pass
 * that round to the start and rank callbacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.vallenix.android.training_camp.challege.data.Challenge;
import com.vallenix.android.training_camp.challege.data.ChallengeItem;
import com.vallenix.android.yixue.R;

/**
 * Shows a challenge in the challenge screen's content: its lottery tickets with the lottery and
 * prize shares, and one row per round with its start and rank.
 */
public class ChallengeActions {

    private final Challenge challenge;
    private final Consumer<ChallengeItem> start;
    private final Consumer<ChallengeItem> rank;
    private final Consumer<Challenge> lotteryShare;
    private final Consumer<Challenge> prizeShare;

    public ChallengeActions(Challenge challenge, Consumer<ChallengeItem> start, Consumer<ChallengeItem> rank,
                            Consumer<Challenge> lotteryShare, Consumer<Challenge> prizeShare) {
        this.challenge = challenge;
        this.start = start;
        this.rank = rank;
        this.lotteryShare = lotteryShare;
        this.prizeShare = prizeShare;
    }

    public void bindTo(View content) {
        TextView lottery = content.findViewById(R.id.challenge_lottery);
        // Shows the ticket count together with an offer of one more ticket for sharing.
        lottery.setText(String.format("抽奖券 %s 张，分享再得一张", challenge.getTicketCount()));
        lottery.setOnClickListener(v -> lotteryShare.accept(challenge));
        content.findViewById(R.id.challenge_prize).setOnClickListener(v -> prizeShare.accept(challenge));

        ViewGroup items = content.findViewById(R.id.challenge_items);
        // Cleared first, so a repeated bindTo replaces the rows instead of adding a second set;
        // when items is null, the container stays empty.
        items.removeAllViews();
        if (challenge.items == null) {
            return;
        }
        for (ChallengeItem item : challenge.items) {
            // Inflated with the container as parent to get its layout params, but not attached,
            // because addView attaches it below.
            View row = LayoutInflater.from(content.getContext()).inflate(R.layout.challenge_item, items, false);
            ((TextView) row.findViewById(R.id.challenge_item_name)).setText(String.format("%s  答对 %s/%s",
                    item.name, item.correctCount, item.questionCount));
            TextView startView = row.findViewById(R.id.challenge_item_start);
            // A started exercise (id above 0) with status 0 gets the continue label, and every
            // other case gets the start label. For example, exerciseId 12 with status 0 continues,
            // while exerciseId 0, or any nonzero status, starts.
            startView.setText(item.exerciseId > 0 && item.exerciseStatus == 0 ? "继续挑战" : "开始挑战");
            startView.setOnClickListener(v -> start.accept(item));
            row.findViewById(R.id.challenge_item_rank).setOnClickListener(v -> rank.accept(item));
            items.addView(row);
        }
    }
}
