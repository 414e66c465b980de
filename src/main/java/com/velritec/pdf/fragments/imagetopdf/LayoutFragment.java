/*
 * Lets the user choose page orientation, paper size and one of seventeen page layouts, writing
 * every choice into static fields of ImgToPdf. Portrait and landscape each have their own grid of
 * layout tiles; tapping a tile shows only its check mark and sets now_layout to 1–17 in portrait
 * or 21–37 in landscape. Changing orientation sets ImgToPdf.direction, checks A4 and calls
 * initDirection. That call swaps the visible grid and resets size, layout and cover to their first
 * values, so earlier picks are lost.
 */
package com.velritec.pdf.fragments.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.velritec.pdf.R;
import com.velritec.pdf.pdfTool.ImgToPdf;

public class LayoutFragment extends Fragment {

    public Activity mActivity;

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private View view;

    /**
     * Check marks in the same order as layoutIndex; position k in each array refers to layout k+1.
     */
    private final int[] selectedIndex = new int[]{R.id.selected1, R.id.selected2, R.id.selected3,
            R.id.selected4, R.id.selected5, R.id.selected6, R.id.selected7, R.id.selected8,
            R.id.selected9, R.id.selected10, R.id.selected11, R.id.selected12, R.id.selected13,
            R.id.selected14, R.id.selected15, R.id.selected16, R.id.selected17};

    private final int[] land_selectedIndex = new int[]{R.id.land_selected1, R.id.land_selected2, R.id.land_selected3,
            R.id.land_selected4, R.id.land_selected5, R.id.land_selected6, R.id.land_selected7, R.id.land_selected8,
            R.id.land_selected9, R.id.land_selected10, R.id.land_selected11, R.id.land_selected12, R.id.land_selected13,
            R.id.land_selected14, R.id.land_selected15, R.id.land_selected16, R.id.land_selected17};

