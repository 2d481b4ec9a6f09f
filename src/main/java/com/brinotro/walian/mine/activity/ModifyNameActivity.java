/*
 * Nickname editor. A single action item is added to the options menu, and selecting any item other
 * than home saves the name. An empty or whitespace-only name only shows a toast. Otherwise
 * updateUser is called with code 1. On success, the local Login row for the current token gets the
 * new nickName, and the name is returned in a "name" extra with result -1 before the screen
 * closes.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;

public class ModifyNameActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item id 22 at order 1; the loop below makes every item in the menu always shown in the
        // bar.
        menu.add(Menu.NONE, 22, 1, "完成");
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            // Every non-home item triggers a save, not only id 22.
            saveName();
            return super.onOptionsItemSelected(item);
        }
    }

    private void saveName() {
        EditText editText = (EditText) findViewById(R.id.name);
        final String name = editText.getText().toString();
        // The trimmed text is used only for this check; the name is sent untrimmed.
        if(TextUtils.isEmpty(name)) {
            showToast(("请输入昵称"));
        } else if(!TextUtils.isEmpty(name.trim())) {
            DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
            showLoading();
            // Code 1 updates the name here; ModifySexActivity uses 2 for sex.
            dataRepositoryHolder.repository.updateUser(1, name, new ResultCallback<StringResult>() {
                @Override
                public void onSuccess(StringResult result, boolean isCache) {
                    hideLoading();
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // Updates the locally stored Login row found by the current token, so cached
                    // profile data matches the server.
                    LoginDao loginDao = ApiManager.getDatabase().loginDao();
                    Login login = loginDao.getLoginByToken(UserManager.getInstance().getToken());
                    login.nickName = name;
                    loginDao.updateLogin(login);
                    // -1 is Activity.RESULT_OK.
                    ModifyNameActivity.this.setResult(-1, intent);
                    ModifyNameActivity.this.finish();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hideLoading();
                }
            });
        } else {
            showToast(("请输入昵称"));
        }

    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyNameActivity.class);
        return intent;
    }
}
