/*
 * Collects user feedback (text, a required email, another contact number and two spinner choices)
 * and posts it as a UTF-8 form on a worker thread. onCreate wires the views, spinner adapters and
 * a Handler. onClick validates input on the UI thread and starts the upload. The worker reports
 * back through the Handler with arg1 set to 1 for an HTTP 200, or -1 for any other status or
 * exception. The Handler then dismisses the progress dialog and either closes the screen after a
 * success toast or stays open with a failure toast.
 */
package com.quarenia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarenia.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class FeedBackActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private ImageView mBack; // 返回按键
	private Spinner mContact_spinner; // 联系方式下拉菜单
	private Spinner mFeedback_class_spinner; // 反馈类型下拉菜单
	private Button mClear; // 清除按键
	private Button mCommit; // 提交按键
	private EditText mContact_way_number_edittext; // 联系方式输入框
	private EditText mContent_email_edittext;
	private EditText mContent_edittext; // 反馈内容输入框
	/**
	 * Written on the worker thread and handed to mHandler. Each upload obtains a fresh message,
	 * and its arg1 is the only result carried back.
	 */
	private Message mMsg; // 消息对象
	private String mUrl; // 上传地址

	private String mContent; // 反馈内容
	private String mContact_way; // 联系方式类型
	private String mContact_number; // 联系方式
	private String mFeedback_class; // 反馈类型

	private String mEmail; // 电子邮箱
	/**
	 * Both positions start at 0 so onCreate reads the first entry of each spinner before any
	 * selection event arrives. onItemSelected keeps them in step afterwards.
	 */
	private int mContact_way_position = 0;
	private int mFb_class_position = 0;

	private String[] mWayData; // 联系方式类型数据
	private String[] mClassData; // 反馈类型数据

	private Handler mHandler; // 消息句柄
	private ProgressDialog mDialog; // 对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);

		// 初始化UI控件
		mBack = (ImageView) findViewById(R.id.feedback_back);
		mContact_spinner = (Spinner) findViewById(R.id.spinner1);
		mFeedback_class_spinner = (Spinner) findViewById(R.id.spinner2);
		mClear = (Button) findViewById(R.id.feedback_clear);
		mCommit = (Button) findViewById(R.id.commit);
		mContent_edittext = (EditText) findViewById(R.id.feedback_content);
		mContact_way_number_edittext = (EditText) findViewById(R.id.contact_content);
		mContent_email_edittext = (EditText) findViewById(R.id.contact_content_email);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getResources().getString(R.string.sending));
		// 初始化数据
		mWayData = getResources().getStringArray(R.array.way_spinner1);
		mClassData = getResources().getStringArray(R.array.class_spinner2);

		ArrayAdapter<String> wayAdapter = new ArrayAdapter<String>(
				FeedBackActivity.this, android.R.layout.simple_spinner_item,
				mWayData);
		ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(
				FeedBackActivity.this, android.R.layout.simple_spinner_item,
				mClassData);
		wayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mContact_spinner.setAdapter(wayAdapter);
		mFeedback_class_spinner.setAdapter(classAdapter);

		// The upload reads the edit texts directly at send time. Of these fields, only
		// mContact_way and mFeedback_class feed the request, and onItemSelected keeps both
		// current.
		mContent = mContent_edittext.getText().toString();
		mContact_way = mContact_spinner.getItemAtPosition(mContact_way_position)
				.toString();
		mContact_number = mContact_way_number_edittext.getText().toString();
		// The cast holds because the adapter was built from a String array.
		mFeedback_class = (String) mFeedback_class_spinner.getItemAtPosition(mFb_class_position);
		mEmail = mContent_email_edittext.getText().toString();

		// 设置监听器
		mContact_spinner.setOnItemSelectedListener(this);
		mFeedback_class_spinner.setOnItemSelectedListener(this);
		mBack.setOnClickListener(this);
		mClear.setOnClickListener(this);
		mCommit.setOnClickListener(this);

		// Created on the UI thread in onCreate, so handleMessage runs there. This lets the
		// worker's result drive the dialog and toasts, which must be used on the main thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// An arg1 of 1 means the server answered 200. An arg1 of -1 covers other status
				// codes and any exception. Other values are ignored.
				switch (msg.arg1) {
				case 1:
					mDialog.dismiss();
					Toast.makeText(FeedBackActivity.this,getResources().getString(R.string.commit_success), Toast.LENGTH_SHORT).show();
					FeedBackActivity.this.finish();
					break;
				case -1:
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
					Toast.makeText(
							FeedBackActivity.this,
							getResources().getString(R.string.commit_failed),
							Toast.LENGTH_LONG).show();
					break;
				}
			};
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			// 返回按键
			this.finish();
			break;
		case R.id.feedback_clear:
			// 清除按键事件
			mContent_edittext.setText("");
			mContact_way_number_edittext.setText("");
			mContent_email_edittext.setText("");
			break;
		case R.id.commit:
			// 提交按键事件
			if (Util.isNetworkConnected(this)) {
				// Blank means empty after trim, so content or an email made only of spaces counts
				// as missing.
				boolean contentIsEmpty = "".equals(mContent_edittext.getText()
						.toString().trim());
				boolean emailIsEmpty = "".equals(mContent_email_edittext
						.getText().toString().trim());
				// Uploads only when both content and email are present. The chain below reports
				// each missing combination, and when both are present none of its branches fire.
				if (!contentIsEmpty && !emailIsEmpty) {

					// Util.isLegalEmail checks the trimmed email. If it fails, only the
					// legal_email toast shows and no thread starts.
					boolean isEmail = Util.isLegalEmail(mContent_email_edittext
							.getText().toString().trim()); // 判断输入的邮箱是否合法
					if (isEmail) {
						// Shown before the thread starts so the dialog is already up when the
						// Handler later dismisses it.
						mDialog.show(); // 启动进度对话框
						// 开启线程向服务器发送反馈
						new Thread(new Runnable() {

							@Override
							public void run() {
								mMsg = mHandler.obtainMessage();
								HttpClient client = new DefaultHttpClient();
								// mUrl是服务器地址
								mUrl = "https://www.feedback-server.example/client/UploadFeedback.aspx";
								try {
									HttpPost post = new HttpPost(mUrl);
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair(
											"content", mContent_edittext
													.getText().toString()));
									// contacttype is the feedback_contact_type format filled with
									// the spinner text current at send time.
									params.add(new BasicNameValuePair(
											"contacttype", getString(
													R.string.feedback_contact_type,mContact_way)));
									// 联系信息由邮箱和其他联系方式组成
									params.add(new BasicNameValuePair(
											"contactinfo", getString(
													R.string.feedback_contact_info,mContent_email_edittext
															.getText()
															.toString())
													+ getString(
															R.string.feedback_contact_other,
															mContact_way_number_edittext
																	.getText()
																	.toString())));
									params.add(new BasicNameValuePair(
											"feedbacktype", mFeedback_class));
									// apkid is always sent as the constant "1".
									params.add(new BasicNameValuePair("apkid",
											"1"));
									post.setEntity(new UrlEncodedFormEntity(
											params, HTTP.UTF_8)); // 设置编码格式
									// Set on the client before execute. CONNECTION_TIMEOUT bounds
									// only establishing the connection, at 20 000 ms, not waiting
									// for the response.
									client.getParams().setParameter(
											CoreConnectionPNames.CONNECTION_TIMEOUT,
											20 * 1000); // 超时时间为20秒

									HttpResponse response = client
											.execute(post);
									// Only an exact 200 counts as success; for example, 201 or 302
									// is reported as -1.
									if (response.getStatusLine()
											.getStatusCode() == 200) {
										// 更改状态为上传成功
										mMsg.arg1 = 1;
										mHandler.sendMessage(mMsg);
									} else {
										// 更改状态为上传失败
										mMsg.arg1 = -1;
										mHandler.sendMessage(mMsg);
									}
								} catch (Exception e) {
									// 更改状态为上传失败
									mMsg.arg1 = -1;
									mHandler.sendMessage(mMsg);
								}
								// Reached after success, a non-200 status or a caught exception,
								// so the client's connections are released on every path.
								client.getConnectionManager().shutdown();
							}
						}).start();
					} else {
						Toast.makeText(FeedBackActivity.this,
								getResources().getString(R.string.legal_email),
								Toast.LENGTH_SHORT).show();
					}

				}
				if (contentIsEmpty && !emailIsEmpty) {
					Toast.makeText(FeedBackActivity.this,
							getResources().getString(R.string.nothing_commit),
							Toast.LENGTH_SHORT).show();
				} else if (!contentIsEmpty && emailIsEmpty) {
					Toast.makeText(FeedBackActivity.this,
							getResources().getString(R.string.no_email),
							Toast.LENGTH_SHORT).show();
				} else if (contentIsEmpty && emailIsEmpty) {
					Toast.makeText(FeedBackActivity.this,
							getResources().getString(R.string.nothing),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(FeedBackActivity.this,
						getResources().getString(R.string.no_connected),
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// 下拉联系方式菜单和反馈类型菜单
		switch (parent.getId()) {
		case R.id.spinner1:
			// Stores both the text and the position; the text is what the upload sends as
			// contacttype.
			mContact_way = parent.getItemAtPosition(position).toString();
			mContact_way_position = position;
			break;

		case R.id.spinner2:
			// The text becomes the feedbacktype parameter of the next upload.
			mFeedback_class = parent.getItemAtPosition(position).toString();
			mFb_class_position = position;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