    private final int[] layoutIndex = new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3,
            R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.layout_8,
            R.id.layout_9, R.id.layout_10, R.id.layout_11, R.id.layout_12, R.id.layout_13,
            R.id.layout_14, R.id.layout_15, R.id.layout_16, R.id.layout_17};

    private final int[] land_layoutIndex = new int[]{R.id.land_layout_1, R.id.land_layout_2, R.id.land_layout_3,
            R.id.land_layout_4, R.id.land_layout_5, R.id.land_layout_6, R.id.land_layout_7, R.id.land_layout_8,
            R.id.land_layout_9, R.id.land_layout_10, R.id.land_layout_11, R.id.land_layout_12, R.id.land_layout_13,
            R.id.land_layout_14, R.id.land_layout_15, R.id.land_layout_16, R.id.land_layout_17};

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    protected boolean clearFragmentsTag () {
        /**
         * Clear the fragment tag in Bundle
         * Overwritable according to the needs of consumer
         */
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_layout, container, false);
        clearSelected();

        // Marks the first portrait tile as the default before initDirection runs.
        view.findViewById(R.id.selected1).setVisibility(View.VISIBLE);

        for (int i : layoutIndex) {
            // Linear scan for the position of i; for R.id.layout_5 it stops at 4, so a tap sets
            // now_layout to 5.
            int index = 0;
            for (int i1 : layoutIndex){
                if (i1 == i){
                    break;
                }
                index++;
            }
            int finalIndex = index;
            view.findViewById(i).setOnClickListener(view -> {
                ImgToPdf.now_layout = finalIndex + 1;
                clearSelected();
                this.view.findViewById(selectedIndex[finalIndex]).setVisibility(View.VISIBLE);
            });
        }

        for (int i : land_layoutIndex) {
            int index = 0;
            for (int i1 : land_layoutIndex){
                if (i1 == i){
                    break;
                }
                index++;
            }
            int finalIndex = index;
            view.findViewById(i).setOnClickListener(view -> {
                // Landscape layouts are offset by 20, so the third tile (index 2) yields 23.
                ImgToPdf.now_layout =  20 + finalIndex + 1;
                clearLandSelected();
                this.view.findViewById(land_selectedIndex[finalIndex]).setVisibility(View.VISIBLE);
            });
        }

        // Called only after the listeners are attached, because it simulates a click on the first
        // tile of the current grid.
        initDirection();


        RadioGroup radioGroup = view.findViewById(R.id.set_size);
        RadioButton A4 = view.findViewById(R.id.A4);
        RadioButton A5 = view.findViewById(R.id.A5);
        RadioButton A6 = view.findViewById(R.id.A6);

        // Each case picks the portrait or landscape variant of the size from ImgToPdf.direction,
        // so direction must already be set when a button is checked. Ids other than the three
        // buttons fall through the switch with no effect.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.A4:
                        // Unchecks all three buttons before checking the chosen one again.
                        clearSizeSelected();
                        if (ImgToPdf.direction == 1) {
                            ImgToPdf.now_size = ImgToPdf.A4;
                        } else {
                            ImgToPdf.now_size = ImgToPdf.A4_land;
                        }
                        A4.setChecked(true);
                        break;
                    case R.id.A5:
                        clearSizeSelected();
                        if (ImgToPdf.direction == 1) {
                            ImgToPdf.now_size = ImgToPdf.A5;
                        } else {
                            ImgToPdf.now_size = ImgToPdf.A5_land;
                        }
                        A5.setChecked(true);
                        break;
                    case R.id.A6:
                        clearSizeSelected();
                        if (ImgToPdf.direction == 1){
                            ImgToPdf.now_size = ImgToPdf.A6;
                        } else {
                            ImgToPdf.now_size = ImgToPdf.A6_land;
                        }
                        A6.setChecked(true);
                        break;
                }
            }
        });

        // direction is written before A4 is checked so that, if the group listener fires, it picks
        // the portrait A4 size.
        view.findViewById(R.id.vertical).setOnClickListener(view -> {
            ImgToPdf.direction = 1;
            A4.setChecked(true);
            initDirection();
        });

        // Horizontal uses direction 2; this class treats any value other than 1 as landscape.
        view.findViewById(R.id.horizontal).setOnClickListener(view -> {
            ImgToPdf.direction = 2;
            A4.setChecked(true);
            initDirection();
        });

        return view;
    }

    /**
     * Shows the selection views and the layout grid for the current direction, simulates a tap on
     * that grid's first tile and then resets now_size, now_layout and now_cover; for landscape
     * that gives A4_land, 21 and 11.
     */
    private void initDirection(){
        if (ImgToPdf.direction == 1){
            // In portrait the view with id horizontal_select is shown and vertical_select is
            // hidden, the reverse of the landscape branch.
            view.findViewById(R.id.horizontal_select).setVisibility(View.VISIBLE);
            view.findViewById(R.id.vertical_select).setVisibility(View.GONE);

            view.findViewById(R.id.base_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.land_base_layout).setVisibility(View.GONE);

            // The portrait tile's listener calls only clearSelected, so the landscape marks keep
            // their current visibility.
            view.findViewById(layoutIndex[0]).callOnClick();
            ImgToPdf.now_size = ImgToPdf.A4;
            ImgToPdf.now_layout = 1;
            ImgToPdf.now_cover = 1;
        } else {
            view.findViewById(R.id.vertical_select).setVisibility(View.VISIBLE);
            view.findViewById(R.id.horizontal_select).setVisibility(View.GONE);

            view.findViewById(R.id.base_layout).setVisibility(View.GONE);
            view.findViewById(R.id.land_base_layout).setVisibility(View.VISIBLE);

            view.findViewById(land_layoutIndex[0]).callOnClick();
            ImgToPdf.now_size = ImgToPdf.A4_land;
            ImgToPdf.now_layout = 21;
            ImgToPdf.now_cover = 11;
        }
    }

    /**
     * Looks the buttons up again by id instead of using the locals from onCreateView.
     */
    private void clearSizeSelected() {
        RadioButton A4 = view.findViewById(R.id.A4);
        RadioButton A5 = view.findViewById(R.id.A5);
        RadioButton A6 = view.findViewById(R.id.A6);
        A4.setChecked(false);
        A5.setChecked(false);
        A6.setChecked(false);
    }

    private void clearSelected(){
        for (int i : selectedIndex){
            view.findViewById(i).setVisibility(View.GONE);
        }
    }

    /**
     * Hides all seventeen landscape marks and leaves the portrait marks as they are.
     */
    private void clearLandSelected() {
        for (int i : land_selectedIndex) {
            view.findViewById(i).setVisibility(View.GONE);
        }
    }

}
