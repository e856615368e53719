// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the data of a combined chart (its line data; a later setData replaces it).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;

    public void setData(LineData data) {
        mLineData = data;
        mDataSets.clear();
        if (data != null) {
            mDataSets.addAll(data.getDataSets());
        }
    }

    public LineData getLineData() {
        return mLineData;
    }
}
