// Stand-in for the ChinaUMS payment SDK (not served): the answer of UmsPayManager.umspay.
package com.chinaums.mpos.aar;

import android.os.Bundle;

public interface IUmsPayListener {
    void onReturnResult(Bundle bundle);
}
