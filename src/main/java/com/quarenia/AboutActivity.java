/*
 * Shows a title-less about screen whose version label joins the app_version string with the value
 * from AppCommon.getAppVersion, and closes itself when the return image is tapped.
 */
package com.quarenia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenia.common.AppCommon;

public class AboutActivity extends Activity {

    private TextView mTvVersion;

    private ImageView mImageReturn;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);

        mTvVersion = (TextView) this.findViewById(R.id.textViewVersion);
        mTvVersion.setText(getString(R.string.app_version) + AppCommon.getAppVersion(this));

        mImageReturn = (ImageView) this.findViewById(R.id.imageReturn);
        mImageReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish only closes this screen and returns to whatever activity started it.
                AboutActivity.this.finish();
            }
        });
    }

}
