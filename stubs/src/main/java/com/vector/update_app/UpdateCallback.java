// Stand-in for the update-app library (not served): the caller parses the answer; a newer version is
// offered in a dialog that downloads the apk through the HttpManager, otherwise nothing is shown.
package com.vector.update_app;

public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    protected void noNewApp(String error) {
    }
}
