// Stand-in for the ChinaUMS payment SDK (not served; a payment service that can't run here): every request
// (pay, voucher, cancel) answers failed, with status "fail" and a resultInfo saying why.
package com.chinaums.mpos.aar;

import android.content.Context;
import android.os.Bundle;

public class UmsPayManager {
    private static final UmsPayManager INSTANCE = new UmsPayManager();

    public static UmsPayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void umspay(Context context, Bundle request, IUmsPayListener listener) {
        Bundle result = new Bundle();
        result.putString("payStatus", "fail");
        result.putString("cancelStatus", "fail");
        result.putString("printStatus", "fail");
        result.putString("resultInfo", "no payment service here: not paid");
        listener.onReturnResult(result);
    }
}
