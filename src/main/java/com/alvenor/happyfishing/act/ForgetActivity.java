/*
 * Reuses the registration screen and its code-then-submit flow, changing only the submit endpoint
 * and the two labels.
 */
package com.alvenor.happyfishing.act;

import com.alvenor.happyfishing.tool.HttpAddress;

/**
 * 忘记密码：与注册同一布局，提交到重置密码接口
 */
public class ForgetActivity extends RegisterActivity {

	@Override
	protected String getMethod() {
		return HttpAddress.METHOD_RESETPASSWORD;
	}

	@Override
	protected void initText() {
		title.setText("忘记密码");
		btn_go.setText("重置密码");
	}
}
