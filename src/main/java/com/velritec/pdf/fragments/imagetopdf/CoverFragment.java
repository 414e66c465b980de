/*
 * Lets the user pick one of nine cover designs and enter two title lines, writing each choice
 * straight into static fields of ImgToPdf. There are two grids of tiles, one for portrait and one
 * for landscape, and which is shown depends on ImgToPdf.direction, read when the view is built and
 * again on every resume. Tapping a tile hides that grid's check marks, shows the tile's own mark
 * and sets now_cover to 1–9 for portrait or 11–19 for landscape. The direction last applied is
 * kept in dir, so a change made elsewhere resets the choice to the first tile of the new grid.
 */
package com.velritec.pdf.fragments.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velritec.pdf.R;
import com.velritec.pdf.pdfTool.ImgToPdf;

public class CoverFragment extends Fragment {

    /**
     * Set in onAttach; the context must be an Activity or the cast throws.
     */
    public Activity mActivity;

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private View view;

    /**
     * Check-mark views in the same order as layoutIndex, so position k of one array belongs to
     * position k of the other.
     */
    private final int[] selectedIndex = new int[]{R.id.selected1, R.id.selected2, R.id.selected3,
            R.id.selected4, R.id.selected5, R.id.selected6, R.id.selected7, R.id.selected8, R.id.selected9};

    private final int[] layoutIndex = new int[]{R.id.cover_1, R.id.cover_2, R.id.cover_3,
            R.id.cover_4, R.id.cover_5, R.id.cover_6, R.id.cover_7, R.id.cover_8, R.id.cover_9};

    private final int[] land_selectedIndex = new int[]{R.id.land_selected1, R.id.land_selected2, R.id.land_selected3,
            R.id.land_selected4, R.id.land_selected5, R.id.land_selected6, R.id.land_selected7, R.id.land_selected8, R.id.land_selected9};

    private final int[] land_layoutIndex = new int[]{R.id.land_cover_1, R.id.land_cover_2, R.id.land_cover_3,
            R.id.land_cover_4, R.id.land_cover_5, R.id.land_cover_6, R.id.land_cover_7, R.id.land_cover_8, R.id.land_cover_9};

    /**
     * Direction value last applied to this view; initDirection compares it with ImgToPdf.direction
     * to detect a change.
     */
    private int dir;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the saved-fragments entry from the state bundle; an override returning false keeps
        // it.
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
        view = inflater.inflate(R.layout.fragment_cover, container, false);

        clearSelected();

        // Recorded here so the first onResume finds no change and does not re-click the first
        // tile.
        dir = ImgToPdf.direction;

        if (ImgToPdf.direction == 1){
            view.findViewById(R.id.selected1).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.land_selected1).setVisibility(View.VISIBLE);
        }

        for (int i : layoutIndex) {
            // Finds the position of i in layoutIndex by a linear scan; for R.id.cover_4 the scan
            // stops at 3, so a tap sets now_cover to 4 and shows selectedIndex[3].
            int index = 0;
            for (int i1 : layoutIndex){
                if (i1 == i){
                    break;
                }
                index++;
            }
            // Copied to an effectively final local because the lambda captures it.
            int finalIndex = index;
            view.findViewById(i).setOnClickListener(view -> {
                clearSelected();
                ImgToPdf.now_cover = finalIndex + 1;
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
                // Landscape covers are numbered from 11, so the third tile (index 2) gives 13.
                ImgToPdf.now_cover =  10 + finalIndex + 1;
                clearLandSelected();
                this.view.findViewById(land_selectedIndex[finalIndex]).setVisibility(View.VISIBLE);
            });
        }
        EditText title1 = view.findViewById(R.id.title1);
        title1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the static title always holds the field's full current
                // text, including an empty string when the field is cleared.
                ImgToPdf.cover_title1 = editable.toString();
            }
        });

        EditText title2 = view.findViewById(R.id.title2);
        title2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ImgToPdf.cover_title2 = editable.toString();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume because another screen may have changed the direction while
        // this one was paused.
        initDirection();
    }

    private void initDirection(){
        if (ImgToPdf.direction == 1){
            view.findViewById(R.id.cover).setVisibility(View.VISIBLE);
            view.findViewById(R.id.land_cover).setVisibility(View.GONE);
            // The selection is reset only on a real change: the simulated click clears the
            // portrait marks and shows the first one, and then now_cover is set to 1.
            if (dir != ImgToPdf.direction){
                dir = ImgToPdf.direction;
                view.findViewById(layoutIndex[0]).callOnClick();
                ImgToPdf.now_cover = 1;
            }
        } else {
            view.findViewById(R.id.cover).setVisibility(View.GONE);
            view.findViewById(R.id.land_cover).setVisibility(View.VISIBLE);
            if (dir != ImgToPdf.direction){
                dir = ImgToPdf.direction;
                // The landscape click listener already sets now_cover to 11, and the next line
                // sets the same value.
                view.findViewById(land_layoutIndex[0]).callOnClick();
                ImgToPdf.now_cover = 11;
            }
        }
    }

    /**
     * Hides all nine landscape marks and leaves the portrait marks as they are.
     */
    private void clearLandSelected() {
        for (int i : land_selectedIndex) {
            view.findViewById(i).setVisibility(View.GONE);
        }
    }

    private void clearSelected(){
        for (int i : selectedIndex){
            view.findViewById(i).setVisibility(View.GONE);
        }
    }
}
