/*
 * Refreshes the user screen from a Boolean state value: branch 0 reacts to the login state, and
 * any other branch reacts to the membership state. Each write goes through the fragment's binding
 * with checkNotNull, so the updater must run only while the fragment's view exists. A null Boolean
 * also fails its checkNotNull, which in branch 0 happens only after the avatar and nickname have
 * been filled in.
 */
package app.picturelist;

import kotlin.Unit;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.account.AccountManager;
import app.data.UserInfo;
import app.databinding.FragmentUserBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.files.ClickUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velritec.pdf.ui.fragment.UserFragment;

import java.util.HashMap;

public final class UserStateUpdater extends Lambda implements Function1 {
    /**
     * 0 selects the login-state update; any other value selects the membership update.
     */
    public final int branch;
    public final UserFragment userFragment;

    public UserStateUpdater(UserFragment fragment, int b) {
        super(1);
        this.branch = b;
        this.userFragment = fragment;
    }

    @Override
    public final Object invoke(Object timeObj) {
        UserFragment user = this.userFragment;
        switch (branch) {
            case 0: {
                Boolean isLoggedIn = (Boolean) timeObj;

                FragmentUserBinding binding = user.binding;
                Intrinsics.checkNotNull(binding);
                ImageFilterView avatarView = binding.avatar;

                FragmentUserBinding binding2 = user.binding;
                Intrinsics.checkNotNull(binding2);
                TextView nicknameView = binding2.nickname;

                // Avatar and nickname come from the account's member info, not from the Boolean;
                // with no member info both fall back to default resources.
                UserInfo memberInfo = (UserInfo) AccountManager.getInstance().memberInfo;
                if (memberInfo == null) {
                    avatarView.setImageResource(2131165441);
                    nicknameView.setText(2131820863);
                } else {
                    String headUrl = memberInfo.headUrl;

                    // A null or empty headUrl gets the default avatar; otherwise Glide loads the
                    // image into the view asynchronously.
                    if (headUrl != null && headUrl.length() != 0) {
                        RequestManager glide = Glide.with(avatarView.getContext());
                        glide.asDrawable().load(headUrl).into(avatarView);
                    } else {
                        avatarView.setImageResource(2131165441);
                    }

                    String nickname = memberInfo.nickname;
                    // Same rule for the nickname: null or empty shows the default string.
                    if (nickname != null && nickname.length() != 0) {
                        nicknameView.setText(nickname);
                    } else {
                        nicknameView.setText(2131820863);
                    }
                }

                // A null Boolean fails here with NullPointerException instead of at the unboxing
                // below.
                Intrinsics.checkNotNull(isLoggedIn);
                // Logout and account deletion are visible only while logged in; otherwise they are
                // set to GONE, so they take no space in the layout.
                if (isLoggedIn) {
                    FragmentUserBinding binding3 = user.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.logoutView.setVisibility(View.VISIBLE);

                    FragmentUserBinding binding4 = user.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.deleteAccountView.setVisibility(View.VISIBLE);
                } else {
                    FragmentUserBinding binding3 = user.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.logoutView.setVisibility(View.GONE);

                    FragmentUserBinding binding4 = user.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.deleteAccountView.setVisibility(View.GONE);
                }

                return Unit.INSTANCE;
            }
            default: {
                Boolean isVip = (Boolean) timeObj;
                Intrinsics.checkNotNull(isVip);
                // For a member the expiry date is shown and updateVipLabels fills both labels;
                // otherwise the date is hidden and the account label gets a fixed string resource.
                if (isVip) {
                    FragmentUserBinding binding = user.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.vipExpireDate.setVisibility(View.VISIBLE);


                    FragmentUserBinding binding2 = user.binding;
                    Intrinsics.checkNotNull(binding2);
                    TextView memberAccount = binding2.memberAccount;

                    FragmentUserBinding binding3 = user.binding;
                    Intrinsics.checkNotNull(binding3);
                    ClickUtilsKt.updateVipLabels(memberAccount, binding3.vipExpireDate);
                } else {
                    FragmentUserBinding binding = user.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.vipExpireDate.setVisibility(View.GONE);

                    FragmentUserBinding binding2 = user.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.memberAccount.setText(2131821657);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
