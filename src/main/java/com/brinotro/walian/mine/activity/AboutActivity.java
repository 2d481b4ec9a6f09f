/*
 * About screen. It binds the version-update model's value into the layout and checks again for
 * updates each time it resumes. In test mode it also offers a switch between network hosts. Clicks
 * either open the register protocol page or show a host dialog. One HostSwitchListener instance
 * serves both the dialog's list and its cancel button. It marks the tapped host as selected in
 * TestUtils' host list and refreshes the switch button's label.
 */
package com.brinotro.walian.mine.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.zalleza.datamanager.RoutePaths;
import com.zalleza.utils.TestUtils;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityAboutBinding;
import com.brinotro.walian.vm.VersionUpdateModel;

import java.util.ArrayList;

public class AboutActivity extends TitleActivity {
    private ActivityAboutBinding binding;
    private VersionUpdateModel versionUpdateModel;

    private HostSwitchListener hostSwitchListener;

    /**
     * Both objects are created with the activity, so they exist before onCreate binds or observes
     * anything.
     */
    public AboutActivity() {
        this.versionUpdateModel = new VersionUpdateModel();
        this.hostSwitchListener = new HostSwitchListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarEnabled(false);
        super.onCreate(savedInstanceState);
        binding = (ActivityAboutBinding) bindContentView(R.layout.activity_about);
        // The current value is bound once. Later changes reach the view through notifyChange in
        // the observer, not through rebinding.
        binding.setUpdate(versionUpdateModel.updateLiveData.getValue());
        versionUpdateModel.updateLiveData.observe(this, new Observer<VersionUpdateModel.VersionUpdate>() {
            @Override
            public void onChanged(@Nullable VersionUpdateModel.VersionUpdate versionmodel) {
                versionmodel.notifyChange();
            }
        });

        // The host switch button shows only in test mode, with the current host in its label;
        // otherwise it is removed from the layout.
        if (TestUtils.isTestMode()) {
            String host = TestUtils.getCurrentHost();
            Button button = (Button) findView(R.id.switch_net);
            button.setText("网络切换-当前:" + host);
            button.setVisibility(View.VISIBLE);
        } else {
            findView(R.id.switch_net).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from another screen.
        versionUpdateModel.checkUpdate();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public void onViewClick(View target) {
        super.onViewClick(target);
        switch (target.getId()) {
            case R.id.rl_user_register:
                RouteDispathActivity.start(this, RoutePaths.ProtocolPaths.REGISTER);
                break;
            case R.id.switch_net:
                showHostDialog();
                break;
        }
    }

    //切换 网络请求
    private void showHostDialog() {
        // Titles keep the host-list order, so a dialog index equals a list index. The checked item
        // defaults to 0 when no host is selected; if several are selected, the last one wins. With
        // three hosts and the second selected, index 1 is checked.
        ArrayList<TestUtils.HostItem> list = TestUtils.getHostList();
        final ArrayList<String> itemsList = new ArrayList<>();
        int index = 0;
        int selecteIndex = index;
        for (TestUtils.HostItem hostItem : list) {
            itemsList.add(hostItem.title);
            if (hostItem.selected) {
                selecteIndex = index;
            }
            index++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择网络");
        builder.setSingleChoiceItems(itemsList.toArray(new String[itemsList.size()]), selecteIndex, hostSwitchListener);
        builder.setNegativeButton("取消", hostSwitchListener);
        builder.show();
    }

    /**
     * Dialog callback. Item taps arrive as non-negative indices; the button constants are
     * negative.
     */
    private class HostSwitchListener implements DialogInterface.OnClickListener {

        private int selectedIndex;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the tapped index ends up selected: every other host is cleared. A tap on index
            // 2 of four hosts leaves flags false, false, true, false.
            if (which >= 0) {
                ArrayList<TestUtils.HostItem> list = TestUtils.getHostList();
                for (int i = 0; i < list.size(); i++) {
                    if (i == which) {
                        list.get(i).selected = true;
                    } else {
                        list.get(i).selected = false;
                    }
                }

                // The label and the stored host both come from getCurrentHost, read after the
                // selection flags have changed.
                String host = TestUtils.getCurrentHost();
                Button button = (Button) findView(R.id.switch_net);
                button.setText("网络切换-当前:" + host);
                TestUtils.setCurrentHost(host);

                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    }

}
