// Stand-in for Android-PickerView 4.x wheel data (com.contrarywind, not served): an item gives the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
