/*
 * Shows the login form, sends the trimmed account and password to an ILoginPresenter, and on
 * success saves them to preferences and to the LoginDbHelper table before finishing. When the
 * intent's type is "auto", it hides the form and logs in at once with the account and password
 * from the intent extras. A drop-down of earlier logins is built from the database rows, each kept
 * in accountList as "account|password". The popup, its list and its adapter live in static fields,
 * which onDestroy, popClose and the row handlers reset together. The LoginView callbacks fail and
 * success both dismiss the waiting dialog.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity implements LoginView {
    private Activity mContext;
    /**
     * Time in milliseconds of the last "no login record" toast, used to throttle that toast in the
     * drop-down handler.
     */
    long sTime;
    LoginDbHelper loginDbHelper;
    private EditText editAccount;
    private EditText editPwd;
    private Button btnLogin;
    private ImageView imgClose;
    private TextView txtRegist;
    private TextView txtFindPwd;
    private TextView txtAgreement;
    private CheckBox chBoxAgreement;
    private TextView txtTourist;
    private TextView txtProtect;
    private ILoginPresenter loginPresenter;
    private WaitingDialog waitingDialog;
    private View login_line_height;
    /**
     * These four fields are static, so they outlive this instance; every place that closes the
     * popup for good clears all of them, so the next open builds a fresh popup.
     */
    private static ListView listView;
    private static PopupAdapter adapter;
    private static boolean isShow;
    private static PopupWindow pop;
    private ImageView downList;
    /**
     * Holds "account|password" strings in query order (highest id first); the adapter reads this
     * list live and removes entries from it directly.
     */
    private List<String> accountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        System.out.println("login type: " + this.getIntent().getStringExtra("type"));

        // Layout and view ids are resolved from resource names at run time, so these names must
        // exist in the app's resources.
        setContentView(ResourceUtils.getLayoutResId(mContext, "activity_login"));
        editAccount = (EditText) findViewById(ResourceUtil.getIdsResId(mContext, "editAccout"));
        editPwd = (EditText) findViewById(ResourceUtil.getIdsResId(mContext, "editPwd"));
        btnLogin = (Button) findViewById(ResourceUtil.getIdsResId(mContext, "btnLogin"));
        txtRegist = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtRegist"));
        txtFindPwd = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtFindPwd"));
        txtAgreement = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtAgreement"));
        chBoxAgreement = (CheckBox) findViewById(ResourceUtil.getIdsResId(mContext, "chBoxAgreement"));
        txtProtect = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtProtect"));
        txtTourist = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtTourist"));

        imgClose = (ImageView) findViewById(ResourceUtil.getIdsResId(mContext, "imgClose"));
        downList = (ImageView) findViewById(ResourceUtil.getIdsResId(mContext, "downList"));
        login_line_height = findViewById(ResourceUtil.getIdsResId(mContext, "login_line_height"));
        waitingDialog = new WaitingDialog(mContext);
        // Not cancelable, so the dialog stays up until success or fail dismisses it.
        waitingDialog.setCancelable(false);
        loginDbHelper = new LoginDbHelper(this.getApplicationContext());
        // Loads saved accounts and wires the drop-down; a failure is only printed, so the form
        // still opens.
        try {
            setUpIbtnListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String type = getIntent().getStringExtra("type");//获取当前登录方式

        // On the auto path none of the listeners below are installed, because onCreate returns
        // after starting the login.
        if (!PubUtils.isEmpty(type) && type.equals("auto")) {

            String account = getIntent().getStringExtra("s_account");
            String pwd = getIntent().getStringExtra("s_pwd");

            LinearLayout loginLayout = (LinearLayout) findViewById(ResourceUtil.getIdsResId(mContext, "x_login_id"));
            loginLayout.setVisibility(View.GONE);
            PubUtils.showToast(mContext, "登录中", Toast.LENGTH_SHORT);

            // onResume has not run yet at this point, so the presenter is created here for the
            // immediate login.
            if (loginPresenter == null) {
                loginPresenter = new LoginPresenter(mContext, this);
            }
            loginPresenter.login(account, pwd);

            waitingDialog.show();

            return;

        }

        //用户协议
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                String agreement_url = "http://community.example/GameServer/user_agreement.html";
                it.putExtra("url", agreement_url);
                it.putExtra("title", "用户协议");
                mContext.startActivity(it);
            }
        });

        //保护协议
        txtProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                String agreement_url = "http://support.example/jiazhang2.jsp";
                it.putExtra("url", agreement_url);
                it.putExtra("title", "未成年人监护工程");
                mContext.startActivity(it);
            }
        });

        //注册
        txtRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, RegistActivity.class);
                it.putExtra("operation", "register");
                mContext.startActivity(it);
            }
        });
        //找回密码
        txtFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, RegistActivity.class);
                it.putExtra("operation", "lookforPWD");
                mContext.startActivity(it);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意用户协议
                if (chBoxAgreement.isChecked()) {
                    String accountId = editAccount.getText().toString().trim();

                    String pwd = editPwd.getText().toString().trim();
                    if (accountId.length() == 0) {
                        PubUtils.showToast(mContext, "账号不能为空", Toast.LENGTH_LONG);
                        return;
                    }
                    if (pwd.length() == 0) {
                        PubUtils.showToast(mContext, "密码不能为空", Toast.LENGTH_LONG);
                        return;
                    }

                    // loginPresenter is set in onResume, which runs before the user can tap.
                    loginPresenter.login(accountId, pwd);
                    waitingDialog.show();

                } else {
                    PubUtils.showToast(mContext, "请认真阅读用户协议", Toast.LENGTH_LONG);
                }
            }
        });

        txtTourist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tourist option skips the agreement and field checks and goes straight to
                // loginByMac.
                loginPresenter.loginByMac();
                waitingDialog.show();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XLog.v("imgClose==");
                // Before the screen finishes, LoginModel is told the login closed and the
                // presenter receives loginFail with the message "close".
                LoginModel.closeLogin();
                loginPresenter.loginFail("close");
                LoginActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Created only if still null, so returning to the screen keeps the same presenter.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter(mContext, this);
        }

        // Refills the form from the values success saved last, or empty strings if nothing is
        // stored.
        String account = PhoneUtil.getStringValue(mContext, "account", "");
        editAccount.setText(account);
        String pwd = PhoneUtil.getStringValue(mContext, "pwd", "");
        editPwd.setText(pwd);

        try {

            // Once any account has been saved, the tourist option and its divider line are hidden.
            if (!account.equals("")) {
                txtTourist.setVisibility(View.GONE);
                login_line_height.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop != null) {//下拉框属于此界面，随界面释放
            pop.dismiss();
        }
        // Clearing the statics lets the next LoginActivity build a new list and adapter bound to
        // itself.
        pop = null;
        adapter = null;
        listView = null;
        isShow = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false after the superclass call, so the key is reported as unhandled
        // whatever the superclass decided.
        super.onKeyDown(keyCode, event);
        XLog.v("-----" + keyCode);
        return false;
    }

    @Override
    public void fail(String msg) {
        PubUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void success() {

        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }

        // These preference keys are what onResume reads back on the next visit.
        PhoneUtil.setString(mContext, "account", editAccount.getText().toString().trim());
        PhoneUtil.setString(mContext, "pwd", editPwd.getText().toString().trim());

        String account = editAccount.getText().toString().trim();

        // An empty account just finishes. Otherwise, any older rows for the account are deleted
        // before the insert, so each account has one row holding its newest password at the
        // highest id.
        if ("".equals(account) || account == null) {
            this.finish();
        } else {

            loginDbHelper.deleteAccount(editAccount.getText().toString().trim());

            loginDbHelper.insert(editAccount.getText().toString().trim(),
                    editPwd.getText().toString().trim());

            PubUtils.showToast(mContext, "登录成功", Toast.LENGTH_SHORT);
            this.finish();
        }

    }

    public void setUpIbtnListeners() throws Exception {
        // accountList must be filled before the handler below can read its size.
        updateLoginInfo();

        downList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no saved accounts, a toast shows at most once per 3000 ms. For example,
                // after a toast at time t, a click at t+2000 does nothing and a click at t+3500
                // shows it again.
                if (LoginActivity.this.accountList.size() <= 0) {
                    isShow = false;
                    long newTime = System.currentTimeMillis();

                    if (newTime - sTime <= 3000) {
                        return;
                    }
                    sTime = newTime;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PubUtils.showToast(LoginActivity.this, "亲~您没有登录记录。", Toast.LENGTH_SHORT);
                        }
                    });


                    return;
                }

                // The first open builds the adapter, list and popup at the account field's width;
                // later clicks show or hide that same popup according to isShow.
                if (pop == null) {
                    if (adapter == null) {
                        adapter = new PopupAdapter(LoginActivity.this);
                        listView = new ListView(LoginActivity.this);
                        pop = new PopupWindow(listView, editAccount.getWidth(),
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        listView.setAdapter(adapter);
                        pop.showAsDropDown(editAccount);
                        isShow = true;
                    }
                } else {
                    if (isShow) {
                        if (pop != null)
                            pop.dismiss();
                        isShow = false;
                    } else {
                        if (!isShow) {
                            if (pop != null)
                                pop.showAsDropDown(editAccount);
                            isShow = true;
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows the account part of each accountList entry. Touching a row fills both fields and
     * closes the popup; its delete button removes the entry from the list and from the database.
     */
    class PopupAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        String name_;
        private Context context;

        class Holder {
            TextView tv;
            ImageButton ibtn;

            void setId(int id) {
                tv.setId(id);
                ibtn.setId(id);
            }
        }

        public PopupAdapter() {

        }

        public PopupAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            // Reads accountList on every call, so a removal followed by notifyDataSetChanged
            // shrinks the drop-down.
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is offered; rows are taken straight from accountList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /* 通过重写getView 来动态的创建和添加listView 中的子项 */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final String nameString = accountList.get(position);
            // name_ is overwritten on every call and serves only as this row's text.
            name_ = getAccountPart(nameString, 0);
            Holder idHolder = null;

            // A row view is inflated only when no recycled view is passed in; a recycled view
            // already carries its Holder in its tag.
            if (convertView == null) {
                layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(ResourceUtil.getLayoutResId(context, "popup"), null);
                idHolder = new Holder();
                idHolder.tv = (TextView) convertView.findViewById(ResourceUtil.getIdsResId(context, "tv_account"));
                idHolder.ibtn = (ImageButton) convertView.findViewById(ResourceUtil.getIdsResId(context, "ibtn_delete"));
                convertView.setTag(idHolder);

            } else {
                idHolder = (Holder) convertView.getTag();
            }

            if (idHolder != null) {
                // The row and both of its children take the position as their id.
                convertView.setId(position);
                // 给Item中的textView和button都设置上id
                idHolder.setId(position);
                idHolder.tv.setText(name_);
                // Handled on touch rather than click: the first touch event is consumed, the popup
                // closes, and all popup state is cleared, so the next drop-down tap rebuilds
                // everything.
                idHolder.tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        pop.dismiss();
                        pop = null;
                        adapter = null;
                        listView = null;
                        isShow = false;

                        // Index 0 gives the account and index 1 gives the password stored after
                        // the bar.
                        editAccount.setText(getAccountPart(nameString, 0));
                        editPwd.setText(getAccountPart(nameString, 1));

                        return true;
                    }
                });

                idHolder.ibtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        /* 删除该条记录 */
                        accountList.remove(position);
                        // The deletion uses the position captured when this row was bound;
                        // notifyDataSetChanged rebinds the remaining rows with their new
                        // positions. Every database row with this account is then deleted.
                        adapter.notifyDataSetChanged();
                        loginDbHelper.deleteAccount(getAccountPart(nameString, 0));

                        // When the last entry is gone, the popup and its static state are reset,
                        // so the next tap shows the "no login record" toast.
                        if (accountList.size() <= 0) {
                            pop.dismiss();
                            pop = null;
                            adapter = null;
                            listView = null;
                            isShow = false;
                        }

                    }
                });
            }
            return convertView;
        }

        /**
         * Splits on "|" and keeps empty trailing parts; index 0 gives the first part and any other
         * index gives the second. For example, "abc|123" gives "abc" and "123", "abc|" gives "abc"
         * and "", and "a|b|c" gives "a" and "b". A string without a bar is returned whole.
         */
        public String getAccountPart(String str, int index) {
            String part = str;
            if (str.contains("|")) {
                String[] array = str.split("\\|", -1);
                if (array.length > 0) {
                    if (index == 0) {
                        part = array[0];
                    } else {
                        part = array[1];
                    }
                }
            }
            return part;
        }


    }

    /**
     * Static, so the popup can be closed without an activity instance. It resets state only when
     * the popup is showing, so a hidden popup keeps its fields.
     */
    public static void popClose() {

        if (pop == null) {
            return;
        }

        if (pop.isShowing()) {
            pop.dismiss();
            pop = null;
            adapter = null;
            listView = null;
            isShow = false;
        }
    }

    /**
     * Replaces accountList with a new list rather than appending, joining each row as
     * account|password. If an exception occurs, the list keeps whatever was added before it.
     */
    public void updateLoginInfo() {

        try {

            accountList = new ArrayList<String>();

            ArrayList<LoginDbHelper.LoginDataInfo> list = loginDbHelper.query();

            if (list != null && list.size() > 0) {
                for (LoginDbHelper.LoginDataInfo loginDataInfo : list) {

                    XLog.v("logindbHelper=" + loginDataInfo.getAccountid());
                    accountList.add(loginDataInfo.getAccountid() + "|" + loginDataInfo.getPwd());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
