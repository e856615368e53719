/*
 * Connects the two views that WeatherActivity uses to the views in its layout and clears them
 * again on unbind. Each id is looked up and cast by Butter Knife's required-view helper when the
 * binding is constructed.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gz.goodneighbor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // When no source view is supplied, the activity window's decor view is used as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup throw, naming the field given in
    // the message string.
    target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
    target.srlWeather = Utils.findRequiredViewAsType(source, R.id.srl_weather, "field 'srlWeather'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind call throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeather = null;
    target.srlWeather = null;
  }
}
