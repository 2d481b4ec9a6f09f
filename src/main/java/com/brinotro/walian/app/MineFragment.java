/*
 * "Mine" tab that shows the current user's name and avatar above a menu of rows, each opening an
 * activity. The header is bound to one MineModel that is refilled whenever the observed login
 * LiveData changes. The current token is looked up, and either the user's nickname, head image and
 * sex or a login prompt are copied in, followed by notifyChange. If the user is logged in when the
 * view is created, a login refresh is requested. Its callback does nothing, so any visible change
 * has to come through the observed LiveData.
 */
package com.brinotro.walian.app;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.brinotro.settings.CoinsListActivity;
import com.brinotro.walian.R;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.databinding.FragmentMineBinding;
import com.brinotro.walian.mine.activity.BusinessActivity;
import com.brinotro.walian.mine.activity.CalculatorActivity;
import com.brinotro.walian.mine.activity.FeedBackActivity;
import com.brinotro.walian.mine.activity.LoginActivity;
import com.brinotro.walian.mine.activity.MyCollectionActivity;
import com.brinotro.walian.mine.activity.NewManualActivity;
import com.brinotro.walian.mine.activity.SettingActivity;
import com.brinotro.walian.mine.activity.UserInfoActivity;
import com.brinotro.walian.mine.model.MineModel;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private FragmentMineBinding binding;
    /**
     * One instance, bound once in onViewCreated and then changed in place; notifyChange publishes
     * each change.
     */
    private MineModel           mineModel = new MineModel();

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All eight rows share this fragment as their listener, and onClick dispatches by view id.
        binding.llMineUserInfo.setOnClickListener(this);
        binding.rlMineCollect.setOnClickListener(this);
        binding.rlMineCalculator.setOnClickListener(this);
        binding.rlMineDataBank.setOnClickListener(this);
        binding.rlMineGreenHand.setOnClickListener(this);
        binding.rlMineCooperation.setOnClickListener(this);
        binding.rlMineFeedback.setOnClickListener(this);
        binding.rlMineSetting.setOnClickListener(this);
        binding.setMineInfo(mineModel);
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // active. The emitted list is ignored, and the token lookup decides what is shown.
        ApiManager.getInstance().getLoginLiveData().observe(this, new Observer<List<Login>>() {
            @Override
            public void onChanged(@Nullable List<Login> logins) {
                String token = UserManager.getInstance().getToken();
                Login login = ApiManager.getInstance().findLoginByToken(token);
                // No login found, or a login with an empty token, shows the prompt and blanks the
                // image and sex. The empty image then loads nothing in loadHeadImage while logged
                // in.
                if (login == null || TextUtils.isEmpty(login.token)) {
                    mineModel.name = "点击登录";
                    mineModel.imageUrl = "";
                    mineModel.sex = "";
                } else {
                    mineModel.name = login.nickName;
                    mineModel.imageUrl = login.head;
                    mineModel.sex = login.sex;
                }
                mineModel.notifyChange();
            }
        });
        // Refreshes only when a user is logged in. The callback is empty.
        if (UserManager.getInstance().isLoggedIn())
            ApiManager.getInstance().refreshLogin(new ResultCallback<Login>() {
                @Override
                public void onSuccess(Login login, boolean cached) {
                }
            });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Updates JPush tags on every visibility change, whether the fragment becomes visible or
        // hidden.
        XCApplication.setupJPushTags(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When logged out, the URL is first loaded as given. A non-empty URL is then cut at the first
     * "?", so "head.jpg?w=1" loads "head.jpg". Without "?", indexOf gives -1, substring throws,
     * and the catch loads the full URL. An empty URL while logged in loads nothing.
     */
    @BindingAdapter({"headImage"})
    public static void loadHeadImage(ImageView view, String headImage) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ImageLoader.load(view, headImage, R.mipmap.wo_touxiang_default);
        }
        if (!TextUtils.isEmpty(headImage)) {
            try {
                headImage = headImage.substring(0, headImage.indexOf("?"));
                ImageLoader.load(view, headImage, R.mipmap.wo_touxiang_default);
            } catch (Exception e) {
                ImageLoader.load(view, headImage, R.mipmap.wo_touxiang_default);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_user_info:
                // Checks login through ApiManager: logged in opens the user info screen, otherwise
                // the login screen.
                if (ApiManager.getInstance().isLoggedIn()) {
                    startActivity(UserInfoActivity.createIntent(getActivity()));
                } else {
                    startActivity(LoginActivity.createIntent(getActivity()));
                }
                break;
            case R.id.rl_mine_collect:
                startActivity(MyCollectionActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_calculator:
                // Opens the calculator with an empty string argument.
                startActivity(CalculatorActivity.newIntent(getActivity(), ""));
                break;
            case R.id.rl_mine_data_bank:
                // Opens CoinsListActivity with a plain explicit intent and no extras.
                startActivity(new Intent(getContext(), CoinsListActivity.class));
                break;
            case R.id.rl_mine_green_hand:
                startActivity(NewManualActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_cooperation:
                startActivity(BusinessActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_feedback:
                startActivity(FeedBackActivity.createIntent(getActivity()));
                break;
            case R.id.rl_mine_setting:
                startActivity(SettingActivity.createIntent(getActivity()));
                break;
        }
    }
}
