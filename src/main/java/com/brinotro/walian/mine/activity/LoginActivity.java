/*
 * Phone-number and SMS-code login screen. Tapping the verification text checks the phone number,
 * starts a LoginTask and shows the captcha. When the captcha callback gets a non-empty token,
 * sendSmsCode requests the SMS, and a successful send starts the countdown. Tapping login checks
 * the phone and code, then calls ApiManager.login, which only sets the activity result. The screen
 * is closed by the observer on ApiManager's login LiveData once UserManager holds a token. The tag
 * on tvRegisterVerification is shared state: 1 while the countdown runs and 2 when idle; the text
 * watchers recolour the view only when the tag is not 1.
 */
package com.brinotro.walian.mine.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabevik.umeng.AnalyticsHelper;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.SmsData;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.zalleza.utils.RegexUtils;
import com.zalleza.widget.countdown.CountdownHelper;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.base.third.yidun.CaptchaCallback;
import com.brinotro.walian.base.third.yidun.CaptchaManager;
import com.brinotro.walian.databinding.ActivityLoginBinding;

import java.util.HashMap;
import java.util.List;

/**
 * ARouter resolves "/user/login" to this activity; a "url" extra given on that route is copied
 * into the url field below.
 */
@Route(path = "/user/login")
public class LoginActivity extends TitleActivity {
    private ActivityLoginBinding binding;
    private TextWatcher inputWatcher;
    /**
     * Counts fields that have gone from empty to filled. beforeTextChanged raises it when the old
     * text was empty, and onTextChanged lowers it when the new text is empty. Example: typing into
     * an empty phone field makes it 1, then typing into the empty code field makes it 2 and
     * switches the login button to btn_normal; clearing either field drops it back to 1 and sets
     * btn_delay.
     */
    private int emptyInputCount = 0;
    private CountdownHelper countdown;
    /**
     * Tag value meaning the verification text is idle; initListeners sets the same value with a
     * literal 2.
     */
    private final int pendingTag = 2;

    @Override
	public void onCreate(Bundle savedInstanceState) {

        setShowTitleBar(false);
		super.onCreate(savedInstanceState);
        // binding must be assigned before initListeners, which reads its views immediately.
        binding = (ActivityLoginBinding) bindContentView(R.layout.activity_login);

        initListeners();
        initCaptcha();

    }

