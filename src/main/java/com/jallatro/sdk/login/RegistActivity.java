/*
 * Runs a three-step phone flow for the operation named by the launching intent: the user enters a
 * phone number and asks for a code, enters the code, then types a password twice. Button clicks
 * read the inputs and call ILoginPresenter, which reports back through the RegistView methods
 * success() and fail(). Those methods advance or hold the shared step field and call
 * setEnableStep, which redraws the step indicator and swaps which inputs and buttons are shown.
 * The operation string picks the title and is passed with every presenter call. A CountDownTimer
 * holds back the send button after a code is sent or verified.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;
import com.brivalin.comm.XoSdk;

public class RegistActivity extends Activity implements RegistView {
	private Activity mContext;
	private ImageView imgBack;
	private TextView txtTitle;
	private TextView txtRealName;
	private TextView txtAgreement;
	private ImageView imgStep1;
	private ImageView imgStep2;
	private ImageView imgStep3;
	private TextView txtStep1;
	private TextView txtStep2;
	private TextView txtStep3;
	private View viewStep1Right;
	private View viewStep2Left;
	private View viewStep2Right;
	private View viewStep3Left;
	private EditText editAccount;
	private EditText editPwd;
	private Button btnSend;
	private Button btnRegist;
	private CheckBox chBoxRegist;
	private LinearLayout layAgree;

	/**
	 * Current stage. success() moves it from 1 to 2 to 3, and fail() may put it back to 2 after a
	 * failed resend. setEnableStep redraws the screen from this value.
	 */
	private int step = 1;// 1：获取验证码，2：校验验证码，3：设置密码

	/**
	 * onCreate replaces this with the intent's "operation" extra, which can be null, so the send
	 * handler falls back to "register" before using it.
	 */
	private String operation = "register";

	/**
	 * Phone number captured in step 1 and reused for the code check and the final regist call,
	 * because editAccount is cleared and reused for the later inputs.
	 */
	private String account;// 用户输入的用户名

	private MyCountDown myCount;// 倒计时器

	/**
	 * Countdown length in milliseconds: 1000 * 60 * 3 = 180000, i.e. three minutes.
	 */
	private final int COUNTTIME = 1000 * 60 * 3;
	private WaitingDialog waitingDialog;
	/**
	 * Built in onResume, which runs before the user can click, and kept across later resumes.
	 */
	private ILoginPresenter loginPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtils.getLayoutResId(mContext, "activity_regist"));
		imgBack = (ImageView)findViewById(ResourceUtil.getIdsResId(mContext, "imgBack"));
		txtTitle = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtTitle"));
		txtRealName = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtRealName"));
		txtAgreement = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtAgreement"));
		chBoxRegist = (CheckBox)findViewById(ResourceUtil.getIdsResId(mContext, "chBoxRegist"));

		imgStep1 = (ImageView)findViewById(ResourceUtil.getIdsResId(mContext, "imgStep1"));
		imgStep2 = (ImageView)findViewById(ResourceUtil.getIdsResId(mContext, "imgStep2"));
		imgStep3 = (ImageView)findViewById(ResourceUtil.getIdsResId(mContext, "imgStep3"));
		txtStep1 = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtStep1"));
		txtStep2 = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtStep2"));
		txtStep3 = (TextView)findViewById(ResourceUtil.getIdsResId(mContext, "txtStep3"));
		viewStep1Right = findViewById(ResourceUtil.getIdsResId(mContext, "viewStep1Right"));
		viewStep2Left = findViewById(ResourceUtil.getIdsResId(mContext, "viewStep2Left"));
		viewStep2Right = findViewById(ResourceUtil.getIdsResId(mContext, "viewStep2Right"));
		viewStep3Left = findViewById(ResourceUtil.getIdsResId(mContext, "viewStep3Left"));
		editAccount = (EditText)findViewById(ResourceUtil.getIdsResId(mContext, "editAccout"));
		editPwd = (EditText)findViewById(ResourceUtil.getIdsResId(mContext, "editPwd"));
		btnSend = (Button)findViewById(ResourceUtil.getIdsResId(mContext, "btnSend"));
		btnRegist = (Button)findViewById(ResourceUtil.getIdsResId(mContext, "btnRegist"));
		layAgree = (LinearLayout)findViewById(ResourceUtil.getIdsResId(mContext, "layAgree"));

		waitingDialog = new WaitingDialog(mContext);
		// Not cancelable, so the user can't close it while a request is pending; success() and
		// fail() are what dismiss it.
		waitingDialog.setCancelable(false);

		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sending is blocked until the agreement box is ticked.
				if (chBoxRegist.isChecked()) {
					// Only in step 1 is the number read from the field; a resend from step 2
					// reuses the saved account, because the field then holds the code.
					if (step == 1) {
						account = editAccount.getText().toString().trim();
					}
					if (account.length() == 0) {
						PubUtils.showToast(mContext, "账号不能为空", Toast.LENGTH_LONG);
						return;
					}
					// Resetting to 1 makes success() move to step 2 again and start a new
					// countdown. If the resend fails, fail() sees the code button still visible
					// and restores step 2.
					step = 1;
					if (operation == null) {
						operation = "register";
					}
					// A binding flow requests its code as "register", and the field stays changed
					// for the later checkVerifyCode and regist calls.
					if (operation.equals("binding")){
						operation = "register";
					}

					loginPresenter.sendVerifyCode(account, operation);

					waitingDialog.show();
				} else {
					PubUtils.showToast(mContext, "请认真阅读游戏用户协议", Toast.LENGTH_LONG);
				}
			}
		});

		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		btnRegist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Step 1 hides this button, so only steps 2 and 3 act here. In step 2 editAccount
				// holds the typed code, which is checked against the saved account.
				if (step == 2) {//输入验证码
					String authCode = editAccount.getText().toString().trim();
					if (authCode.length() == 0) {
						PubUtils.showToast(mContext, "验证码不能为空", Toast.LENGTH_LONG);
						return;
					}
					loginPresenter.checkVerifyCode(account, authCode, operation);
				} else if (step == 3) {//输入密码
					// In step 3 editAccount holds the first password and editPwd the confirmation.
					// Both are trimmed, so leading and trailing spaces are dropped before
					// comparing.
					String pwd = editAccount.getText().toString().trim();
					String pwd2 = editPwd.getText().toString().trim();
					if (pwd.length() == 0 || pwd2.length() == 0) {
						PubUtils.showToast(mContext, "密码不能为空", Toast.LENGTH_LONG);
						return;
					}
					// Mismatched entries only show a toast and stay in step 3. A match sends the
					// password with the saved account and operation.
					if (pwd.equals(pwd2)) {
						loginPresenter.regist(account, pwd, operation, XoSdk.get_accountid());
						waitingDialog.show();
					} else {
						PubUtils.showToast(mContext, "两次输入密码不一致", Toast.LENGTH_LONG);
					}

				}
			}
		});
		txtAgreement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", "http://community.example/GameServer/android_post/agreement.jsp");
				intent.putExtra("title", "用户协议");
				mContext.startActivity(intent);
			}
		});

		txtRealName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, RealNameActivity.class);                
				mContext.startActivity(intent);
			}
		});
		// Runs after the listeners are set; they read operation at click time, so the intent value
		// applies to all clicks. A missing or unknown value leaves the layout's own title.
		if (getIntent() != null) {
			operation = getIntent().getStringExtra("operation");

			if (operation != null) {//注册业务设置title
				if (operation.equals("register")) {
					txtTitle.setText("账号注册");
				} else if(operation.equals("binding")) {
					txtTitle.setText("为了您的游戏账号\n安全,请绑定手机号");
					txtTitle.setTextColor(Color.RED);
				}else if (operation.equals("lookforPWD")) {
					txtTitle.setText("找回密码");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginPresenter == null) {
			loginPresenter = new LoginPresenter(mContext, this);
		}
		// Prefills the saved account. In step 2 or 3, setEnableStep clears the field right after,
		// so the prefill only shows in step 1.
		String userAccount = PhoneUtil.getStringValue(mContext, "account", "");
		editAccount.setText(userAccount);
		setEnableStep(step);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its ticks no longer touch this activity's button after it is
		// destroyed.
		if (myCount != null) {
			myCount.cancel();
		}
	}

	/**
	 * Colours the current step's icon and label green, together with the lines leading to the next
	 * step, and grays the rest. The fields and buttons switch to that step's role. Any value other
	 * than 1 to 3 changes nothing.
	 */
	private void setEnableStep(int step) {
		// When the caller is already on the UI thread, runOnUiThread runs this at once.
		mContext.runOnUiThread(new Runnable() {
			public void run() {

				switch (step) {
				case 1:
					imgStep1.setImageResource(ResourceUtil.getDrawableResId(mContext, "step1_selected"));
					txtStep1.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_green")));
					viewStep1Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_green"));
					viewStep2Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_green"));

					imgStep2.setImageResource(ResourceUtil.getDrawableResId(mContext, "step2_noselected"));
					txtStep2.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));
					viewStep2Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));
					viewStep3Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));

					imgStep3.setImageResource(ResourceUtil.getDrawableResId(mContext, "step3_noselected"));
					txtStep3.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));

					editAccount.setHint("请输入手机号");
					editPwd.setVisibility(View.GONE);
					btnSend.setVisibility(View.VISIBLE);
					btnRegist.setVisibility(View.GONE);
					layAgree.setVisibility(View.VISIBLE);

					break;
				case 2:
					imgStep1.setImageResource(ResourceUtil.getDrawableResId(mContext, "step1_noselected"));
					txtStep1.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));
					viewStep1Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));
					viewStep2Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));

					imgStep2.setImageResource(ResourceUtil.getDrawableResId(mContext, "step2_selected"));
					txtStep2.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_green")));
					viewStep2Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_green"));
					viewStep3Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_green"));

					imgStep3.setImageResource(ResourceUtil.getDrawableResId(mContext, "step3_noselected"));
					txtStep3.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));

					// Clears the number so the field can take the code; the send button becomes
					// the resend button.
					editAccount.setText("");
					editAccount.setHint("请输入验证码");
					editPwd.setVisibility(View.GONE);
					btnSend.setText("重新获取验证码");
					btnSend.setVisibility(View.VISIBLE);
					btnRegist.setVisibility(View.VISIBLE);
					// INVISIBLE keeps the agreement row's space in the layout, unlike GONE.
					layAgree.setVisibility(View.INVISIBLE);
					break;
				case 3:
					imgStep1.setImageResource(ResourceUtil.getDrawableResId(mContext, "step1_noselected"));
					txtStep1.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));
					viewStep1Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));
					viewStep2Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));

					imgStep2.setImageResource(ResourceUtil.getDrawableResId(mContext, "step2_noselected"));
					txtStep2.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_gray")));
					viewStep2Right.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));
					viewStep3Left.setBackgroundResource(ResourceUtil.getColorResId(mContext, "color_line_step_gray"));

					imgStep3.setImageResource(ResourceUtil.getDrawableResId(mContext, "step3_selected"));
					txtStep3.setTextColor(getResources().getColor(ResourceUtil.getColorResId(mContext, "color_text_green")));

					editAccount.setText("");
					editAccount.setHint("请输入密码");
					// The account field becomes the masked first password field, and editPwd
					// appears for the confirmation.
					editAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					editPwd.setVisibility(View.VISIBLE);
					btnSend.setVisibility(View.GONE);
					btnRegist.setText("设置密码");
					btnRegist.setVisibility(View.VISIBLE);
					layAgree.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void success() {
		// Posted to the UI thread so the presenter can call this from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (waitingDialog != null) {
					waitingDialog.dismiss();
				}

				// Success in step 1 means a code was sent: show code entry and start the
				// 180-second resend countdown.
				if (step == 1) {
					step = 2;
					setEnableStep(step);
					myCount = new MyCountDown(COUNTTIME, 1000);
					myCount.start();// 开始倒计时
				} else if (step == 2) {
					step = 3;
					setEnableStep(step);
					// Success in step 2 means the code matched: the running countdown is replaced
					// by a fresh one.
					if (myCount != null) {
						myCount.cancel();
						myCount = null;
					}
					myCount = new MyCountDown(COUNTTIME, 1000);
					myCount.start();// 开始倒计时
				} else if (step == 3) {
					String msg = "注册成功";
					// Only password recovery gets its own message; every other operation reports
					// registration success.
					if (operation != null && operation.equals("lookforPWD")) {
						msg = "重置密码成功";
					}
					PubUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
					finish();

				}
			}
		});
	}

	@Override
	public void fail(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (waitingDialog != null) {
					waitingDialog.dismiss();
				}
				// Only a failed send resets anything. The field is cleared, and if the code button
				// is visible, the failure was a resend from step 2, so step returns to 2. Failures
				// in steps 2 and 3 only show the toast.
				if (step == 1) {
					editAccount.setText("");
					if (btnRegist.getVisibility() == View.VISIBLE) {//重新获取验证码失败，仍在输入验证码
						step = 2;
					}
				}
				PubUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Keeps the send button disabled and shows the seconds left, then re-enables it when time runs
	 * out.
	 */
	public class MyCountDown extends CountDownTimer {
		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnSend.setEnabled(false);
			// Shows whole seconds remaining; for example, 179999 ms shows 179.
			btnSend.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// After expiry the button is clickable again and shows the first-send label instead of
			// the resend label.
			btnSend.setEnabled(true);
			btnSend.setText("发送验证码");
		}
	}

}
