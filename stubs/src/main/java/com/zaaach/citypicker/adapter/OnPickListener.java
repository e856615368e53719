// Stand-in for CityPicker 2.x (com.zaaach.citypicker, not served): a city picked, a new location asked for, or the
// picker closed without a pick.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
