/*
 * Binds a UserInfo to a list row. Selection and enabled state are set on the row view, then the
 * avatar, display name and reply count are filled into child views looked up by id, and the number
 * in the reply label is coloured.
 */
package unnamed;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.user.data.UserInfo;

public class UserInfoViewHolder extends ItemViewHolder<UserInfo> {
  public UserInfoViewHolder(@NonNull ViewGroup parent, int layoutId) {
    super(parent, layoutId);
  }

  @Override
  public void bind(@NonNull UserInfo userInfo) {
    itemView.setSelected(userInfo.isSelected());
    itemView.setEnabled(userInfo.isEnable());
    // 用户头像
    ImageView avatarImageView = itemView.findViewById(R.id.avatar);
    AvatarLoader.load(userInfo, avatarImageView);
    // 用户名称
    TextView nameView = itemView.findViewById(R.id.name);
    nameView.setText(userInfo.getDisplayName());
    // 用户回复数量
    TextView answerCountView = itemView.findViewById(R.id.answer_count);
    String replyText = userInfo.getReplyNum() + " 回答";
    SpannableStringBuilder spannableString = new SpannableStringBuilder(replyText);
    // The span stops three characters before the end, leaving out the space and the two-character
    // suffix, so only the number is coloured; for example, 12 gives a span of 0 to 2.
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0, replyText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    answerCountView.setText(spannableString);
  }
}
