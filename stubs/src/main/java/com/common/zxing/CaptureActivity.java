// Stand-in for the camera QR scanner screen (not served; no camera here): it finishes at once with no result
// (RESULT_CANCELED), as a scan the user backed out of.
package com.common.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
