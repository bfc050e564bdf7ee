/*
 * Shows a report page with a two-slice pie chart of item counts, a count of plan ids, and buttons
 * to navigate and to save the page as a JPEG. The data comes from the event bus. The chart entries
 * come from a one-shot sticky read of event 109, and the count comes from a sticky subscription to
 * event 100 that is held from onCreateView until onDestroyView. Saving draws report_form_content
 * into a bitmap, then writes it through MediaStore on API 29 and later, or to a file under DCIM on
 * older releases.
 */
package com.quavoto.note.ui.nav.report;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.charts.PieChart;
import com.quavoto.note.R;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportFormFragment extends Fragment {

    private View rootView;
    /**
     * Id returned by subscribeSticky, kept so onDestroyView can drop the callback that writes into
     * this view.
     */
    private int countObserverId;

    /**
     * The returned list holds the today and later slices only if the callback ran inside
     * subscribeStickyOnce; otherwise it comes back empty and the chart has no slices. Missing keys
     * read as 0 through getInt.
     */
    private List<PieEntry> buildPieEntries()
    {
        final List<PieEntry> entries = new ArrayList<PieEntry>();

        // the sticky event is delivered on subscribe, after which the callback is removed again
        EventBus.unsubscribe(109, EventBus.subscribeStickyOnce(109, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                PieEntry today = new PieEntry(data.getInt("today"), "\u4eca\u65e5\u4e8b\u9879");
                PieEntry future = new PieEntry(data.getInt("later"), "\u660e\u5929\u53ca\u4ee5\u540e\u4e8b\u9879");
                entries.add(today);
                entries.add(future);
            }
        }));

        return entries;
    }

    /**
     * Needs a laid-out view, because a width or height of 0 makes createBitmap throw
     * IllegalArgumentException; it is only called from the save button. RGB_565 stores no alpha,
     * so transparent parts of the view come out opaque.
     */
    private Bitmap captureReportView()
    {
        View view = rootView.findViewById(R.id.report_form_content);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    private void setupViews()
    {
        setupChart();

        rootView.findViewById(R.id.btn_btc_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(0, BundleFactory.pageBundle(7));
            }
        });

        // The count shown is the size of the idList array, e.g. three ids display "3"; the
        // subscription id is kept for onDestroyView.
        countObserverId = EventBus.subscribeSticky(100, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                List<String> planIds = data.getStringArrayList("idList");
                TextView textView = rootView.findViewById(R.id.tv_average_days);
                textView.setText(String.format(Locale.CHINA,"%d", planIds.size()));
            }
        });

        rootView.findViewById(R.id.btn_report_form_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap sharePict = captureReportView();

                String imageName = "share";
                String brand = Build.BRAND;
                String extraPath = Environment.getExternalStorageDirectory().getPath();
                String fileName;
                // For the two listed BRAND values the file goes to DCIM/Camera, for any other
                // value straight into DCIM; fileName is used only on the pre-API-29 branch below.
                if(brand.equals("xiaomi") || brand.equalsIgnoreCase("Huawei")) {
                    fileName = String.format(Locale.CHINA,"%s/DCIM/Camera/%s", extraPath, imageName);
                }else {
                    fileName = String.format(Locale.CHINA,"%s/DCIM/%s", extraPath, imageName);
                }
                // saveImageToGallery reports no result, so on API 29 and later the toast follows
                // the call in every case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveImageToGallery(imageName, sharePict);
                    Toast.makeText(getContext(), "\u5df2\u7ecf\u4fdd\u5b58\u5230\u76f8\u518c", Toast.LENGTH_SHORT).show();
                } else {
                    File shareFile = new File(fileName);
                    // try-with-resources closes the stream; an exception skips the toast, so on
                    // older releases the toast appears only after the file was opened and written.
                    try (FileOutputStream out = new FileOutputStream(shareFile)) {
                        boolean isSaved = sharePict.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        if (isSaved) {
                            out.flush();
                        }
                        Toast.makeText(getContext(), "\u5df2\u7ecf\u4fdd\u5b58\u5230\u76f8\u518c", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Builds the data set from buildPieEntries and styles it; colors apply to slices in entry
     * order, so today gets 0xFF9AB4FF and later gets 0xFFFFA588.
     */
    private void setupChart()
    {
        PieChart pieChart = rootView.findViewById(R.id.report_chart);

        PieDataSet dataSet = new PieDataSet(buildPieEntries(), "");
        List<Integer> colorList = new ArrayList<Integer>();
        colorList.add(0xFF9AB4FF);
        colorList.add(0xFFFFA588);
        dataSet.setColors(colorList);

        PieData pieData = new PieData(dataSet);
        Description description = new Description();
        description.setEnabled(false);
        pieChart.setDescription(description);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setRotationAngle(-15f);
        dataSet.setValueLinePart1OffsetPercentage(60f);
        dataSet.setValueLineColor(0xFF979797);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(8.25f);
        dataSet.setDrawValues(true);

        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(26,5,26,5);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawCenterText(false);
        pieData.setDrawValues(true);
        // Values print with no decimals followed by a fixed suffix, e.g. 4.0 prints as "4" plus
        // the suffix.
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler vph) {
                return String.format(Locale.CHINA, "%.0f\u4e8b\u9879", value);
            }
        });
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(0xFF333333);
        pieChart.setData(pieData);
        // postInvalidate schedules a redraw with the data set above.
        pieChart.postInvalidate();
    }

    /**
     * Inserts a MediaStore image row named desc and streams the JPEG into the returned Uri. Any
     * failure, including a null Context, ends the method silently and reports nothing to the
     * caller.
     */
    public void saveImageToGallery(String desc, Bitmap bmp) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, desc);
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The column exists only from API 29.
                path = MediaStore.MediaColumns.RELATIVE_PATH;
                // RELATIVE_PATH places the image in the DCIM folder of shared storage.
                values.put(path, "DCIM/");
            }else {
                path = MediaStore.MediaColumns.DATA;
                final String folder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath();
                values.put(path, folder);
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Context ctx = getContext();
            if(ctx == null) return;
            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the row cannot be created, and then nothing is written.
            if (uri != null) {
                try (OutputStream output = ctx.getContentResolver().openOutputStream(uri)) {
                    if (output != null) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
                        output.flush();
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report_form, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the event-100 callback, which looks views up through rootView, once the view is
        // gone.
        EventBus.unsubscribe(100, countObserverId);
    }

}
