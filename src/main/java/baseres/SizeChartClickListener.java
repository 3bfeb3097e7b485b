/*
 * Click handler that opens SizeGuideActivity with the size chart's URL and title.
 */
package baseres;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.SizeGuideActivity;

import sizechart.ProductOptionsListener;

/** Opens the size chart page of a product detail screen. */
public final class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ProductOptionsListener sizeChart;

    public SizeChartClickListener(Activity activity, ProductOptionsListener sizeChart) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        // The URL and title are read at click time, so changes to the chart object after
        // construction are seen.
        Intent intent = new Intent(activity, SizeGuideActivity.class);
        intent.putExtra("url", sizeChart.getUrl());
        intent.putExtra("title", sizeChart.getTitle());
        activity.startActivity(intent);
    }
}
