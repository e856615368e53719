// Stand-in for Android-PickerView 4.x (not served): one to three linked option wheels; the second and third
// show the children of the item chosen on the wheel before.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> mOptions1Items;
    private List<? extends List<? extends T>> mOptions2Items;
    private List<? extends List<? extends List<? extends T>>> mOptions3Items;
    private NumberPicker mWheel1, mWheel2, mWheel3;
    private int mOption1, mOption2, mOption3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mOption1 = options.option1;
        mOption2 = options.option2;
        mOption3 = options.option3;
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wheelsLayout.removeAllViews();
        mWheel1 = addWheel();
        mWheel2 = options2Items != null ? addWheel() : null;
        mWheel3 = options3Items != null ? addWheel() : null;
        mWheel1.setOnValueChangedListener((w, oldVal, newVal) -> {
            mOption1 = newVal;
            mOption2 = 0;
            mOption3 = 0;
            refill();
        });
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener((w, oldVal, newVal) -> {
                mOption2 = newVal;
                mOption3 = 0;
                refill();
            });
        }
        if (mWheel3 != null) {
            mWheel3.setOnValueChangedListener((w, oldVal, newVal) -> mOption3 = newVal);
        }
        refill();
    }

    private void refill() {
        mOption1 = fill(mWheel1, texts(mOptions1Items), mOption1);
        if (mWheel2 != null) {
            mOption2 = fill(mWheel2, texts(child(mOptions2Items, mOption1)), mOption2);
        }
        if (mWheel3 != null) {
            mOption3 = fill(mWheel3, texts(child(child(mOptions3Items, mOption1), mOption2)), mOption3);
        }
    }

    private static <E> List<? extends E> child(List<? extends List<? extends E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mOption1, mOption2, mOption3, clickView);
        }
    }
}
