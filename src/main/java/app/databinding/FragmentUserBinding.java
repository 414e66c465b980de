/*
 * Gathers the User tab's views into final fields: the sixteen views passed to the constructor, two
 * aliases of them, and four member rows the constructor finds under the root. Every field is set
 * once in the constructor, so the binding reflects the view tree as it stood when it was built.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.velritec.pdf.ui.widget.UserFunctionView;

import binding.BindingHolder;

import com.velritec.pdf.R;

/**
 * View binding of the User tab (layout fragment_user), filled by UserFragment after its lookups.
 * The avatar and nickname are the header image and the login-info text.
 */
public final class FragmentUserBinding implements BindingHolder {
	public final LinearLayout root;
	public final TextView btnNeedPayment;
	public final UserFunctionView cvCommonProblemLay;
	public final UserFunctionView cvCustomServiceLay;
	public final UserFunctionView cvFeedbackLay;
	public final TextView tvDidLay;
	public final UserFunctionView cvLanguageLay;
	public final UserFunctionView cvLicenseLay;
	public final TextView btnLogin;
	public final UserFunctionView cvPrivacyPolicyLay;
	public final LinearLayout layoutLogin;
	public final ImageFilterView headerImg;
	public final TextView tvLoginInfo;
	public final UserFunctionView cvMoreLay;
	public final TextView tvNotloginInfo;
	public final TextView tvVersionInfo;
	/**
	 * Same object as headerImg, set in the constructor, so either name reaches the one view.
	 */
	public final ImageFilterView avatar;
	public final TextView nickname;
	// The member rows (fragment_user.xml): account label, VIP expiry date, log out, delete account.
	public final TextView memberAccount;
	public final TextView vipExpireDate;
	public final TextView logoutView;
	public final TextView deleteAccountView;
	
	/**
	 * The root must be non-null and must already hold the member rows, since the last four fields
	 * are looked up under it.
	 */
	public FragmentUserBinding(LinearLayout root, TextView btnNeedPayment, UserFunctionView cvCommonProblemLay, UserFunctionView cvCustomServiceLay, UserFunctionView cvFeedbackLay, TextView tvDidLay, UserFunctionView cvLanguageLay, UserFunctionView cvLicenseLay, TextView btnLogin, UserFunctionView cvPrivacyPolicyLay, LinearLayout layoutLogin, ImageFilterView headerImg, TextView tvLoginInfo, UserFunctionView cvMoreLay, TextView tvNotloginInfo, TextView tvVersionInfo) {
		this.root = root;
		this.btnNeedPayment = btnNeedPayment;
		this.cvCommonProblemLay = cvCommonProblemLay;
		this.cvCustomServiceLay = cvCustomServiceLay;
		this.cvFeedbackLay = cvFeedbackLay;
		this.tvDidLay = tvDidLay;
		this.cvLanguageLay = cvLanguageLay;
		this.cvLicenseLay = cvLicenseLay;
		this.btnLogin = btnLogin;
		this.cvPrivacyPolicyLay = cvPrivacyPolicyLay;
		this.layoutLogin = layoutLogin;
		this.headerImg = headerImg;
		this.tvLoginInfo = tvLoginInfo;
		this.cvMoreLay = cvMoreLay;
		this.tvNotloginInfo = tvNotloginInfo;
		this.tvVersionInfo = tvVersionInfo;
		// Aliases, not copies: setting the image or text through either field changes the same
		// view.
		this.avatar = headerImg;
		this.nickname = tvLoginInfo;
		// findViewById searches the whole tree under root and gives null when no view has the id,
		// so a layout without these rows leaves the fields null rather than failing here.
		this.memberAccount = root.findViewById(R.id.member_account);
		this.vipExpireDate = root.findViewById(R.id.vip_expire_date);
		this.logoutView = root.findViewById(R.id.logout_view);
		this.deleteAccountView = root.findViewById(R.id.delete_account_view);
	}
}
