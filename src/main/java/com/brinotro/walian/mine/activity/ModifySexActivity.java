/*
 * Sex picker with three rows: male, female and secret. The label passed in as the "sexname" extra
 * selects the initial check mark. A tap moves the mark at once and calls updateUser with code 2
 * and value "1" (male), "2" (female) or "0" (secret). On success, the local Login row for the
 * current token stores that code, and the code is returned in a "sex" extra with result -1 before
 * the screen closes.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;

public class ModifySexActivity extends TitleActivity {
    private ImageView maleImage;
    private ImageView femaleImage;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private ImageView secretImage;
    private RelativeLayout secretLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sex_acvitity);
        this.maleImage = this.findViewById(R.id.maleImage);
        this.secretImage = this.findViewById(R.id.secretImage);
        this.secretLayout = this.findViewById(R.id.secretLayout);
        this.femaleImage = this.findViewById(R.id.femaleImage);
        this.maleLayout = this.findViewById(R.id.maleLayout);
        this.femaleLayout = this.findViewById(R.id.femaleLayout);
        this.updateSexView();

    }
    /**
     * A missing or empty extra becomes "" so endsWith never sees null. Matching is by suffix
     * against "保密", "男" and "女", checked in that order. Example: "男" shows only the male mark. Any
     * other value leaves the marks as the layout sets them.
     */
    private void updateSexView() {
        String sex = getIntent().getStringExtra("sexname");
        if(TextUtils.isEmpty(sex)) {
            sex = "";
        }

        if(sex.endsWith("保密")) {
            this.secretImage.setVisibility(View.VISIBLE);
            this.maleImage.setVisibility(View.INVISIBLE);
            this.femaleImage.setVisibility(View.INVISIBLE);
        } else if(sex.endsWith("男")) {
            this.secretImage.setVisibility(View.INVISIBLE);
            this.maleImage.setVisibility(View.VISIBLE);
            this.femaleImage.setVisibility(View.INVISIBLE);
        } else if(sex.endsWith("女")) {
            this.secretImage.setVisibility(View.INVISIBLE);
            this.maleImage.setVisibility(View.INVISIBLE);
            this.femaleImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The mark moves before the server answers; if the save fails, the new mark stays visible and
     * the screen stays open.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if(view.getId() == R.id.maleLayout) {
            this.maleImage.setVisibility(View.VISIBLE);
            this.femaleImage.setVisibility(View.INVISIBLE);
            this.secretImage.setVisibility(View.INVISIBLE);
            this.saveSex("1");
        } else if(view.getId() == R.id.femaleLayout) {
            this.femaleImage.setVisibility(View.VISIBLE);
            this.maleImage.setVisibility(View.INVISIBLE);
            this.secretImage.setVisibility(View.INVISIBLE);
            this.saveSex("2");
        } else if(view.getId() == R.id.secretLayout) {
            this.femaleImage.setVisibility(View.INVISIBLE);
            this.maleImage.setVisibility(View.INVISIBLE);
            this.secretImage.setVisibility(View.VISIBLE);
            this.saveSex("0");
        }

    }
    /**
     * The value saved and returned is the numeric code, not the label that arrived in "sexname".
     */
    private void saveSex(final String sex) {
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        showLoading();
        dataRepositoryHolder.repository.updateUser(2, sex, new ResultCallback<StringResult>() {
            @Override
            public void onSuccess(StringResult result, boolean isCache) {
                hideLoading();
                LoginDao loginDao = ApiManager.getDatabase().loginDao();
                Login login = loginDao.getLoginByToken(UserManager.getInstance().getToken());
                login.sex = sex;
                loginDao.updateLogin(login);
                Intent data = new Intent();
                data.putExtra("sex", sex);
                ModifySexActivity.this.setResult(-1, data);
                ModifySexActivity.this.finish();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
            }
        });
    }

    /**
     * Passes the current label as "sexname", which updateSexView reads to preselect a row.
     */
    public static Intent createIntent(Context context, String sex) {
        Intent intent = new Intent();
        intent.setClass(context, ModifySexActivity.class);
        intent.putExtra("sexname", sex);
        return intent;
    }
}
