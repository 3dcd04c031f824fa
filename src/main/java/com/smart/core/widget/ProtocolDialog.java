/*
 * Shows a fixed agreement text in a plain AlertDialog with one button; nothing is recorded or
 * reported back when the user reads or closes it.
 */
package com.smart.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

// The user agreement and privacy policy.
public class ProtocolDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has a null listener, so a tap only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("用户协议与隐私政策")
                .setMessage("本应用为用户提供新闻资讯服务。使用本应用即表示你同意遵守相关法律法规，"
                        + "不发布违法或侵权内容。我们仅为提供服务收集必要的信息，不会向第三方出售你的个人信息；"
                        + "你可以在“我的”中查看、修改你的信息或退出登录。")
                .setPositiveButton("我知道了", null)
                .create();
    }
}
