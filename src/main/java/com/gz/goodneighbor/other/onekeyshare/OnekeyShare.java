package com.gz.goodneighbor.other.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * One-step image share: show() lets the user pick WeChat friends or moments, then shares the
 * image (imagePath, or else a drawing of viewToShare) there.
 */
public class OnekeyShare {

    private String imagePath;
    private View viewToShare;
    private PlatformActionListener callback;

    /**
     * Sharing never signs in through the WeChat client here, so there is nothing to turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setViewToShare(View viewToShare) {
        this.viewToShare = viewToShare;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME};
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "朋友圈"}, (dialog, which) -> share(platforms[which]))
                .show();
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        if (imagePath != null) {
            params.setImagePath(imagePath);
        } else if (viewToShare != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(viewToShare.getWidth(), 1), Math.max(viewToShare.getHeight(), 1), Bitmap.Config.ARGB_8888);
            viewToShare.draw(new Canvas(bitmap));
            params.setImageData(bitmap);
        }
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