    /**
     * Marks the verification view as counting (tag 1) and starts CountdownHelper on it. A separate
     * 60-second CountDownTimer then returns the tag to idle and recolours the view.
     */
    public void startCountdown() {
        countdown = new CountdownHelper(binding.tvRegisterVerification);
        binding.tvRegisterVerification.setTag(1);
        countdown.start();
        // 60000 ms total with 100 ms ticks; onTick does nothing, so only onFinish has an effect.
        CountDownTimer downTimer = new CountDownTimer(60000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                binding.tvRegisterVerification.setTag(pendingTag);
                // The tag was set to 2 just above, so status is never 1 here and one of the two
                // colours is always applied: #4D87EA when the phone field has text, #A4BEEB when
                // it is empty.
                int status = (int) binding.tvRegisterVerification.getTag();
                if (!TextUtils.isEmpty(binding.etPhone.getText())) {
                    if (status != 1) {
                        binding.tvRegisterVerification.setTextColor(Color.parseColor("#4D87EA"));
                    }
                } else {
                    if (status != 1) {
                        binding.tvRegisterVerification.setTextColor(Color.parseColor("#A4BEEB"));
                    }
                }
            }
        };
        downTimer.start();
    }
    private boolean smsSent = false;
    /**
     * Sends the phone number together with the captcha's validate token. Only onSuccess is
     * overridden, so a failed send never starts the countdown.
     */
    public void sendSmsCode(String phone, String validate) {
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        dataRepositoryHolder.repository.sendSms(phone, validate, new ResultCallback<SmsData>() {
            @Override
            public void onSuccess(SmsData data, boolean isCache) {
                smsSent = true;
                startCountdown();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListeners() {
        // Must be set before any watcher is attached: onTextChanged unboxes this tag with (int),
        // which would throw on a null tag.
        binding.tvRegisterVerification.setTag(2);
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the change, so this branch fires when a field starts out
                // empty.
                if (TextUtils.isEmpty(s)) {
                    emptyInputCount++;
                    if (emptyInputCount == 2) {
                        binding.btLogin.setBackgroundResource(R.drawable.btn_normal);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text after the change, so this branch fires when a field ends up empty.
                if (TextUtils.isEmpty(s)) {
                    emptyInputCount--;
                    binding.btLogin.setBackgroundResource(R.drawable.btn_delay);
                }

                // While the countdown runs (tag 1), the colour is left alone. Otherwise the view
                // is bright when a phone number is present and pale when it is not.
                int status = (int) binding.tvRegisterVerification.getTag();
                if (!TextUtils.isEmpty(binding.etPhone.getText())) {
                    if (status != 1) {
                        binding.tvRegisterVerification.setTextColor(Color.parseColor("#4D87EA"));
                    }
                } else {
                    if (status != 1) {
                        binding.tvRegisterVerification.setTextColor(Color.parseColor("#A4BEEB"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves all three views. Text changes on tvRegisterVerification itself
        // therefore also run the counting and recolouring.
        binding.etMessage.addTextChangedListener(inputWatcher);
        binding.etPhone.addTextChangedListener(inputWatcher);
        binding.tvRegisterVerification.setOnClickListener(clickListener);
        binding.tvRegisterVerification.addTextChangedListener(inputWatcher);
        binding.btLogin.setOnClickListener(clickListener);
        binding.tvRegAgree.setOnClickListener(clickListener);
        // Observes with this activity as lifecycle owner, so changes arrive only while it is
        // active. Nothing happens until UserManager reports a token. After that: a parcelable
        // "resultIntent" extra is started first; otherwise an empty url just finishes; otherwise
        // the activity routes to url and finishes.
        ApiManager.getInstance().getLoginLiveData().observe(this, new Observer<List<Login>>() {
            @Override
            public void onChanged(@Nullable List<Login> logins) {
                if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    if (getIntent().hasExtra("resultIntent")) {
                        Intent intent = getIntent().getParcelableExtra("resultIntent");
                        startActivity(intent);
                        finish();
                    }else if (TextUtils.isEmpty(url)) {
                        finish();
                    } else {
                        RouteDispathActivity.route(LoginActivity.this, url);
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Shared analytics map, reused for every event; each use clears it first so an event carries
     * only its own key.
     */
    HashMap<String, String> umengParams = new HashMap<>();
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_reg_agree:
					// Opens the registration protocol page under AppConfig.h5BaseUrl.
					RouteDispathActivity.route(LoginActivity.this, AppConfig.h5BaseUrl + "/#/protocol/reg");
					break;
				case R.id.bt_login:
					// Spaces are removed so a number typed with spacing still passes
					// RegexUtils.isMobileNumber.
					String phone = binding.etPhone.getText().toString().replace(" ", "");
					String smsCode = binding.etMessage.getText().toString();

					// Checks run in this order: empty phone, then invalid phone, then empty code.
					// Each failure shows a toast and returns before any request is made.
					if (TextUtils.isEmpty(phone)) {
						showToast(("请输入手机号"));
						return;
					}else {
						if (!RegexUtils.isMobileNumber(phone)) {
							showToast(getString(R.string.app_toast_mobile_error));
							return;
						}

						if (TextUtils.isEmpty(smsCode)) {
							showToast(getString(R.string.app_register_sms_code_error));
							return;
						}
                        showLoading();
                        ApiManager.getInstance().login(phone, smsCode, new ResultCallback<Login>() {
                            @Override
                            public void onSuccess(Login login, boolean isCache) {
                                // The activity is not finished here; the login LiveData observer
                                // closes it once a token is present.
                                hideLoading();
                                // A page's login (JsBridge) waits for RESULT_OK and its callid;
                                // the screens wait for 100.
                                if (getIntent().hasExtra("callid")) {
                                    setResult(RESULT_OK, new Intent().putExtra("callid", getIntent().getStringExtra("callid")));
                                } else {
                                    setResult(100);
                                }
                            }
                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                hideLoading();

                            }
                        });
					}
					break;
				case R.id.tv_register_verification:
					// The tap is recorded before the phone number is checked, so taps with an
					// empty or invalid number are counted too.
					umengParams.clear();
					umengParams.put("login_verify_code_click", "点击");
					AnalyticsHelper.recordMapEvent(LoginActivity.this, "login_page", umengParams);
					String phoneNUN = binding.etPhone.getText().toString().replace(" ", "");
					if (TextUtils.isEmpty(phoneNUN)) {
						showToast(("手机号不能为空"));
						return;
					} else {
						if (!RegexUtils.isMobileNumber(phoneNUN)) {
							showToastRes(R.string.app_toast_mobile_error);
							return;
						} else {
							startVerifyTask();
						}
					}
					break;

                default:
                    break;

            }
        }
    };

    private CaptchaManager captchaManager = null;
    LoginTask loginTask;
    /**
     * Captcha outcomes. onValidate re-reads the phone field at callback time, strips spaces, and
     * sends the SMS only when the token is non-empty. onCancel stops a running verification task.
     */
    private CaptchaCallback captchaCallback =  new CaptchaCallback() {
        @Override
        public void onValidate(String sessionId, String validate, String msg) {
            if (validate.length() > 0) {
                String phoneNUN = binding.etPhone.getText().toString().replace(" ", "");
                sendSmsCode(phoneNUN, validate);
            } else {
                showToast(("验证失败"));
            }
        }

        @Override
        public void onClose() {
            showToast("关闭页面");
        }

        @Override
        public void onError(String msg) {
            Logger.e("Test", "错误信息：" + msg);
        }

        @Override
        public void onCancel() {
            // Only a RUNNING task is cancelled; its onCancelled then clears loginTask.
            if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
                Logger.e("Test", "stop mLoginTask");
                loginTask.cancel(true);
            }

        }

        @Override
        public void onStatusChanged(boolean ready) {
        }
    };

    private void initCaptcha(){
        // Created once and reused if initCaptcha runs again; it is configured with
        // AppConfig.CAPTCHA_ID and captchaCallback.
        if (captchaManager == null) {
            captchaManager = new CaptchaManager(this);
        }
        captchaManager.setCaptchaId(AppConfig.CAPTCHA_ID);
        captchaManager.setCallback(captchaCallback);
        captchaManager.setEnabled(false);
    }

    /**
     * Runs captchaManager.checkValidate off the main thread and handles the Boolean on the main
     * thread. True closes the captcha and records success. False shows a toast and records
     * failure. A cancelled task skips onPostExecute and only nulls loginTask.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        LoginTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return verifyInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onVerifyResult(result);
        }

        @Override
        protected void onCancelled() {
            loginTask = null;
        }

        protected Boolean verifyInBackground(Void... params) {
            return captchaManager.checkValidate();
        }

        protected void onVerifyResult(Boolean verifyResult) {
            if (verifyResult) {
                captchaManager.closeCaptcha();
                umengParams.clear();
                umengParams.put("is_login_verify_code_success", "成功");
                AnalyticsHelper.recordMapEvent(LoginActivity.this, "login_page", umengParams);
            } else {
                showToast(("验证码SDK参数设置错误,请检查配置"));
                umengParams.clear();
                umengParams.put("is_login_verify_code_success", "失败");
                AnalyticsHelper.recordMapEvent(LoginActivity.this, "login_page", umengParams);
            }
        }
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can be executed only once.
     * The check is started, then the captcha is shown.
     */
    private void startVerifyTask() {
        loginTask = new LoginTask();
        loginTask.execute();
        captchaManager.showCaptcha();
    }

    /**
     * Carries no extras, so url stays null and a successful login simply finishes the screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }
    /**
     * Null or empty means finish after login; otherwise RouteDispathActivity.route opens this
     * address.
     */
    @Autowired
    public String url;
}
